/*
 * Holds the parameters of a station board and stores them as JSON. The fields it adds to
 * RequestBase, the directions and the equivalent-stops flag, are written by toJson and read back
 * by fromJson, around the base fields. The byte constructor reverses serialize(), and equals and
 * hashCode both rest on the serialized form.
 */
package de.talnolor.data.search.stationtable;

import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.search.RequestBase;
import de.talnolor.util.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameter einer Abfahrts- oder Ankunftstafel: die Haltestelle, Zeit und Richtung, Produkte, die
 * Richtungen (Orte, ueber die die Fahrten fahren sollen) und ein Filter des Fahrtnamens.
 */
public class RequestData extends RequestBase {

    /**
     * Written under "type" in every JSON form, next to the base fields.
     */
    public static final String TYPE = "S";

    private Location2[] directions;
    private boolean equivalentStops;

    public RequestData() {
    }

    public RequestData(Location2 station) {
        // No time is given, and the board shows departures.
        this(station, null, true);
    }

    public RequestData(Location2 station, DateTime dateTime, boolean departure) {
        this.start = station;
        this.dateTime = dateTime;
        this.departure = departure;
    }

    public RequestData(RequestData other) {
        super(other);
        // The array is cloned so that replacing a slot in the copy leaves the original alone; the
        // Location2 elements themselves are shared.
        directions = other.directions != null ? other.directions.clone() : null;
        equivalentStops = other.equivalentStops;
    }

    /**
     * Liest eine mit {@link #serialize()} gespeicherte Tafel.
     */
    public RequestData(byte[] data) {
        try {
            // Bytes are decoded as UTF-8 and parsed as JSON. A parse error, or a "dirs" object
            // without "dirCount", comes out as IllegalArgumentException carrying the
            // JSONException's text.
            fromJson(new JSONObject(StringCodec.decodeUtf8(data)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    public Location2 getStation() {
        return start;
    }

    /**
     * Richtungen, null ohne.
     */
    public Location2[] getDirections() {
        return directions;
    }

    /**
     * Same field as setFilterLocations: both replace the directions.
     */
    public void setStations(Location2[] directions) {
        this.directions = directions;
    }

    public void setFilterLocations(Location2[] directions) {
        this.directions = directions;
    }

    /**
     * Filter des Fahrtnamens, null ohne.
     */
    public String getTextFilter() {
        return filter;
    }

    public void setJourneyFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Auch die Fahrten gleichwertiger Haltestellen zeigen.
     */
    public boolean isEquivalentStops() {
        return equivalentStops;
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("type", TYPE);
        if (directions != null) {
            JSONObject dirs = new JSONObject();
            // Each direction goes under its index as key. For example, two directions give keys
            // "0" and "1" in "dirs", and "dirCount" is 2.
            for (int i = 0; i < directions.length; i++) {
                putLocation(dirs, String.valueOf(i), directions[i]);
            }
            json.put("dirs", dirs);
            json.put("dirCount", directions.length);
        }
        json.put("equiv", equivalentStops);
        return json;
    }

    @Override
    protected void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        JSONObject dirs = json.optJSONObject("dirs");
        if (dirs != null) {
            // The array is sized by dirCount, and each slot is read from its index key. Without
            // "dirs", directions keeps the value it had.
            directions = new Location2[json.getInt("dirCount")];
            for (int i = 0; i < directions.length; i++) {
                directions[i] = getLocation(dirs, String.valueOf(i));
            }
        }
        // A stored form without "equiv" reads as false.
        equivalentStops = json.optBoolean("equiv", false);
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares the results of serialize(), so every field toJson writes takes part.
        // hashCode uses the same value, which keeps equal requests hashing alike.
        return o instanceof RequestData && serialize().equals(((RequestData) o).serialize());
    }

    @Override
    public int hashCode() {
        return serialize().hashCode();
    }
}
