/*
 * Implements Leg on top of a single backing JsonObject with short key names. One constructor
 * copies every stored field of an existing Leg into that object; the other wraps an object that
 * has already been parsed. Each getter re-reads its key on every call, and nested values are
 * re-created each time, so nothing is cached. Subclasses call a constructor first and then add
 * their own keys to the same object. Delay, track, realtime and geometry members keep no data and
 * return fixed values.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Attribute;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Group;
import de.talnolor.data.TalnolorDataTypes.ChangeRating;
import de.talnolor.data.Leg;
import de.talnolor.data.Message2;
import de.talnolor.data.Section;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.fetch.TaskFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Vector;

public class JsonConSection implements Leg {
    /**
     * Shared Gson used for the nested rating enum, the attribute group and the messages;
     * subclasses use it for their own nested values.
     */
    protected final Gson gson = GsonHelper.getGson();
    /**
     * The only state. Its key names are the storage format, so a key written in the copying
     * constructor must match the one its getter reads.
     */
    protected final JsonObject json;

    protected JsonConSection(Leg section) {
        json = new JsonObject();
        json.addProperty("name", section.getName());
        // Stations are stored as JsonSection elements and turned back into JsonSection wrappers by
        // the two section getters.
        json.add("depSt", new JsonSection(section.getDepartureSection()).toJsonElement());
        json.add("arrSt", new JsonSection(section.getArrivalSection()).toJsonElement());
        json.addProperty("dist", section.getDistance());
        json.addProperty("dur", section.getDuration());
        json.addProperty("iconId", section.getIconRes());
        json.add("chgRating", gson.toJsonTree(section.getChangeRating(), ChangeRating.class));
        // The key is spelled "prefRote" here and in isPreferred, and both spellings must stay
        // identical for stored data to read back.
        json.addProperty("prefRote", section.isPreferred());
        json.addProperty("chgDur", section.getChangeDuration());
        json.addProperty("fgColor", section.getForegroundColor());
        json.addProperty("bgColor", section.getBackgroundColor());

        // The anonymous-subclass token keeps the element type Group<Attribute> at runtime; the
        // this argument is only kept in the token's field.
        Type attrsType = new SectionAttrTypeTokenA(this).getType();
        json.add("attr", gson.toJsonTree(section.getAttributes(), attrsType));

        JsonArray msgs = new JsonArray();
        // The array is attached before it is filled, and the object holds a reference to it, so
        // the messages added below end up in json. A leg with getCount() of 3 stores messages 0 to
        // 2 in that order, and getMessage(i) returns the same position.
        json.add("msg", msgs);
        for (int i = 0; i < section.getCount(); i++) {
            msgs.add(gson.toJsonTree(section.getMessage(i), Message2.class));
        }
    }

    /**
     * Wraps the object without checking or copying it. A missing key only surfaces when its getter
     * runs, typically as a NullPointerException.
     */
    protected JsonConSection(JsonObject json) {
        this.json = json;
    }

    /**
     * @return The JSON representation of this section as a JsonElement.
     */
    public JsonElement asJsonElement() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    @Override
    public String getName() {
        return json.getAsJsonPrimitive("name").getAsString();
    }

    @Override
    public Section getDepartureSection() {
        return new JsonSection(json.getAsJsonObject("depSt"));
    }

    @Override
    public Section getArrivalSection() {
        return new JsonSection(json.getAsJsonObject("arrSt"));
    }

    @Override
    public int getDistance() {
        return json.getAsJsonPrimitive("dist").getAsInt();
    }

    @Override
    public int getDuration() {
        return json.getAsJsonPrimitive("dur").getAsInt();
    }

    @Override
    public String getIconRes() {
        return json.getAsJsonPrimitive("iconId").getAsString();
    }

    @Override
    public ChangeRating getChangeRating() {
        // Deserialized afresh on each call, so every caller gets its own instance.
        return gson.fromJson(json.get("chgRating"), ChangeRating.class);
    }

    @Override
    public boolean isRealtime() {
        return false;
    }

    @Override
    public Group<Attribute> getAttributes() {
        Type t = new SectionAttrTypeTokenB(this).getType();
        return gson.fromJson(json.get("attr"), t);
    }

    @Override
    public boolean isPreferred() {
        return json.getAsJsonPrimitive("prefRote").getAsBoolean();
    }

    @Override
    public int getChangeDuration() {
        return json.getAsJsonPrimitive("chgDur").getAsInt();
    }

    @Override
    public int getForegroundColor() {
        return json.getAsJsonPrimitive("fgColor").getAsInt();
    }

    @Override
    public int getBackgroundColor() {
        return json.getAsJsonPrimitive("bgColor").getAsInt();
    }

    /**
     * Delays and tracks are never stored; -1 is returned for all four.
     */
    @Override
    public int getDepartureDelay() {
        return -1;
    }

    @Override
    public int getArrivalDelay() {
        return -1;
    }

    @Override
    public int getDepartureTrack() {
        return -1;
    }

    @Override
    public int getArrivalTrack() {
        return -1;
    }

    @Override
    public boolean hasPoints() {
        // No geometry is held: getPoints returns null, while setPoints and requestGeometry do
        // nothing.
        return false;
    }

    @Override
    public Vector<GeoPoint> getPoints() {
        return null;
    }

    @Override
    public void setPoints(Vector<GeoPoint> p) {

    }

    @Override
    public void requestGeometry(TaskFactory taskFactory, LoadCallback callback) {

    }

    @Override
    public int getCount() {
        // Count and getMessage read the same "msg" array. Valid indices run from 0 to getCount() -
        // 1; outside that range JsonArray.get throws.
        return json.getAsJsonArray("msg").size();
    }

    @Override
    public Message2 getMessage(int i) {
        return gson.fromJson(json.getAsJsonArray("msg").get(i), Message2.class);
    }
}
