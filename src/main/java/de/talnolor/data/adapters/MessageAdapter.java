/*
 * Converts Message2 to a JSON object and reads it back into a MessageImpl built through its
 * setters. Optional text fields and locations are written only when non-null and read only when
 * present. The "url" and "urlTxt" arrays are written and read as a pair. Nested locations and the
 * message group go through the context, so locations take LocationAdapter's form.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.impl.MessageImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * GSON-Adapter für {@link Message2}.
 */
class MessageAdapter implements JsonDeserializer,
        JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        MessageImpl messageImpl = new MessageImpl();
        // The keys "type", "prio", "global" and "color" are required and read unconditionally. The
        // four text keys below are optional.
        messageImpl.setType(jsonObject.getAsJsonPrimitive("type").getAsString());

        if (jsonObject.getAsJsonPrimitive("head") != null) {
            messageImpl.setHead(jsonObject.getAsJsonPrimitive("head").getAsString());
        }

        if (jsonObject.getAsJsonPrimitive("lead") != null) {
            messageImpl.setLead(jsonObject.getAsJsonPrimitive("lead").getAsString());
        }

        if (jsonObject.getAsJsonPrimitive("text") != null) {
            messageImpl.setText(jsonObject.getAsJsonPrimitive("text").getAsString());
        }

        if (jsonObject.getAsJsonPrimitive("id") != null) {
            messageImpl.setId(jsonObject.getAsJsonPrimitive("id").getAsString());
        }

        messageImpl.setPriority(jsonObject.getAsJsonPrimitive("prio").getAsInt());

        // "urlTxt" is read only when "url" exists, and it must then be present as well, otherwise
        // its size call throws NullPointerException. setUrls receives both lists together.
        if (jsonObject.getAsJsonArray("url") != null) {
            List<String> url = new ArrayList<>();
            for (int i = 0; i < jsonObject.getAsJsonArray("url").size(); i++) {
                url.add(jsonObject.getAsJsonArray("url").get(i).getAsString());
            }

            List<String> urlTxt = new ArrayList<>();
            for (int i = 0; i < jsonObject.getAsJsonArray("urlTxt").size(); i++) {
                urlTxt.add(jsonObject.getAsJsonArray("urlTxt").get(i).getAsString());
            }
            messageImpl.setUrls(url, urlTxt);
        }

        messageImpl.setGlobal(jsonObject.getAsJsonPrimitive("global").getAsBoolean());
        // An absent "start" or "end" gives null, because Gson's context returns null for a null
        // element. This matches serialize, which leaves out null locations.
        messageImpl.setLocations(context.deserialize(jsonObject.get("start"), Location2.class),
                context.deserialize(jsonObject.get("end"), Location2.class));
        messageImpl.setColor(jsonObject.getAsJsonPrimitive("color").getAsInt());

        messageImpl.setGroup(context.deserialize(jsonObject.get("group"),
                TalnolorDataTypes.MessageGroup.class));

        return messageImpl.build();
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        if (!(src instanceof Message2)) {
            throw new IllegalArgumentException("Error while serializing Message.");
        }
        Message2 message = (Message2) src;
        JsonObject json = new JsonObject();
        // Keys follow the read side, not the getter names: getTitle goes to "type", getStatus to
        // "head", getDetails to "lead", getSeverity to "text" and getCategory to "id". These
        // mirror setType, setHead, setLead, setText and setId above.
        json.addProperty("type", message.getTitle());

        if (message.getStatus() != null) {
            json.addProperty("head", message.getStatus());
        }

        if (message.getDetails() != null) {
            json.addProperty("lead", message.getDetails());
        }

        if (message.getSeverity() != null) {
            json.addProperty("text", message.getSeverity());
        }

        if (message.getCategory() != null) {
            json.addProperty("id", message.getCategory());
        }

        json.addProperty("prio", message.getPriority());

        // getPlatform() serves as the entry count for both arrays. With 2, "url" gets getLine(0)
        // and getLine(1), and "urlTxt" gets getSubline(0) and getSubline(1). With 0 or less,
        // neither key is written, so reading skips setUrls.
        if (message.getPlatform() > 0) {
            JsonArray jsonArray = new JsonArray();

            for (int i = 0; i < message.getPlatform(); i++) {
                jsonArray.add(new JsonPrimitive(message.getLine(i)));
            }
            json.add("url", jsonArray);

            jsonArray = new JsonArray();

            for (int i = 0; i < message.getPlatform(); i++) {
                jsonArray.add(new JsonPrimitive(message.getSubline(i)));
            }

            json.add("urlTxt", jsonArray);
        }
        // isFinal is stored as "global" and getIndex as "color", the keys that deserialize feeds
        // to setGlobal and setColor.
        json.addProperty("global", message.isFinal());
        if (message.getLocation() != null) {
            json.add("start", context.serialize(
                    message.getLocation(), Location2.class));
        }
        if (message.getTarget() != null) {
            json.add("end", context.serialize(
                    message.getTarget(), Location2.class));
        }
        json.addProperty("color", message.getIndex());
        // The group is written unconditionally and read back through the context with the same
        // MessageGroup type.
        json.add("group", context.serialize(message.getGroup(),
                TalnolorDataTypes.MessageGroup.class));
        return json;

    }

}
