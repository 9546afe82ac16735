/*
 * Maps a DateTime to a single JSON string made of the date, a "T" and the time, and reads it back
 * with DateTime.parse.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.DateTime;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class DateTimeAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {
        // JSON objects, arrays and null are rejected here, so DateTime.parse only ever sees a
        // primitive's string.
        if (!(json instanceof JsonPrimitive)) {
            throw new RuntimeException("Invalid JSON format for MyCalendar");
        }
        return DateTime.parse(json.getAsString());
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        if (!(src instanceof DateTime)) {
            throw new IllegalArgumentException("Error while serializing MyCalendar.");
        }
        DateTime dateTime = (DateTime) src;
        // Reading this value back depends on DateTime.parse accepting exactly this date + "T" +
        // time shape.
        return new JsonPrimitive(dateTime.getDate() + "T" + dateTime.getTime(true));
    }
}
