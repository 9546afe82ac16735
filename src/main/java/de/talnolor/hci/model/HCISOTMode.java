/*
 * Lists the allowed values for a mode field, each tied to one JSON string that Gson uses through
 * @SerializedName and that fromValue maps back to the constant. Each constant's string equals its
 * name, so toString and name() give the same text here.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISOTMode {

   @SerializedName("UNKNOWN")
   UNKNOWN("UNKNOWN"),
   @SerializedName("FROM_START")
   FROM_START("FROM_START"),
   @SerializedName("IN_TRAIN")
   IN_TRAIN("IN_TRAIN"),
   @SerializedName("AT_PASSED_STOP")
   AT_PASSED_STOP("AT_PASSED_STOP"),
   @SerializedName("AT_CHANGE_STOP")
   AT_CHANGE_STOP("AT_CHANGE_STOP"),
   @SerializedName("BEFORE_TRAVEL")
   BEFORE_TRAVEL("BEFORE_TRAVEL"),
   @SerializedName("AT_DESTINATION")
   AT_DESTINATION("AT_DESTINATION"),
   @SerializedName("ERROR")
   ERROR("ERROR"),
   @SerializedName("ERROR_SEARCH_FROM_TRAIN_BEFORE_START")
   ERROR_SEARCH_FROM_TRAIN_BEFORE_START("ERROR_SEARCH_FROM_TRAIN_BEFORE_START"),
   @SerializedName("ERROR_SEARCH_FROM_TRAIN_AT_DESTINATION")
   ERROR_SEARCH_FROM_TRAIN_AT_DESTINATION("ERROR_SEARCH_FROM_TRAIN_AT_DESTINATION"),
   @SerializedName("ERROR_SEARCH_FROM_TRAIN_NO_TIME_AT_ARRIVAL_STATION")
   ERROR_SEARCH_FROM_TRAIN_NO_TIME_AT_ARRIVAL_STATION("ERROR_SEARCH_FROM_TRAIN_NO_TIME_AT_ARRIVAL_STATION"),
   @SerializedName("ERROR_IN_RECONSTRUCTION")
   ERROR_IN_RECONSTRUCTION("ERROR_IN_RECONSTRUCTION"),
   @SerializedName("TO_BE_DEFINED_IN_SERVER")
   TO_BE_DEFINED_IN_SERVER("TO_BE_DEFINED_IN_SERVER"),
   @SerializedName("ERROR_TRAIN_CANCELLED")
   ERROR_TRAIN_CANCELLED("ERROR_TRAIN_CANCELLED"),
   @SerializedName("CHECK_COMPLETE_TRAIN")
   CHECK_COMPLETE_TRAIN("CHECK_COMPLETE_TRAIN"),
   @SerializedName("AT_CORRECTION_POINT")
   AT_CORRECTION_POINT("AT_CORRECTION_POINT"),
   @SerializedName("AT_LAST_USABLE_STOP")
   AT_LAST_USABLE_STOP("AT_LAST_USABLE_STOP");
   private final String value;
   /**
    * Filled by the static block below rather than by the constructor, because enum constants are
    * built before this static field is initialised and would see it as null.
    */
   private static Map<String, HCISOTMode> constants = new HashMap();

   private HCISOTMode(String value) {
      this.value = value;
   }

   @Override
   public String toString() {
      return this.value;
   }

   /**
    * Case-sensitive lookup: fromValue("IN_TRAIN") returns IN_TRAIN, while "in_train", an unknown
    * string or null finds no entry and throws IllegalArgumentException with the input as its
    * message.
    */
   public static HCISOTMode fromValue(String value) {
      HCISOTMode constant =constants.get(value);
      if (constant == null) {
         throw new IllegalArgumentException(value);
      } else {
         return constant;
      }
   }

   static {
      HCISOTMode[] modes = values();
      int count = modes.length;

      // Registers every constant under its string; since the strings are distinct, no entry
      // overwrites another.
      for(int i = 0; i < count; ++i) {
         HCISOTMode c = modes[i];
         constants.put(c.value, c);
      }

   }
}
