/*
 * Three constants, each mapped to a JSON string equal to its name, with fromValue turning that
 * string back into the constant through a map filled when the class loads.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISearchOnTripMode {

   @SerializedName("RC")
   RC("RC"),
   @SerializedName("JI")
   JI("JI"),
   @SerializedName("JC")
   JC("JC");
   private final String value;
   private static Map<String, HCISearchOnTripMode> constants = new HashMap();

   private HCISearchOnTripMode(String value) {
      this.value = value;
   }

   @Override
   public String toString() {
      return this.value;
   }

   /**
    * Exact-match lookup; any other string, including lower case or null, throws
    * IllegalArgumentException.
    */
   public static HCISearchOnTripMode fromValue(String value) {
      HCISearchOnTripMode constant = constants.get(value);
      if (constant == null) {
         throw new IllegalArgumentException(value);
      } else {
         return constant;
      }
   }

   static {
      HCISearchOnTripMode[] modes = values();
      int count = modes.length;

      for(int i = 0; i < count; ++i) {
         HCISearchOnTripMode c =modes[i];
         constants.put(c.value, c);
      }

   }
}
