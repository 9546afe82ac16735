/*
 * Stores a Location2 as two strings: its name under "name" and the output of toSerializedString
 * under "data". It rebuilds the location by passing both strings to Location2.parse2.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Location2;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * GSON-Adapter für {@link Location2}.
 */
class LocationAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {
        // Both keys are required; a missing one fails with NullPointerException before parse2 is
        // called.
        JsonObject jsonObject = json.getAsJsonObject();
        return Location2.parse2(
                jsonObject.getAsJsonPrimitive("name").getAsString(),
                jsonObject.getAsJsonPrimitive("data").getAsString());
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // Any source that is not a Location2 is rejected with IllegalArgumentException.
        if (!(src instanceof Location2)) {
            throw new IllegalArgumentException("Error while serializing Location.");
        }
        Location2 location = (Location2) src;
        JsonObject json = new JsonObject();
        json.addProperty("name", location.getName());
        json.addProperty("data", location.toSerializedString());
        return json;
    }
}
