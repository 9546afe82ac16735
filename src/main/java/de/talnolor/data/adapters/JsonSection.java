/*
 * Implements Section over a JsonObject, either filled from another Section or wrapping parsed JSON
 * such as JsonConnection's "depSt" and "arrSt". Strings and flags go through JsonUtil, so null
 * strings and false flags are stored as absent keys. The four times are always written and are
 * required when read. Location, attributes and messages pass through the shared Gson, and every
 * getter reads the object anew on each call.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Attribute;
import de.talnolor.data.Group;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.Section;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Implementation of "Section" a wrapper around a JsonObject.
 */
public class JsonSection implements Section {
    private final JsonObject json;
    private final Gson gson;
    /**
     * The Group<Attribute> type used for both writing and reading "attr". GsonHelper binds it to
     * ListPropertyAdapter, which treats each element as an Entry, so PropertyAdapter rejects any
     * element that is not an Entry instance.
     */
    private final static Type attributeListType = new AttributeListType().getType();

    public JsonSection(Section connection) {
        gson = GsonHelper.getGson();
        json = new JsonObject();

        // Written through LocationAdapter as name and data strings; getLocation reads it back the
        // same way.
        json.add("loc", gson.toJsonTree(connection.getLocation(), Location2.class));
        JsonUtil.setString(json, "depPl", connection.getDeparturePlatform());
        JsonUtil.setString(json, "arrPl", connection.getArrivalPlatform());

        // setBoolean only adds true flags. For false it leaves the key out, which getBoolean reads
        // back as false.
        JsonUtil.setBoolean(json, "depPlCh", connection.isDeparturePlatformChanged());
        JsonUtil.setBoolean(json, "arrPlCh", connection.isArrivalPlatformChanged());

        // Times are always written, so the getters below read them without a fallback.
        json.addProperty("arrTime", connection.getArrivalTime());
        json.addProperty("depTime", connection.getDepartureTime());
        json.addProperty("arrRT", connection.getRealtimeArrivalTime());
        json.addProperty("depRT", connection.getRealtimeDepartureTime());

        JsonUtil.setBoolean(json, "arrApprDel", connection.getArrivalRealtimeStatus());
        JsonUtil.setBoolean(json, "depApprDel", connection.getDepartureRealtimeStatus());

        json.add("attr", gson.toJsonTree(connection.getAttributes(), attributeListType));

        JsonUtil.setBoolean(json, "depCancel", connection.isDepartureCancelled());
        JsonUtil.setBoolean(json, "arrCancel", connection.isArrivalCancelled());
        JsonUtil.setBoolean(json, "addStop", connection.isAdditionalStop());
        JsonUtil.setString(json, "arrTrainURL", connection.getArrivalFormation());
        JsonUtil.setString(json, "depTrainURL", connection.getDepartureFormation());

        // The message array is always present, even when empty, so getCount can size it without a
        // null check.
        JsonArray messageArray = new JsonArray();
        json.add("msg", messageArray);

        for (int i = 0; i < connection.getMessageCount(); i++) {
            messageArray.add(gson.toJsonTree(connection.getMessage(i), Message2.class));
        }
    }

    /**
     * Wraps the given object without copying. toJsonElement returns this same object, which is how
     * JsonConnection nests a section.
     */
    public JsonSection(JsonObject jsonElement) {
        gson = GsonHelper.getGson();
        json = jsonElement;
    }

    public JsonElement toJsonElement() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    @Override
    public Location2 getLocation() {
        return gson.fromJson(json.get("loc"), Location2.class);
    }

    @Override
    public String getDeparturePlatform() {
        return JsonUtil.getString(json, "depPl");
    }

    @Override
    public String getArrivalPlatform() {
        return JsonUtil.getString(json, "arrPl");
    }

    @Override
    public boolean isArrivalPlatformChanged() {
        return JsonUtil.getBoolean(json, "arrPlCh");
    }

    @Override
    public boolean isDeparturePlatformChanged() {
        return JsonUtil.getBoolean(json, "depPlCh");
    }

    @Override
    public int getArrivalTime() {
        // Required key: a missing "arrTime" fails with NullPointerException, unlike the flag and
        // string getters. The other three time getters behave the same way.
        JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive("arrTime");
        return jsonPrimitive.getAsInt();
    }

    @Override
    public int getDepartureTime() {
        JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive("depTime");
        return jsonPrimitive.getAsInt();
    }

    @Override
    public int getRealtimeArrivalTime() {
        JsonPrimitive element = json.getAsJsonPrimitive("arrRT");
        return element.getAsInt();
    }

    @Override
    public int getRealtimeDepartureTime() {
        JsonPrimitive element = json.getAsJsonPrimitive("depRT");
        return element.getAsInt();
    }

    @Override
    public boolean getArrivalRealtimeStatus() {
        return JsonUtil.getBoolean(json, "arrApprDel");
    }

    @Override
    public boolean getDepartureRealtimeStatus() {
        return JsonUtil.getBoolean(json, "depApprDel");
    }

    @Override
    public Group<Attribute> getAttributes() {
        // Deserializes anew on every call. The result is an ObservableList whose items are
        // LabeledRange objects built by ListPropertyAdapter and PropertyAdapter.
        return gson.fromJson(json.get("attr"), attributeListType);
    }

    @Override
    public boolean isDepartureCancelled() {
        return JsonUtil.getBoolean(json, "depCancel");
    }

    @Override
    public boolean isArrivalCancelled() {
        return JsonUtil.getBoolean(json, "arrCancel");
    }

    @Override
    public boolean isAdditionalStop() {
        return JsonUtil.getBoolean(json, "addStop");
    }

    @Override
    public String getArrivalFormation() {
        return JsonUtil.getString(json, "arrTrainURL");
    }

    @Override
    public String getDepartureFormation() {
        return JsonUtil.getString(json, "depTrainURL");
    }

    @Override
    public Location2 getOrigin() {
        return null;
    }

    @Override
    public Location2 getDestination() {
        return null;
    }

    @Override
    public int getCount() {
        JsonArray array = json.getAsJsonArray("msg");
        return array.size();
    }

    @Override
    public Message2 getMessage(int index) {
        JsonArray array = json.getAsJsonArray("msg");
        // index must be within the "msg" array; out of range, JsonArray.get throws.
        return gson.fromJson(array.get(index), Message2.class);
    }
}
