/*
 * Converts a Group to a JSON array and back, passing each element through the context with the
 * element type given to the constructor. GsonHelper builds one adapter per list type with the
 * matching Entry type, so every element is written and read by PropertyAdapter.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Group;
import de.talnolor.data.impl.ObservableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ListPropertyAdapter implements JsonDeserializer, JsonSerializer {
    /**
     * Type used for each element in both directions, not the type of the list itself.
     */
    private Type elementType;

    public ListPropertyAdapter(Type elementType) {
        this.elementType = elementType;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {
        JsonArray jsonObject = json.getAsJsonArray();

        List<Object> entries = new ArrayList<Object>();
        for (int i=0; i< jsonObject.size(); i++) {
            entries.add(context.deserialize(jsonObject.get(i), elementType));
        }
        // The result is always an ObservableList of whatever the element adapter returned; an
        // empty array yields an empty list.
        return new ObservableList<Object>(entries);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        if (!(src instanceof Group)) {
            throw new IllegalArgumentException("Error while serializing JourneyProperty.");
        }
        @SuppressWarnings("unchecked")
        Group<Object> properties = (Group<Object>) src;
        JsonArray json = new JsonArray();
        // Elements are written in index order, so the array order matches the group order.
        for (int i = 0; i < properties.size(); i++) {
            json.add(context.serialize(properties.get(i), elementType));
        }
        return json;
    }
}
