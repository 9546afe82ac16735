/*
 * Holds the parameters of a connection search and converts them to and from JSON. Start, time,
 * direction, products and search mode come from the base class; this class adds the destination,
 * fixed-size via and anti-via slots, change, mobility and accessibility options, and the trip
 * context. toJson(mask) builds on the base JSON and adds or strips keys per option group, and
 * fromJson reads them back using the current field values as defaults. The masking copy
 * constructor reuses this round trip to copy only selected groups. Transient fields never reach
 * the JSON, and equals and hashCode compare the full serialized text.
 */
package de.talnolor.data.h.search;

import de.talnolor.app.AppSettings;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.search.RequestBase;
import de.talnolor.hci.config.HciRequestFlags;
import de.talnolor.util.StringCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parameter einer Verbindungssuche: Start, Ziel, Zwischenhalte (mit Aufenthaltsdauer) und
 * auszuschliessende Orte, Zeit und Richtung, Produkte und die Optionen der Suche (Umstiege,
 * Fussweg, Fahrrad, Auto, Barrierefreiheit, Anfrageprofil). Fuer die Suche ab einer Fahrt (SOT)
 * oder die Rekonstruktion traegt sie den Rekonstruktionskontext oder die Fahrt.
 *
 * <p>Die Daten gehoeren zu Gruppen, die {@link #serialize(int)} und
 * {@link #ConnectionRequest(ConnectionRequest, int)} mit einer Maske auswaehlen: {@link #CHANGES},
 * {@link #MOBILITY}, {@link #ACCESS}, {@link #LOCATIONS} (Start und Ziel), {@link #VIAS},
 * {@link #PRODUCTS}, {@link #TIME} und {@link #CONTEXT}. Ein Anfrageprofil (RequestProfile) haelt
 * die Gruppen 0x17.
 */
public class ConnectionRequest extends RequestBase {

    /**
     * Written under "type" in every JSON this class produces.
     */
    public static final String TYPE = "C";

    /**
     * Group bits for serialize(int) and the masking copy; they are OR-ed together, e.g. CHANGES |
     * MOBILITY | ACCESS | VIAS = 0x1 + 0x2 + 0x4 + 0x10 = 0x17, the profile mask.
     */
    public static final int CHANGES = 0x1;
    public static final int MOBILITY = 0x2;
    public static final int ACCESS = 0x4;
    public static final int LOCATIONS = 0x8;
    public static final int VIAS = 0x10;
    /**
     * Produkte gehoeren auch zur Gruppe VIAS, so dass ein Anfrageprofil (0x17) sie behaelt.
     */
    public static final int PRODUCTS = VIAS | 0x20;
    public static final int TIME = 0x40;
    public static final int CONTEXT = 0x80;
    /**
     * Covers every group bit including 0x20 and 0x80, so serialize() and the plain copy write and
     * copy everything.
     */
    private static final int ALL = 0xff;

    /**
     * Keys under which the target and the via slots (via0, via1, and so on) appear both in the
     * JSON and in the getLocations map.
     */
    private static final String KEY_TARGET = "target";
    private static final String KEY_VIA = "via";

    private Location2 target;
    /**
     * The length is fixed at construction from app settings; the indexed getters and setters
     * ignore indexes at or past the end instead of growing the array.
     */
    private final Location2[] vias;
    /**
     * Parallel to vias: viaDurations[i] is the stay at vias[i] in minutes, reset to 0 when
     * setVia(int, Location2) clears that slot.
     */
    private final int[] viaDurations;
    private final Location2[] antiVias;

    /**
     * These initial values double as the fallbacks of fromJson, so a JSON lacking a group leaves
     * the defaults in place; maxChanges -1 means no limit and extChangeTime 100 means normal
     * change time.
     */
    private int minChangeTime = 0;
    private int extChangeTime = 100;
    private int maxChanges = -1;
    private boolean directOnly;
    private boolean unsharpSearch;

    private String requestProfile;
    private String savedGisProfile;
    private int walkSpeed = -1;
    private int maxWalkDistance = -1;
    private int bikeSpeed = -1;
    private int maxBikeDistance = -1;
    private boolean bikeCarriage;
    private boolean bikeInfrastructure;
    private boolean avoidInclines;
    private int carSpeed = -1;
    private int maxCarDistance = -1;
    private int carRoutingMode = -1;
    private boolean motorwayAllowed = true;
    private boolean avoidTollways;
    private boolean avoidFerries;
    private boolean avoidTunnels;
    private boolean economic;
    private boolean onlineOnly;

    /**
     * Read from app settings for each new instance, with index 2 when the setting is absent;
     * fromJson replaces it only when "baim" is present.
     */
    private int baimMode = AppSettings.getInstance().getInt("BAIM_DEFAULT_INDEX", 2);
    private boolean wheelchair;
    private boolean lowFloor;
    private boolean noStairs;
    private boolean noEscalator;
    private boolean noElevator;
    private boolean indoor;
    private boolean connectionFlag;
    /**
     * setDefinedFilter removes before adding, so the list never holds the same filter twice
     * through that path; fromJson refills it only when a "filters" array exists.
     */
    private final List<String> definedFilters = new ArrayList<String>();

    private String reconstructionContext;
    private String journeyId;
    private Location2 onTripLocation;
    private DateTime onTripDateTime;
    private SearchDirection direction;

    /**
     * Transient state is left out of toJson, equals and hashCode; the masking copy carries
     * connection and sotAlternatives over by reference, and the rest starts at defaults.
     */
    private transient Connection connection;
    private transient Connection sotAlternatives;
    private transient boolean searchOnStart;
    private transient boolean permanent;
    private transient ConnectionListener observer;

    /**
     * Leere Anfrage ab jetzt.
     */
    public ConnectionRequest() {
        // Math.max(..., 1) guarantees at least one slot each, so setVia(Location2, boolean) can
        // always write index 0; a configured maximum of 0 still yields arrays of length 1.
        vias = new Location2[Math.max(AppSettings.getInstance().getMaxVias(), 1)];
        viaDurations = new int[vias.length];
        antiVias = new Location2[Math.max(AppSettings.getInstance().getMaxAntiVias(), 1)];
    }

    /**
     * Sets only the inherited start and time plus the target; every option keeps its field
     * default.
     */
    public ConnectionRequest(Location2 start, Location2 target, DateTime dateTime) {
        this();
        this.start = start;
        this.target = target;
        this.dateTime = dateTime;
    }

    /**
     * departure true searches from the given time and false towards it, as read back by
     * isDepartureSearch.
     */
    public ConnectionRequest(Location2 start, Location2 target, DateTime dateTime, boolean departure) {
        this(start, target, dateTime);
        this.departure = departure;
    }

    public ConnectionRequest(Location2 start, Location2 target, DateTime dateTime, String products) {
        this(start, target, dateTime);
        setProducts(products);
    }

    /**
     * Kopie.
     */
    public ConnectionRequest(ConnectionRequest other) {
        this(other, ALL);
    }

    /**
     * Kopie von Start, Ziel, Zeit und den Gruppen der Maske (zum Beispiel VIAS | PRODUCTS); die
     * anderen Optionen bleiben auf ihren Vorgaben.
     */
    public ConnectionRequest(ConnectionRequest other, int mask) {
        // this() runs first so the arrays get this instance's slot counts; fromJson then fills
        // only that many via slots from the other request.
        this();
        try {
            // LOCATIONS and TIME are always added to the mask, so start, target, time and
            // direction are copied whatever groups are chosen. Groups left out keep the defaults
            // of this new instance, because fromJson falls back to the current field values.
            fromJson(other.toJson(mask | LOCATIONS | TIME));
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, so callers of the copy constructor need not
            // handle JSONException.
            throw new IllegalStateException(e);
        }
        // Both requests then point to the same Connection objects.
        connection = other.connection;
        sotAlternatives = other.sotAlternatives;
    }

    /**
     * Liest eine mit {@link #serialize()} gespeicherte Anfrage.
     */
    public ConnectionRequest(byte[] data) {
        // Accepts what serialize() writes: UTF-8 JSON text. Bad JSON becomes an
        // IllegalArgumentException that carries only the text of the cause.
        this();
        try {
            fromJson(new JSONObject(StringCodec.decodeUtf8(data)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    /**
     * Anfrage zur Rekonstruktion der Verbindung mit dem Kontext key.
     */
    public static ConnectionRequest fromReconstructionKey(String key) {
        // Only the context and the current time are set, with no start or target; isSearchAllowed
        // is still true because isSotRequest sees the context.
        ConnectionRequest request = new ConnectionRequest();
        request.reconstructionContext = key;
        request.dateTime = new DateTime();
        return request;
    }

    /**
     * Anfrage aus einem Verweis einer anderen App: der Rekonstruktionskontext der Verbindung.
     */
    public static ConnectionRequest parse(String reconstruction) {
        return fromReconstructionKey(reconstruction);
    }

    public static ConnectionRequest fromUrl(String reconstruction) {
        return fromReconstructionKey(reconstruction);
    }

    /**
     * Suche nach Alternativen zur Verbindung connection ab ihrem aktuellen Stand (Suche ab der
     * Fahrt mit ihrem Rekonstruktionskontext).
     */
    public static ConnectionRequest forAlternatives(ConnectionRequest request, Connection connection) {
        // A full copy through the ALL mask; then the described connection is dropped and the one
        // to find alternatives for is kept instead.
        ConnectionRequest result = new ConnectionRequest(request);
        result.sotAlternatives = connection;
        result.connection = null;
        // Only the journey subtype supplies a reconstruction context; for other Connection types
        // the context copied from request stays as it was.
        if (connection instanceof de.talnolor.data.journey.Connection) {
            result.reconstructionContext = ((de.talnolor.data.journey.Connection) connection).getReconContext();
        }
        return result;
    }

    /* Orte */

    public Location2 getStartLocation() {
        return start;
    }

    public Location2 getDeparture() {
        return start;
    }

    public void setDeparture(Location2 start) {
        this.start = start;
    }

    public void setFrom(Location2 start) {
        this.start = start;
    }

    public String getOriginName() {
        return start != null ? start.getName() : null;
    }

    /**
     * Text des Startfeldes, wenn der Start fest vorgegeben ist (Suche ab einer Fahrt).
     */
    public String getFixedStart() {
        // Reads onTripLocation, not start, so it is null for an ordinary search.
        return onTripLocation != null ? onTripLocation.getName() : null;
    }

    public Location2 getDepartureOverride() {
        return onTripLocation;
    }

    public Location2 getTarget() {
        return target;
    }

    public Location2 getDestination() {
        return target;
    }

    public Location2 getDest() {
        return target;
    }

    public Location2 getTargetLocation() {
        return target;
    }

    public Location2 getArrival() {
        return target;
    }

    /**
     * Set the destination from a server id, as {@link #setStartId(String)} does for the start.
     */
    public void setDestId(String rawId) {
        // A null id clears the target rather than building a location from it.
        setTarget(rawId != null ? locationFromId(rawId) : null);
    }

    public void setTarget(Location2 target) {
        this.target = target;
    }

    public void setDestination(Location2 target) {
        this.target = target;
    }

    public void setArrival(Location2 target) {
        this.target = target;
    }

    public void setTo(Location2 target) {
        this.target = target;
    }

    public int getViaCount() {
        return vias.length;
    }

    public Location2 getVia(int index) {
        // Out-of-range indexes return null instead of throwing; with three slots, index 3 gives
        // null.
        return index < vias.length ? vias[index] : null;
    }

    public void setVia(int index, Location2 via) {
        // Writes beyond the slot count are ignored. Clearing a via also zeroes its duration, so no
        // stale stay is serialized next to an empty slot.
        if (index < vias.length) {
            vias[index] = via;
            if (via == null) {
                viaDurations[index] = 0;
            }
        }
    }

    /**
     * Setzt den ersten Zwischenhalt; die Dauer gilt nur mit keepDuration weiter.
     */
    public void setVia(Location2 via, boolean keepDuration) {
        // Always slot 0, which exists because the constructor creates at least one slot.
        vias[0] = via;
        if (!keepDuration) {
            viaDurations[0] = 0;
        }
    }

    /**
     * Aufenthalt am Zwischenhalt in Minuten.
     */
    public int getViaDuration(int index) {
        // Same bounds rule as getVia: an index past the end reads as 0 minutes.
        return index < viaDurations.length ? viaDurations[index] : 0;
    }

    public void setViaValue(int index, int duration) {
        // A duration past the slot count is dropped without error.
        if (index < viaDurations.length) {
            viaDurations[index] = duration;
        }
    }

    public int getIntermediateCount() {
        return vias.length;
    }

    public Location2 getIntermediate(int index) {
        return getVia(index);
    }

    /**
     * Das Ziel als Zielbahnhof der Offline-Suche.
     */
    public Location2 getVia() {
        // Returns the target, not a via slot, unlike the indexed getVia(int).
        return target;
    }

    /**
     * Mehrere Ziele; eine Anfrage hat eines (null).
     */
    public Location2[] getVias() {
        return null;
    }

    public Location2 getAntiVia(int index) {
        return index < antiVias.length ? antiVias[index] : null;
    }

    /**
     * Start, Zwischenhalte und Ziel, soweit gesetzt.
     */
    public int getLocationCount() {
        return getLocationList().size();
    }

    public Location2 getLocation(int index) {
        return getLocationList().get(index);
    }

    private List<Location2> getLocationList() {
        // Built fresh on each call in the order start, set vias in slot order, then target,
        // skipping nulls. For start A, vias {null, B} and target C the result is [A, B, C] with
        // count 3, so indexes are positions in this compacted list, not via slots.
        List<Location2> result = new ArrayList<Location2>();
        if (start != null) {
            result.add(start);
        }
        for (Location2 via : vias) {
            if (via != null) {
                result.add(via);
            }
        }
        if (target != null) {
            result.add(target);
        }
        return result;
    }

    @Override
    public Map<String, Location2> getLocations() {
        // Adds the filled via slots under via0, via1, and so on, plus the target, to the base map;
        // empty slots get no key.
        Map<String, Location2> result = super.getLocations();
        for (int i = 0; i < vias.length; i++) {
            if (vias[i] != null) {
                result.put(KEY_VIA + i, vias[i]);
            }
        }
        if (target != null) {
            result.put(KEY_TARGET, target);
        }
        return result;
    }

    @Override
    public void setLocations(Map<String, Location2> locations) {
        // Only keys present in the map overwrite fields; an absent key keeps the current value,
        // while a key mapped to null clears that slot or the target.
        super.setLocations(locations);
        for (int i = 0; i < vias.length; i++) {
            if (locations.containsKey(KEY_VIA + i)) {
                vias[i] = locations.get(KEY_VIA + i);
            }
        }
        if (locations.containsKey(KEY_TARGET)) {
            target = locations.get(KEY_TARGET);
        }
    }

    /* Zeit */

    public DateTime getTimeOptions() {
        return dateTime;
    }

    public void setTimeOptions(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Setzt Zeit (null fuer jetzt) und Richtung.
     */
    public void setOptions(DateTime dateTime, boolean departure) {
        this.dateTime = dateTime;
        this.departure = departure;
    }

    public DateTime getConnectionFilter() {
        return dateTime;
    }

    public boolean isDepartureSearch() {
        return departure;
    }

    public boolean isSearchForward() {
        return departure;
    }

    public boolean isForward() {
        return departure;
    }

    /**
     * Richtung des Blaetterns (frueher/spaeter), null ohne.
     */
    public SearchDirection getDirection() {
        return direction;
    }

    public void setDirection(SearchDirection direction) {
        this.direction = direction;
    }

    public SearchDirection getPtSearchMode() {
        return direction;
    }

    /* Umstiege */

    public int getMinChangeTime() {
        return minChangeTime;
    }

    public void setMinChangeTime(int minutes) {
        this.minChangeTime = minutes;
    }

    public int getChangeTime() {
        return minChangeTime;
    }

    public boolean hasNoChangeTime() {
        // True for the default of 0 minutes.
        return minChangeTime == 0;
    }

    /**
     * Umsteigezeit in Prozent der normalen (100).
     */
    public int getExtChangeTime() {
        return extChangeTime;
    }

    public void setExtChangeTime(int percent) {
        this.extChangeTime = percent;
    }

    /**
     * Hoechstzahl der Umstiege, -1 ohne Grenze.
     */
    public int getMaxChanges() {
        return maxChanges;
    }

    public void setMaxChanges(int maxChanges) {
        this.maxChanges = maxChanges;
    }

    public boolean isDirectOnly() {
        return directOnly;
    }

    public void setDirectOnly(boolean directOnly) {
        this.directOnly = directOnly;
    }

    public boolean isUnsharpSearch() {
        return unsharpSearch;
    }

    public boolean isUnsharp() {
        return unsharpSearch;
    }

    public boolean isUshrp() {
        return unsharpSearch;
    }

    public void setUnsharpSearch(boolean unsharpSearch) {
        this.unsharpSearch = unsharpSearch;
    }

    /* Verkehrsmittel des Individualverkehrs */

    /**
     * Anfrageprofil (zum Beispiel "FOOT", "BIKE", "CAR", "BR", "KR"), null ohne.
     */
    public String getRequestProfile() {
        return requestProfile;
    }

    public void setRequestType(String profile) {
        this.requestProfile = profile;
    }

    public void setType(String profile) {
        this.requestProfile = profile;
    }

    /**
     * Schluesselteil der Legacy-Parameter URL_TALNOLOR_&lt;prefix&gt;_KEY_n.
     */
    public String getPrefix() {
        return requestProfile;
    }

    public String getSavedGisProfile() {
        return savedGisProfile;
    }

    public boolean isBikeOnly() {
        // Exact, case-sensitive comparison; a null profile is neither BIKE nor CAR, so
        // isFootEnabled stays true.
        return "BIKE".equals(requestProfile);
    }

    public boolean isCarTotal() {
        return "CAR".equals(requestProfile);
    }

    public boolean isFootEnabled() {
        return !isBikeOnly() && !isCarTotal();
    }

    /**
     * Gehgeschwindigkeit als Stufe 0..9, -1 ohne.
     */
    public int getWalkSpeed() {
        return walkSpeed;
    }

    public int getFootSpeed() {
        return walkSpeed;
    }

    public void setWalkSpeed(int walkSpeed) {
        this.walkSpeed = walkSpeed;
    }

    /**
     * Mobility profile of the walks (indoor routing; see app RoutePreferences), -1 for none.
     */
    private int mobilityProfile = -1;

    public void setMobilityProfile(int mobilityProfile) {
        this.mobilityProfile = mobilityProfile;
    }

    public int getMaxWalkDistance() {
        return maxWalkDistance;
    }

    public int getFootMaxDistance() {
        return maxWalkDistance;
    }

    public void setMaxWalkDistance(int meters) {
        this.maxWalkDistance = meters;
    }

    public int getBikeSpeed() {
        return bikeSpeed;
    }

    public void setBikeSpeed(int bikeSpeed) {
        this.bikeSpeed = bikeSpeed;
    }

    public int getMaxBikeDistance() {
        return maxBikeDistance;
    }

    public int getBikeMaxDistance() {
        return maxBikeDistance;
    }

    public void setMaxBikeDistance(int meters) {
        this.maxBikeDistance = meters;
    }

    /**
     * Fahrradmitnahme.
     */
    public boolean isBikeCarriage() {
        return bikeCarriage;
    }

    public boolean isBicycle() {
        return bikeCarriage;
    }

    public void setBikeCarriage(boolean bikeCarriage) {
        this.bikeCarriage = bikeCarriage;
    }

    public void setCarriageAllowed(boolean bikeCarriage) {
        this.bikeCarriage = bikeCarriage;
    }

    public boolean isBikeInfrastructure() {
        return bikeInfrastructure;
    }

    public boolean isPreferBikeRoute() {
        return bikeInfrastructure;
    }

    public void setBikeInfrastructure(boolean bikeInfrastructure) {
        this.bikeInfrastructure = bikeInfrastructure;
    }

    public boolean isAvoidInclines() {
        return avoidInclines;
    }

    public boolean isBikeNoAscents() {
        return avoidInclines;
    }

    public void setAvoidInclines(boolean avoidInclines) {
        this.avoidInclines = avoidInclines;
    }

    public int getCarSpeed() {
        return carSpeed;
    }

    public void setCarSpeed(int carSpeed) {
        this.carSpeed = carSpeed;
    }

    public int getCarMaxDistance() {
        return maxCarDistance;
    }

    public int getCarDistance() {
        return maxCarDistance;
    }

    public void setMaxCarDistance(int maxCarDistance) {
        this.maxCarDistance = maxCarDistance;
    }

    /**
     * 0 schnellste, 1 kuerzeste Route, -1 ohne.
     */
    public int getCarRoutingMode() {
        return carRoutingMode;
    }

    public int getCarRoutePolicy() {
        return carRoutingMode;
    }

    public void setCarRoutingMode(int carRoutingMode) {
        this.carRoutingMode = carRoutingMode;
    }

    public boolean isMotorwayAllowed() {
        return motorwayAllowed;
    }

    public void setMotorwayAllowed(boolean motorwayAllowed) {
        this.motorwayAllowed = motorwayAllowed;
    }

    public void setAvoidHighways(boolean avoid) {
        // Inverted: avoid = true stores motorwayAllowed = false.
        this.motorwayAllowed = !avoid;
    }

    public void setAvoidTollways(boolean avoid) {
        this.avoidTollways = avoid;
    }

    public void setAvoidFerries(boolean avoid) {
        this.avoidFerries = avoid;
    }

    public void setAvoidTunnels(boolean avoid) {
        this.avoidTunnels = avoid;
    }

    public boolean isEconomic() {
        return economic;
    }

    public void setEconomic(boolean economic) {
        this.economic = economic;
    }

    /* Barrierefreiheit */

    /**
     * Stufe der Barrierefreiheit (Index in BAIM_META_FILTERS).
     */
    public int getBaimMode() {
        return baimMode;
    }

    public int getBaim() {
        return baimMode;
    }

    public int getBaimFilterIndex() {
        return baimMode;
    }

    public void setBaimMode(int baimMode) {
        this.baimMode = baimMode;
    }

    public boolean isWheelchair() {
        return wheelchair;
    }

    public void setWheelchair(boolean wheelchair) {
        this.wheelchair = wheelchair;
    }

    /**
     * Treppen (TR) und Rolltreppen (RT) meiden: mit Rollstuhl.
     */
    public boolean isExcludeTrAndRt() {
        // Derived from the wheelchair flag; no separate field exists for stairs and escalators
        // together.
        return wheelchair;
    }

    public boolean isLowFloor() {
        return lowFloor;
    }

    public void setLowFloor(boolean lowFloor) {
        this.lowFloor = lowFloor;
    }

    public boolean isNoStairs() {
        return noStairs;
    }

    public boolean isExcludeW2() {
        return noStairs;
    }

    public void setNoStairs(boolean noStairs) {
        this.noStairs = noStairs;
    }

    public boolean isNoEscalator() {
        return noEscalator;
    }

    public boolean isExcludeW3() {
        return noEscalator;
    }

    public void setNoEscalator(boolean noEscalator) {
        this.noEscalator = noEscalator;
    }

    public boolean isNoElevator() {
        return noElevator;
    }

    public boolean isExcludeW4() {
        return noElevator;
    }

    public void setNoElevator(boolean noElevator) {
        this.noElevator = noElevator;
    }

    /**
     * Wege innerhalb von Gebaeuden (Indoor-Server URL_HCI_SERVER_INDOOR).
     */
    public boolean isIndoor() {
        return indoor;
    }

    public boolean isIndoorSearch() {
        return indoor;
    }

    public void setIndoorOnly(boolean indoor) {
        this.indoor = indoor;
    }

    public boolean isConnectionFlag() {
        return connectionFlag;
    }

    public void setConnectionFlag(boolean connectionFlag) {
        this.connectionFlag = connectionFlag;
    }

    /**
     * Filter der Form INTERFACE:TYPE:MODE:VALUE (zum Beispiel "J:ATTRJ:INC:LF").
     */
    public List<String> getDefinedFilters() {
        return definedFilters;
    }

    public List<String> getFilters() {
        return definedFilters;
    }

    public void setDefinedFilter(String filter, boolean set) {
        // Removing first keeps a single copy; set = false only removes it, and set = true moves it
        // to the end of the list.
        definedFilters.remove(filter);
        if (set) {
            definedFilters.add(filter);
        }
    }

    public boolean isProductFilterSet() {
        // An empty products string counts as no product filter.
        return products.length() > 0;
    }

    public void setOnlineOnly(boolean onlineOnly) {
        this.onlineOnly = onlineOnly;
        // Switching on forces the inherited search mode to online-only; switching off leaves
        // searchMode as it was.
        if (onlineOnly) {
            searchMode = de.talnolor.data.TalnolorDataTypes.SearchMode.ONLINE_ONLY;
        }
    }

    /* Suche ab einer Fahrt, Rekonstruktion */

    public String getReconstructionContext() {
        return reconstructionContext;
    }

    /**
     * Rekonstruktionsschluessel der Legacy-Suche.
     */
    public String getRek() {
        return reconstructionContext;
    }

    public String getJourneyId() {
        return journeyId;
    }

    /**
     * The journey a search from a running trip starts on (journey id, or else the
     * reconstruction context); null for an ordinary search.
     */
    public String getTripReference() {
        // The journey id wins when both are set.
        return journeyId != null ? journeyId : reconstructionContext;
    }

    public Location2 getOnTripLocation() {
        return onTripLocation;
    }

    public DateTime getOnTripDateTime() {
        return onTripDateTime;
    }

    public boolean isSotRequest() {
        // Either identifier marks a search from a trip; onTripLocation or onTripDateTime alone
        // does not.
        return reconstructionContext != null || journeyId != null;
    }

    public boolean isSot() {
        return isSotRequest();
    }

    public boolean isSotEnabled() {
        return isSotRequest();
    }

    /**
     * Die Verbindung, zu der Alternativen gesucht werden.
     */
    public Connection getSotAlternatives() {
        return sotAlternatives;
    }

    /**
     * Die Verbindung, die diese Anfrage beschreibt (zum Beispiel eine gespeicherte), null bei einer
     * neuen Suche.
     */
    public Connection getConnection() {
        return connection;
    }

    public boolean isLiveSearch() {
        return false;
    }

    public boolean usePreferredLocations() {
        return false;
    }

    /* Legacy-Suche: Kontext zum Blaettern (nicht gesetzt) und Schalter der Anfrage */

    public int getCtxB() {
        // The legacy paging context is never set, so the three counters report -1 and the context
        // location and time below are null.
        return -1;
    }

    public int getCtxC() {
        return -1;
    }

    public int getCtxD() {
        return -1;
    }

    public Location2 getCtxLocation() {
        return null;
    }

    public DateTime getCtxDateTime() {
        return null;
    }

    public boolean isFast() {
        return false;
    }

    public boolean isFastSearch() {
        return false;
    }

    public boolean isNrchEnabled() {
        return false;
    }

    public boolean isPrdepEnabled() {
        return true;
    }

    public boolean hasTalnolorAttrInc() {
        // True as soon as one defined filter exists.
        return !definedFilters.isEmpty();
    }

    public String getSearchFlags() {
        return null;
    }

    /* Zustand */

    /**
     * Start und Ziel sind gesetzt, oder die Anfrage rekonstruiert eine Verbindung.
     */
    public boolean isSearchAllowed() {
        // With a start but no target this is false, unless a reconstruction context or journey id
        // is present.
        return (start != null && target != null) || isSotRequest();
    }

    public boolean isOfflineDownloadable() {
        return isP2wPossible();
    }

    /**
     * Ob der Server Tarife liefern soll.
     */
    /**
     * Tariff profile the request asks prices for; null for the server's default.
     */
    private String tariffInfo;

    public String getTariffInfo() {
        return tariffInfo;
    }

    public boolean hasTariffInfo() {
        // Answers from a newly created flags object, independent of tariffInfo and of any state of
        // this request.
        return new HciRequestFlags().isGetTariff();
    }

    /**
     * Ob der Planer, der mit dieser Anfrage gezeigt wird, sofort sucht.
     */
    public boolean isSearchOnStart() {
        return searchOnStart;
    }

    public void setSearchOnStart(boolean searchOnStart) {
        this.searchOnStart = searchOnStart;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public void setObserver(ConnectionListener observer) {
        this.observer = observer;
    }

    /* Speichern */

    @Override
    public String serialize() {
        // Uses the ALL mask, so the text includes locations, time and context; this is the form
        // the byte[] constructor reads.
        return serialize(ALL);
    }

    /**
     * Die Anfrage als JSON-Text mit den Gruppen der Maske; ohne LOCATIONS und TIME beschreibt der
     * Text nur Optionen (Anfrageprofile).
     */
    public String serialize(int mask) {
        try {
            return toJson(mask).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        return toJson(ALL);
    }

    private JSONObject toJson(int mask) throws JSONException {
        // Starts from the base JSON; the blocks below remove the base keys of groups the mask
        // leaves out (start; time and dep; prod; and mode, rt, params, filter).
        JSONObject json = super.toJson();
        json.put("type", TYPE);
        // Without LOCATIONS the target is not written and the start is removed, so the text
        // describes options only.
        if ((mask & LOCATIONS) != 0) {
            putLocation(json, KEY_TARGET, target);
        } else {
            json.remove(KEY_START);
        }
        // A viaDur value is written for every slot, empty ones included, so durations line up with
        // slot indexes on reading.
        if ((mask & VIAS) != 0) {
            for (int i = 0; i < vias.length; i++) {
                putLocation(json, KEY_VIA + i, vias[i]);
                json.put("viaDur" + i, viaDurations[i]);
            }
            for (int i = 0; i < antiVias.length; i++) {
                putLocation(json, "antiVia" + i, antiVias[i]);
            }
        }
        if ((mask & TIME) == 0) {
            json.remove("time");
            // Without TIME both the time and the direction go, so a stored profile does not fix a
            // search time.
            json.remove("dep");
        }
        // PRODUCTS is 0x30, so either bit keeps products: the profile mask 0x17 contains VIAS, and
        // 0x17 & 0x30 = 0x10, which is non-zero, so "prod" stays.
        if ((mask & PRODUCTS) == 0) {
            json.remove("prod");
        }
        if ((mask & CHANGES) != 0) {
            // Within the group every value is written, defaults included, so a reader sees -1 for
            // unlimited changes rather than a missing key.
            json.put("minChg", minChangeTime);
            json.put("extChg", extChangeTime);
            json.put("maxChg", maxChanges);
            json.put("direct", directOnly);
            json.put("unsharp", unsharpSearch);
        }
        if ((mask & MOBILITY) != 0) {
            // putOpt skips a null value, so an unset profile leaves no key, and fromJson then
            // keeps its current value.
            json.putOpt("profile", requestProfile);
            json.putOpt("gisProfile", savedGisProfile);
            json.put("walkSpeed", walkSpeed);
            json.put("walkDist", maxWalkDistance);
            json.put("bikeSpeed", bikeSpeed);
            json.put("bikeDist", maxBikeDistance);
            json.put("bikeCarriage", bikeCarriage);
            json.put("bikeInfra", bikeInfrastructure);
            json.put("inclines", avoidInclines);
            json.put("carSpeed", carSpeed);
            json.put("carDist", maxCarDistance);
            json.put("carMode", carRoutingMode);
            json.put("motorway", motorwayAllowed);
            json.put("tollways", avoidTollways);
            json.put("ferries", avoidFerries);
            json.put("tunnels", avoidTunnels);
            json.put("eco", economic);
        }
        if ((mask & ACCESS) != 0) {
            json.put("baim", baimMode);
            json.put("wheelchair", wheelchair);
            json.put("lowFloor", lowFloor);
            json.put("noStairs", noStairs);
            json.put("noEscalator", noEscalator);
            json.put("noElevator", noElevator);
            json.put("indoor", indoor);
            json.put("conFlag", connectionFlag);
            json.put("filters", new JSONArray(definedFilters));
        }
        // Outside CONTEXT the base search keys are removed too, so profiles and masked copies
        // carry no mode or trip data.
        if ((mask & CONTEXT) != 0) {
            json.putOpt("ctxRecon", reconstructionContext);
            json.putOpt("jid", journeyId);
            putLocation(json, "sotLoc", onTripLocation);
            if (onTripDateTime != null) {
                // Stored as epoch milliseconds; fromJson reads it back with getLong.
                json.put("sotTime", onTripDateTime.getMillis());
            }
            json.put("online", onlineOnly);
        } else {
            json.remove("mode");
            json.remove("rt");
            json.remove("params");
            json.remove("filter");
        }
        return json;
    }

    @Override
    protected void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        // The target, the via and anti-via slots and the trip location are always reassigned from
        // the JSON. The options below keep their current value when a key is missing.
        target = getLocation(json, KEY_TARGET);
        // Only as many slots as this instance has are read; extra via keys in the JSON are
        // ignored, and missing durations become 0.
        for (int i = 0; i < vias.length; i++) {
            vias[i] = getLocation(json, KEY_VIA + i);
            viaDurations[i] = json.optInt("viaDur" + i, 0);
        }
        for (int i = 0; i < antiVias.length; i++) {
            antiVias[i] = getLocation(json, "antiVia" + i);
        }
        minChangeTime = json.optInt("minChg", minChangeTime);
        // optInt and optBoolean return the current field as fallback, so a missing key is a no-op;
        // e.g. a JSON without "maxChg" leaves maxChanges at -1.
        extChangeTime = json.optInt("extChg", extChangeTime);
        maxChanges = json.optInt("maxChg", maxChanges);
        directOnly = json.optBoolean("direct", directOnly);
        unsharpSearch = json.optBoolean("unsharp", unsharpSearch);
        requestProfile = json.has("profile") ? json.getString("profile") : requestProfile;
        savedGisProfile = json.has("gisProfile") ? json.getString("gisProfile") : savedGisProfile;
        walkSpeed = json.optInt("walkSpeed", walkSpeed);
        maxWalkDistance = json.optInt("walkDist", maxWalkDistance);
        bikeSpeed = json.optInt("bikeSpeed", bikeSpeed);
        maxBikeDistance = json.optInt("bikeDist", maxBikeDistance);
        bikeCarriage = json.optBoolean("bikeCarriage", bikeCarriage);
        bikeInfrastructure = json.optBoolean("bikeInfra", bikeInfrastructure);
        avoidInclines = json.optBoolean("inclines", avoidInclines);
        carSpeed = json.optInt("carSpeed", carSpeed);
        maxCarDistance = json.optInt("carDist", maxCarDistance);
        carRoutingMode = json.optInt("carMode", carRoutingMode);
        motorwayAllowed = json.optBoolean("motorway", motorwayAllowed);
        avoidTollways = json.optBoolean("tollways", avoidTollways);
        avoidFerries = json.optBoolean("ferries", avoidFerries);
        avoidTunnels = json.optBoolean("tunnels", avoidTunnels);
        economic = json.optBoolean("eco", economic);
        baimMode = json.optInt("baim", baimMode);
        wheelchair = json.optBoolean("wheelchair", wheelchair);
        lowFloor = json.optBoolean("lowFloor", lowFloor);
        noStairs = json.optBoolean("noStairs", noStairs);
        noEscalator = json.optBoolean("noEscalator", noEscalator);
        noElevator = json.optBoolean("noElevator", noElevator);
        indoor = json.optBoolean("indoor", indoor);
        connectionFlag = json.optBoolean("conFlag", connectionFlag);
        JSONArray filters = json.optJSONArray("filters");
        // An absent array keeps the current filters; a present one, even an empty one, replaces
        // them completely.
        if (filters != null) {
            definedFilters.clear();
            for (int i = 0; i < filters.length(); i++) {
                definedFilters.add(filters.getString(i));
            }
        }
        // A present key replaces the value; an absent one keeps it, which is null for a new
        // instance.
        reconstructionContext = json.has("ctxRecon") ? json.getString("ctxRecon") : reconstructionContext;
        journeyId = json.has("jid") ? json.getString("jid") : journeyId;
        onTripLocation = getLocation(json, "sotLoc");
        // Unlike the options, a missing sotTime resets the time to null.
        onTripDateTime = json.has("sotTime") ? new DateTime(json.getLong("sotTime")) : null;
        onlineOnly = json.optBoolean("online", onlineOnly);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by full serialized text, so two requests match only if every serialized
        // field, defaults included, is equal; transient fields play no part.
        return o instanceof ConnectionRequest && serialize().equals(((ConnectionRequest) o).serialize());
    }

    @Override
    public int hashCode() {
        // Matches equals because both derive from the same string; each call serializes the
        // request again.
        return serialize().hashCode();
    }
}
