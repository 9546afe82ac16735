package de.talnolor.data.search;

import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.datetime.results.DepartureState;
import de.talnolor.datetime.search.DateTimeProxy;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.util.StringCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gemeinsame Daten einer Anfrage: der Ort, von dem sie ausgeht, Zeit und Richtung (Abfahrt oder
 * Ankunft), Produkte, Such- und Echtzeitmodus und ein Textfilter.
 *
 * <p>Eine Anfrage wird als JSON-Text gespeichert ({@link #serialize()}); {@link #deserialize(byte[])}
 * liest ihn wieder und waehlt die Klasse nach dem Feld "type".
 */
public abstract class RequestBase implements DateTimeProxy, DepartureState {

    /**
     * Keys of the locations in {@link #getLocations()}.
     */
    protected static final String KEY_START = "start";

    protected Location2 start;
    protected DateTime dateTime;
    protected boolean departure = true;
    protected String products = "";
    protected String filter;
    protected TalnolorDataTypes.SearchMode searchMode = TalnolorDataTypes.SearchMode.ONLINE_PREFERRED;
    protected TalnolorDataTypes.RealtimeMode realtimeMode = TalnolorDataTypes.RealtimeMode.SERVER_DEFAULT;
    /**
     * Further parameters by number, as they came with an imported request.
     */
    protected Hashtable<Integer, String> params = new Hashtable<Integer, String>();

    protected RequestBase() {
    }

    protected RequestBase(RequestBase other) {
        start = other.start;
        dateTime = other.dateTime != null ? new DateTime(other.dateTime) : null;
        departure = other.departure;
        products = other.products;
        filter = other.filter;
        searchMode = other.searchMode;
        realtimeMode = other.realtimeMode;
        params = new Hashtable<Integer, String>(other.params);
    }

    public Location2 getStart() {
        return start;
    }

    public Location2 getOrigin() {
        return start;
    }

    public Location2 getLocation() {
        return start;
    }

    public void setStart(Location2 start) {
        this.start = start;
    }

    /**
     * Raw id of a start that was given only by id (see {@link #setStartId(String)}); null
     * otherwise.
     */
    private String startId;

    public String getStartAlt() {
        return startId;
    }

    /**
     * Set the start from a server id (lid, "A=1@O=Name@X=...@Y=...@L=..."); the name is the
     * O= part if there is one.
     */
    public void setStartId(String rawId) {
        this.startId = rawId;
        this.start = rawId != null ? locationFromId(rawId) : null;
    }

    /**
     * A location carrying the given server id, named by its O= part (or the id itself).
     */
    protected static Location2 locationFromId(String rawId) {
        String name = rawId;
        for (String part : rawId.split("@")) {
            if (part.startsWith("O=")) {
                name = part.substring(2);
            }
        }
        Location2 loc = new Location2(name, rawId);
        for (String part : rawId.split("@")) {
            try {
                if (part.startsWith("X=")) {
                    loc.setX(Integer.parseInt(part.substring(2)));
                } else if (part.startsWith("Y=")) {
                    loc.setY(Integer.parseInt(part.substring(2)));
                } else if (part.startsWith("A=")) {
                    loc.setType(Integer.parseInt(part.substring(2)));
                }
            } catch (NumberFormatException e) {
                // keep the defaults
            }
        }
        return loc;
    }

    public void setOrigin(Location2 start) {
        this.start = start;
    }

    public void setLocation(Location2 start) {
        this.start = start;
    }

    /**
     * Die Zeit der Anfrage; null steht fuer jetzt.
     */
    public DateTime getDateTime() {
        return dateTime;
    }

    public DateTime getDate() {
        return dateTime;
    }

    public DateTime getRequestTime() {
        return dateTime;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void setDate(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void setTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void fillDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * True fuer Abfahrt (die Zeit ist die fruehste Abfahrt), false fuer Ankunft.
     */
    public boolean isDeparture() {
        return departure;
    }

    public void setDeparture(boolean departure) {
        this.departure = departure;
    }

    /**
     * Produkte als Bitfeld-Text (StringCodec.toReversedBinary), leer fuer alle.
     */
    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products != null ? products : "";
    }

    /** The product bits, as {@link #getProducts()}. */
    public String getProductBits() {
        return getProducts();
    }

    /** As {@link #setProducts(String)}. */
    public void setProductBits(String bits) {
        setProducts(bits);
    }

    public String getProductFilter() {
        return products;
    }

    public boolean hasFilter() {
        return filter != null && filter.length() > 0;
    }

    public String getFilter() {
        return filter;
    }

    public TalnolorDataTypes.SearchMode getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(TalnolorDataTypes.SearchMode searchMode) {
        this.searchMode = searchMode;
    }

    public TalnolorDataTypes.RealtimeMode getRealtimeMode() {
        return realtimeMode;
    }

    public String getParam(int number) {
        return params.get(number);
    }

    /**
     * Die Orte der Anfrage nach Schluessel, in der Reihenfolge der Eingabe; nur gesetzte Orte.
     */
    public Map<String, Location2> getLocations() {
        Map<String, Location2> result = new LinkedHashMap<String, Location2>();
        if (start != null) {
            result.put(KEY_START, start);
        }
        return result;
    }

    /**
     * Setzt die Orte zu den Schluesseln aus {@link #getLocations()}.
     */
    public void setLocations(Map<String, Location2> locations) {
        if (locations.containsKey(KEY_START)) {
            start = locations.get(KEY_START);
        }
    }

    /**
     * True, wenn die Anfrage vom P2W-Server beantwortet werden kann: alle Orte sind Haltestellen.
     */
    public boolean isP2wPossible() {
        for (Location2 location : getLocations().values()) {
            if (location.getType() != 1) {
                return false;
            }
        }
        return !getLocations().isEmpty();
    }

    public boolean isP2wSupported() {
        return isP2wPossible();
    }

    /**
     * Die Anfrage als JSON-Text.
     */
    public String serialize() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toSerializedString() {
        return serialize();
    }

    public String toRequestString() {
        return serialize();
    }

    public String getRequestString() {
        return serialize();
    }

    /**
     * Schreibt die Felder; Unterklassen ergaenzen ihre und das Feld "type".
     */
    protected JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        putLocation(json, KEY_START, start);
        if (dateTime != null) {
            json.put("time", dateTime.getMillis());
        }
        json.put("dep", departure);
        json.put("prod", products);
        json.putOpt("filter", filter);
        json.put("mode", searchMode.name());
        json.put("rt", realtimeMode.name());
        if (!params.isEmpty()) {
            JSONObject p = new JSONObject();
            for (Map.Entry<Integer, String> param : params.entrySet()) {
                p.put(String.valueOf(param.getKey()), param.getValue());
            }
            json.put("params", p);
        }
        return json;
    }

    /**
     * Liest die Felder aus {@link #toJson()}.
     */
    protected void fromJson(JSONObject json) throws JSONException {
        start = getLocation(json, KEY_START);
        dateTime = json.has("time") ? new DateTime(json.getLong("time")) : null;
        departure = json.optBoolean("dep", true);
        products = json.optString("prod", "");
        filter = json.has("filter") ? json.getString("filter") : null;
        searchMode = TalnolorDataTypes.SearchMode.valueOf(json.optString("mode", searchMode.name()));
        realtimeMode = TalnolorDataTypes.RealtimeMode.valueOf(json.optString("rt", realtimeMode.name()));
        JSONObject p = json.optJSONObject("params");
        if (p != null) {
            for (java.util.Iterator<String> keys = p.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(Integer.valueOf(key), p.getString(key));
            }
        }
    }

    protected static void putLocation(JSONObject json, String key, Location2 location) throws JSONException {
        if (location != null) {
            JSONArray value = new JSONArray();
            value.put(location.getName());
            value.put(location.toSerializedString());
            json.put(key, value);
        }
    }

    protected static Location2 getLocation(JSONObject json, String key) throws JSONException {
        JSONArray value = json.optJSONArray(key);
        return value != null ? Location2.parse2(value.isNull(0) ? null : value.getString(0), value.getString(1)) : null;
    }

    /**
     * Liest eine mit {@link #serialize()} gespeicherte Anfrage.
     *
     * @throws IllegalArgumentException wenn die Daten keine Anfrage sind
     */
    public static RequestBase deserialize(byte[] data) {
        try {
            JSONObject json = new JSONObject(StringCodec.decodeUtf8(data));
            String type = json.optString("type");
            RequestBase request;
            if (ConnectionRequest.TYPE.equals(type)) {
                request = new ConnectionRequest();
            } else if (RequestData.TYPE.equals(type)) {
                request = new RequestData();
            } else {
                throw new IllegalArgumentException("Unknown request type " + type);
            }
            request.fromJson(json);
            return request;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    /**
     * Like {@link #deserialize(byte[])}; no data (nothing stored under a key) gives null.
     */
    public static RequestBase fromBytes(byte[] data) {
        return data != null ? deserialize(data) : null;
    }

    public static RequestBase parse(byte[] data) {
        return deserialize(data);
    }

    /**
     * Prueft, ob data eine lesbare Anfrage ist (TalnolorWidgetProvider.scheduleUpdate).
     *
     * @throws RuntimeException wenn nicht, auch fuer null
     */
    public static boolean checkCached(byte[] data) {
        return deserialize(data) != null;
    }
}
