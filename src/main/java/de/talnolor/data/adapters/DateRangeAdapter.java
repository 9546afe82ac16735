/*
 * Converts a ConnectionKey to and from a JSON object with "from", "to", "bits" and "desc" fields.
 * Both dates are handed to the Gson context as DateTime, so the DateTime handling registered there
 * decides their form. Deserializing always builds a ConnectionKeyImpl. Serializing accepts any
 * ConnectionKey and throws for anything else.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;
import de.talnolor.data.impl.ConnectionKeyImpl;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class DateRangeAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {
        JsonObject jo = json.getAsJsonObject();
        DateTime from = context.deserialize(jo.get("from"), DateTime.class);
        DateTime to = context.deserialize(jo.get("to"), DateTime.class);
        // "bits" and "desc" must be present: a missing key makes getAsJsonPrimitive return null,
        // and the following getAsString then throws.
        String bits = jo.getAsJsonPrimitive("bits").getAsString();
        String desc = jo.getAsJsonPrimitive("desc").getAsString();
        return new ConnectionKeyImpl(from, to, bits, desc);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        if (!(src instanceof ConnectionKey)) {
            throw new IllegalArgumentException("Error while serializing MyCalendar.");
        }
        ConnectionKey key = (ConnectionKey) src;
        JsonObject o = new JsonObject();
        o.add("from", context.serialize(key.getFrom(), DateTime.class));
        o.add("to", context.serialize(key.getTo(), DateTime.class));
        o.addProperty("bits", key.getBits());
        // The description is written from toString(), and on reading it is passed back as the
        // fourth constructor argument.
        o.addProperty("desc", key.toString());
        return o;
    }
}
