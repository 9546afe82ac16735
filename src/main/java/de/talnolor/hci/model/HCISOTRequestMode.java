/*
 * Follows the same pattern as HCISOTMode for the request-mode field. Each constant has one JSON
 * string, equal to its name, which Gson uses on write and read and fromValue uses for lookup.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISOTRequestMode {

   @SerializedName("UNKNOWN")
   UNKNOWN("UNKNOWN"),
   @SerializedName("NONE")
   NONE("NONE"),
   @SerializedName("STOP_TO_STOP")
   STOP_TO_STOP("STOP_TO_STOP"),
   @SerializedName("FROM_SOTCONTEXT")
   FROM_SOTCONTEXT("FROM_SOTCONTEXT"),
   @SerializedName("FROM_RECONSTRUCTION_VIA_SPOOL")
   FROM_RECONSTRUCTION_VIA_SPOOL("FROM_RECONSTRUCTION_VIA_SPOOL"),
   @SerializedName("FROM_RECONSTRUCTION_VIA_JOURNEYHANDLE")
   FROM_RECONSTRUCTION_VIA_JOURNEYHANDLE("FROM_RECONSTRUCTION_VIA_JOURNEYHANDLE"),
   @SerializedName("FROM_RECONSTRUCTION_VIA_EXTERNAL_DATA")
   FROM_RECONSTRUCTION_VIA_EXTERNAL_DATA("FROM_RECONSTRUCTION_VIA_EXTERNAL_DATA");
   private final String value;
   /**
    * Filled in the static block after all constants exist, so fromValue works as soon as the class
    * is loaded.
    */
   private static Map<String, HCISOTRequestMode> constants = new HashMap();

   private HCISOTRequestMode(String value) {
      this.value = value;
   }

   @Override
   public String toString() {
      return this.value;
   }

   /**
    * Throws IllegalArgumentException rather than returning null, so fromValue("FROM_SOTCONTEXT")
    * succeeds but a missing or misspelled value fails at once.
    */
   public static HCISOTRequestMode fromValue(String value) {
      HCISOTRequestMode constant = constants.get(value);
      if (constant == null) {
         throw new IllegalArgumentException(value);
      } else {
         return constant;
      }
   }

   static {
      HCISOTRequestMode[] modes = values();
      int count = modes.length;

      for(int i = 0; i < count; ++i) {
         HCISOTRequestMode c = modes[i];
         constants.put(c.value, c);
      }

   }
}
