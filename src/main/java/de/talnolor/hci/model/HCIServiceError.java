/*
 * Enumerates error codes as constants, each bound to one JSON string through @SerializedName, with
 * toString returning that string and fromValue mapping it back. For most constants the string
 * equals the name. Where the string starts with H followed by a digit, the Java name inserts an
 * underscore, so the wire text and name() differ for those constants. Code that converts strings
 * must therefore go through fromValue rather than valueOf.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIServiceError {

   @SerializedName("OK")
   OK("OK"),
   @SerializedName("NULLPTR")
   NULLPTR("NULLPTR"),
   @SerializedName("MEMORY")
   MEMORY("MEMORY"),
   @SerializedName("METHOD")
   METHOD("METHOD"),
   @SerializedName("FAIL")
   FAIL("FAIL"),
   @SerializedName("UNDEF")
   UNDEF("UNDEF"),
   @SerializedName("NETWORK")
   NETWORK("NETWORK"),
   @SerializedName("PROBLEMS")
   PROBLEMS("PROBLEMS"),
   @SerializedName("LOCATION")
   LOCATION("LOCATION"),
   @SerializedName("ARRIVAL")
   ARRIVAL("ARRIVAL"),
   @SerializedName("DEPARTURE")
   DEPARTURE("DEPARTURE"),
   @SerializedName("DATE_TIME")
   DATE_TIME("DATE_TIME"),
   @SerializedName("TARIFF")
   TARIFF("TARIFF"),
   @SerializedName("P_BITFIELD")
   P_BITFIELD("P_BITFIELD"),
   @SerializedName("CONTEXT")
   CONTEXT("CONTEXT"),
   @SerializedName("PARAMETER")
   PARAMETER("PARAMETER"),
   @SerializedName("SEINT")
   SEINT("SEINT"),
   @SerializedName("SEPREBOOK")
   SEPREBOOK("SEPREBOOK"),
   @SerializedName("SEJPE")
   SEJPE("SEJPE"),
   @SerializedName("SEJPL")
   SEJPL("SEJPL"),
   @SerializedName("SEJC")
   SEJC("SEJC"),
   @SerializedName("SESPE")
   SESPE("SESPE"),
   @SerializedName("SESPL")
   SESPL("SESPL"),
   @SerializedName("SEML")
   SEML("SEML"),
   @SerializedName("MAIL_SENDER")
   MAIL_SENDER("MAIL_SENDER"),
   @SerializedName("MAIL_RECEIVER")
   MAIL_RECEIVER("MAIL_RECEIVER"),
   @SerializedName("MAIL_TRANSFER")
   MAIL_TRANSFER("MAIL_TRANSFER"),
   @SerializedName("SMS_NUMBER")
   SMS_NUMBER("SMS_NUMBER"),
   @SerializedName("SMS_TRANSFER")
   SMS_TRANSFER("SMS_TRANSFER"),
   /**
    * The constant is H_9400 but its JSON and toString text is H9400: fromValue("H9400") returns
    * H_9400, fromValue("H_9400") throws, and valueOf("H9400") throws as well.
    */
   @SerializedName("H9400")
   H_9400("H9400"),
   @SerializedName("H9380")
   H_9380("H9380"),
   @SerializedName("H9360")
   H_9360("H9360"),
   @SerializedName("H9320")
   H_9320("H9320"),
   @SerializedName("H9300")
   H_9300("H9300"),
   @SerializedName("H9280")
   H_9280("H9280"),
   @SerializedName("H9260")
   H_9260("H9260"),
   @SerializedName("H9250")
   H_9250("H9250"),
   @SerializedName("H9240")
   H_9240("H9240"),
   @SerializedName("H9230")
   H_9230("H9230"),
   @SerializedName("H9220")
   H_9220("H9220"),
   @SerializedName("H901")
   H_901("H901"),
   @SerializedName("H900")
   H_900("H900"),
   /**
    * Suffix forms keep their underscore in both places, so H_900_1 reads and writes as H900_1 and
    * is a separate entry from H_900.
    */
   @SerializedName("H900_1")
   H_900_1("H900_1"),
   @SerializedName("H900_2")
   H_900_2("H900_2"),
   @SerializedName("H895")
   H_895("H895"),
   @SerializedName("H892")
   H_892("H892"),
   @SerializedName("H891")
   H_891("H891"),
   @SerializedName("H890")
   H_890("H890"),
   @SerializedName("H890_1")
   H_890_1("H890_1"),
   @SerializedName("H890_2")
   H_890_2("H890_2"),
   @SerializedName("H889")
   H_889("H889"),
   @SerializedName("H888")
   H_888("H888"),
   @SerializedName("H887")
   H_887("H887"),
   @SerializedName("H886")
   H_886("H886"),
   @SerializedName("H500")
   H_500("H500"),
   @SerializedName("H480")
   H_480("H480"),
   @SerializedName("H481")
   H_481("H481"),
   @SerializedName("H482")
   H_482("H482"),
   @SerializedName("H460")
   H_460("H460"),
   @SerializedName("H455")
   H_455("H455"),
   @SerializedName("H410")
   H_410("H410"),
   @SerializedName("H390")
   H_390("H390"),
   /**
    * Unlike the numbered codes, this constant's string equals its name, underscore included.
    */
   @SerializedName("H_UNKNOWN")
   H_UNKNOWN("H_UNKNOWN"),
   @SerializedName("LS_EARLY")
   LS_EARLY("LS_EARLY"),
   @SerializedName("LS_LATE")
   LS_LATE("LS_LATE"),
   @SerializedName("SOT_CANCELLED")
   SOT_CANCELLED("SOT_CANCELLED"),
   @SerializedName("SOT_BEFORE_START")
   SOT_BEFORE_START("SOT_BEFORE_START"),
   @SerializedName("SOT_AT_DEST")
   SOT_AT_DEST("SOT_AT_DEST");
   private final String value;
   /**
    * Keyed by the wire string, not the constant name; populated by the static block because enum
    * constructors run before static fields are initialised.
    */
   private static Map<String, HCIServiceError> constants = new HashMap();

   private HCIServiceError(String value) {
      this.value = value;
   }

   @Override
   public String toString() {
      return this.value;
   }

   /**
    * Lookup is exact and case-sensitive; any string not in the map, and null, raises
    * IllegalArgumentException with the input as its message, so callers parsing server output must
    * catch it for codes not listed here.
    */
   public static HCIServiceError fromValue(String value) {
      HCIServiceError constant =  constants.get(value);
      if (constant == null) {
         throw new IllegalArgumentException(value);
      } else {
         return constant;
      }
   }

   static {
      HCIServiceError[] errors = values();
      int count = errors.length;

      for(int i = 0; i < count; ++i) {
         HCIServiceError c = errors[i];
         constants.put(c.value, c);
      }

   }
}
