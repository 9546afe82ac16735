package de.talnolor.data.adapters;

import de.talnolor.data.Departure;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads and writes Departure through JsonJourney2, so the JSON layout is the one JsonJourney2
 * defines.
 */
class JourneyAdapter implements JsonDeserializer, JsonSerializer {

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		return new JsonJourney2(json.getAsJsonObject());
	}

	@Override
	public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
		if (!(src instanceof Departure)) {
			throw new IllegalArgumentException("Error while serializing Journey.");
		}
		Departure journey = (Departure) src;
		JsonJourney2 jsonJourney = new JsonJourney2(journey);
		return jsonJourney.toJsonElement();
	}
}
