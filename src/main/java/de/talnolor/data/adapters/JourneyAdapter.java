/*
 * Lets the shared Gson handle Departure values by delegating to JsonJourney in both directions.
 * GsonHelper registers it for Departure, and JourneyFrequencyAdapter relies on that for its
 * journey list.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Departure;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads and writes Departure through JsonJourney, so the JSON layout is the one JsonJourney
 * defines.
 */
class JourneyAdapter implements JsonDeserializer, JsonSerializer {

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		return new JsonJourney(json.getAsJsonObject());
	}

	@Override
	public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
		// Any source that is not a Departure is rejected with IllegalArgumentException.
		if (!(src instanceof Departure)) {
			throw new IllegalArgumentException("Error while serializing Journey.");
		}
		Departure journey = (Departure) src;
		JsonJourney jsonJourney = new JsonJourney(journey);
		return jsonJourney.toJsonElement();
	}
}
