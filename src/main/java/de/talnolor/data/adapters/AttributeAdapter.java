/*
 * Converts attributes to and from a flat JSON object with the keys "text", "id" and "prio".
 * GsonHelper registers it for Attribute, so every Attribute the shared Gson handles takes this
 * form, including the items inside attribute entries.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Attribute;
import de.talnolor.data.impl.GisLabel;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * GSON-Adapter für {@link Attribute}.
 */
class AttributeAdapter implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {
        // All three keys are required. getAsJsonPrimitive yields null for an absent key, so the
        // getAs call that follows throws NullPointerException.
        JsonObject jsonObject = json.getAsJsonObject();
        String text = jsonObject.getAsJsonPrimitive("text").getAsString();
        String id = jsonObject.getAsJsonPrimitive("id").getAsString();
        int priority = jsonObject.getAsJsonPrimitive("prio").getAsInt();
        // Reading always produces a GisLabel, whatever Attribute implementation was written.
        return new GisLabel(id, text, priority);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // Any source that is not an Attribute is rejected with IllegalArgumentException.
        if (!(src instanceof Attribute)) {
            throw new IllegalArgumentException("Error while serializing Attribute.");
        }
        Attribute attribute = (Attribute) src;
        JsonObject json = new JsonObject();
        json.addProperty("text", attribute.getText());
        json.addProperty("id", attribute.getId());
        json.addProperty("prio", attribute.getPriority());
        return json;
    }
}
