/*
 * Converts an Entry to a JSON object with its item under "item" and its restriction under
 * "restriction". It reads such an object back into a LabeledRange. The item type comes from the
 * constructor: String, ConnectionKey or Attribute in GsonHelper. The restriction always goes
 * through TimeRange, for which GsonHelper registers RestrictionAdapter.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.TimeRange;
import de.talnolor.data.Entry;
import de.talnolor.data.impl.LabeledRange;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * GSON-Adapter für {@link Entry}.
 */
class PropertyAdapter implements JsonDeserializer, JsonSerializer {
    /**
     * Type passed to the context for the item in both directions; the restriction type is fixed.
     */
    private Type elementType;

    public PropertyAdapter(Type elementType) {
        this.elementType = elementType;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        Object product = context.deserialize(jsonObject.get("item"), elementType);
        // An absent "restriction" gives null from the context, so the resulting LabeledRange can
        // hold a null restriction.
        TimeRange restriction = context.deserialize(jsonObject.get("restriction"),
        TimeRange.class);
        return new LabeledRange<Object>(product, restriction);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        if (!(src instanceof Entry)) {
            throw new IllegalArgumentException("Error while serializing JourneyProperty.");
        }
        Entry property = (Entry) src;
        JsonObject json = new JsonObject();
        json.add("restriction", context.serialize(property.getRestriction(),
                TimeRange.class));
        json.add("item", context.serialize(property.getItem(), elementType));
        return json;
    }
}
