/*
 * Names the service methods a request frame can carry, each constant bound to a CamelCase JSON
 * string while its Java name is upper case with underscores. Gson uses the @SerializedName string
 * on write and read, toString returns the same string, and fromValue maps it back through a map
 * built when the class loads.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIServiceMethod {

   /**
    * Here the wire text and name() differ for every constant: fromValue("LocMatch") gives
    * LOC_MATCH, whereas fromValue("LOC_MATCH") and valueOf("LocMatch") both throw
    * IllegalArgumentException.
    */
   @SerializedName("LocMatch")
   LOC_MATCH("LocMatch"),
   @SerializedName("LocGeoPos")
   LOC_GEO_POS("LocGeoPos"),
   @SerializedName("LocGeoReach")
   LOC_GEO_REACH("LocGeoReach"),
   @SerializedName("LocDetails")
   LOC_DETAILS("LocDetails"),
   @SerializedName("LocGraph")
   LOC_GRAPH("LocGraph"),
   @SerializedName("TripSearch")
   TRIP_SEARCH("TripSearch"),
   @SerializedName("Reconstruction")
   RECONSTRUCTION("Reconstruction"),
   @SerializedName("StationBoard")
   STATION_BOARD("StationBoard"),
   @SerializedName("StationDetails")
   STATION_DETAILS("StationDetails"),
   @SerializedName("JourneyMatch")
   JOURNEY_MATCH("JourneyMatch"),
   @SerializedName("JourneyGeoPos")
   JOURNEY_GEO_POS("JourneyGeoPos"),
   @SerializedName("JourneyDetails")
   JOURNEY_DETAILS("JourneyDetails"),
   @SerializedName("GisRoute")
   GIS_ROUTE("GisRoute"),
   @SerializedName("HimSearch")
   HIM_SEARCH("HimSearch"),
   @SerializedName("BookingData")
   BOOKING_DATA("BookingData"),
   @SerializedName("BookingAssortment")
   BOOKING_ASSORTMENT("BookingAssortment"),
   @SerializedName("BookingValidation")
   BOOKING_VALIDATION("BookingValidation"),
   @SerializedName("ServerInfo")
   SERVER_INFO("ServerInfo"),
   @SerializedName("SubscriptionCreate")
   SUBSCRIPTION_CREATE("SubscriptionCreate"),
   @SerializedName("SubscriptionUpdate")
   SUBSCRIPTION_UPDATE("SubscriptionUpdate"),
   @SerializedName("SubscriptionDelete")
   SUBSCRIPTION_DELETE("SubscriptionDelete"),
   @SerializedName("SubscriptionSearch")
   SUBSCRIPTION_SEARCH("SubscriptionSearch"),
   @SerializedName("SubscriptionDetails")
   SUBSCRIPTION_DETAILS("SubscriptionDetails"),
   @SerializedName("SubscriptionValidate")
   SUBSCRIPTION_VALIDATE("SubscriptionValidate"),
   @SerializedName("SubscriptionStatus")
   SUBSCRIPTION_STATUS("SubscriptionStatus"),
   @SerializedName("SubscriptionNotification")
   SUBSCRIPTION_NOTIFICATION("SubscriptionNotification"),
   @SerializedName("SubscriptionUserCreate")
   SUBSCRIPTION_USER_CREATE("SubscriptionUserCreate"),
   @SerializedName("SubscriptionUserUpdate")
   SUBSCRIPTION_USER_UPDATE("SubscriptionUserUpdate"),
   @SerializedName("SubscriptionUserDelete")
   SUBSCRIPTION_USER_DELETE("SubscriptionUserDelete"),
   @SerializedName("MatchMe")
   MATCH_ME("MatchMe"),
   @SerializedName("SearchOnTrip")
   SEARCH_ON_TRIP("SearchOnTrip"),
   @SerializedName("OneFieldSearch")
   ONE_FIELD_SEARCH("OneFieldSearch");
   private final String value;
   private static Map<String, HCIServiceMethod> constants = new HashMap();

   private HCIServiceMethod(String value) {
      this.value = value;
   }

   /**
    * Returning the wire string means string concatenation and logging show LocMatch, not
    * LOC_MATCH.
    */
   @Override
   public String toString() {
      return this.value;
   }

   /**
    * Case-sensitive: "locmatch" or null finds no entry and throws IllegalArgumentException with
    * the input as its message.
    */
   public static HCIServiceMethod fromValue(String value) {
      HCIServiceMethod constant = constants.get(value);
      if (constant == null) {
         throw new IllegalArgumentException(value);
      } else {
         return constant;
      }
   }

   static {
      HCIServiceMethod[] methods = values();
      int count = methods.length;

      // Maps each wire string to its constant; adding a constant needs only a new entry with a
      // distinct string, because the loop picks it up through values().
      for(int i = 0; i < count; ++i) {
         HCIServiceMethod c = methods[i];
         constants.put(c.value, c);
      }

   }
}
