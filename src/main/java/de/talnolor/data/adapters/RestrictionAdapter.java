/*
 * Converts a TimeRange to and from a JSON object with integer "first" and "last" bounds and an
 * "opDays" object. The days are handed to the context as a ConnectionKey, so the handling
 * registered for that type decides their form. Deserializing always builds the impl TimeRange,
 * written with its full name because the imported type has the same simple name.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.ConnectionKey;
import de.talnolor.data.TimeRange;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class RestrictionAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {
        JsonObject jo = json.getAsJsonObject();
        // A missing "first" or "last" key makes get return null, and getAsInt then throws a
        // NullPointerException.
        int validFrom = jo.get("first").getAsInt();
        int validTo = jo.get("last").getAsInt();
        ConnectionKey days = context.deserialize(jo.get("opDays"), ConnectionKey.class);
        return new de.talnolor.data.impl.TimeRange(validFrom, validTo, days);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        if (!(src instanceof TimeRange)) {
            throw new IllegalArgumentException("Error while serializing Restriction.");
        }
        TimeRange range = (TimeRange) src;
        JsonObject o = new JsonObject();
        o.addProperty("first", range.getValidFrom());
        o.addProperty("last", range.getValidTo());
        o.add("opDays", context.serialize(range.getDays(), ConnectionKey.class));
        return o;
    }
}
