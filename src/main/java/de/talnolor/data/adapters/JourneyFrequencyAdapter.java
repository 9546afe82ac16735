/*
 * Maps FrequencyInfo to a JSON object with the two periods under "shortWT" and "longWT" and the
 * journeys under "journeys". Each journey is handed to the context as Departure, so the shared
 * Gson passes it to JourneyAdapter. Reading returns a Frequency built from the parsed values.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Departure;
import de.talnolor.data.FrequencyInfo;
import de.talnolor.data.impl.Frequency;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class JourneyFrequencyAdapter implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();

        // Both periods are required; a missing key fails with NullPointerException.
        int shortPeriod = jsonObject.getAsJsonPrimitive("shortWT").getAsInt();
        int longPeriod = jsonObject.getAsJsonPrimitive("longWT").getAsInt();
        JsonArray jsonJourneys = jsonObject.getAsJsonArray("journeys");
        List<Departure> journeys = new ArrayList<Departure>();

        // An absent "journeys" key yields an empty list rather than null. serialize leaves the key
        // out for a null or empty list, so both come back as an empty list.
        if (jsonJourneys != null) {
            for (int i=0; i<jsonJourneys.size(); i++) {
                journeys.add(context.deserialize(jsonJourneys.get(i),
                        Departure.class));
            }
        }
        return new Frequency(shortPeriod, longPeriod, journeys);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
            JsonSerializationContext context) {
        if (!(src instanceof FrequencyInfo)) {
            throw new IllegalArgumentException(
                    "Error while serializing JourneyFrequency.");
        }
        FrequencyInfo frequency =(FrequencyInfo) src;
        JsonObject json = new JsonObject();
        json.addProperty("shortWT", frequency.getShortPeriod());
        json.addProperty("longWT", frequency.getLongPeriod());
        List<Departure> journeys = frequency.getJourneys();
        if (journeys != null && journeys.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            // The array is attached before it is filled. The JsonObject holds the reference, so
            // elements added afterwards still appear in the output.
            json.add("journeys", jsonArray);
            for (int i = 0; i<journeys.size(); i++) {
                jsonArray.add(context.serialize(journeys.get(i),
                        Departure.class));
            }
        }
        return json;
    }
}
