/*
 * Holds one location with its id, names, integer coordinates and attached lists, and turns it to
 * and from a single delimited line of text. Its type is an index into TYPE_NAMES.
 * toSerializedString writes eleven fields joined by the '\247' character, the last being the
 * products as a JSON array. parse2 reads them back by position, so the two must change together.
 * Equality and hash depend on the name alone, which also decides which children addChild treats as
 * duplicates. Most list getters hand out the live lists, while getSiblings returns a copy.
 */
package de.talnolor.data;

import android.util.Log;

import de.talnolor.data.impl.LabeledRange;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.data.adapters.JsonProduct;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import de.talnolor.util.StringCodec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
* Data model of a location.
*
* <p>The following attributes are supported:
* <ul>
* <li>ID {@link #setRawId(String)}</li>
* <li>Name (and optional extended name) {@link #setNameWithAlt(String)}</li>
* <li>Coordinates {@link #setX(int)} {@link #setY(int)}</li>
* <li>Postal code {@link #setPostcode(String)}</li>
* <li>Address {@link #setAddress(String)}</li>
* <li>Image URL {@link #setImageUrl(String)}</li>
* <li>Zone {@link #setZone(String)}</li>
* <li>Type {@link #setType(int)}</li>
* </ul>
*/
public class Location2 implements Serializable {
    /**
     * Indexed by type in getTypeName, so it has to keep one entry for each type value in use.
     */
    @Deprecated
    public static final String[] TYPE_NAMES = {"LOC_ALLTYPE", "LOC_STATION", "LOC_ADDRESS", "LOC_POI"};

    /**
     * Textual id, set by setRawId or built by the two coordinate constructors; getNumericId falls
     * back to parsing it.
     */
    private String rawId;
    /**
     * Zero means not set, and getNumericId then derives a value from rawId instead.
     */
    private int numericId;
    private String name = null;
    /**
     * When not null, this name is shown in place of name; setNameWithAlt also keeps the previous
     * name here.
     */
    private String altName = null;
    private String fullName;
    private String extId;
    private String address = null;
    private String postcode = null;
    private String description;
    private boolean virtual = false;
    private int type = 0;
    private boolean main = false;
    private int x = 0;
    private int y = 0;
    private int distance = 0;
    private String imageUrl = null;
    private int rank = 0;
    private String track;
    private String zone;
    private String shortName;

    /**
     * ref, startIndex and endIndex are only set together by setRange; -1 marks an index that was
     * never set.
     */
    private String ref = null;
    private int startIndex = -1;
    private int endIndex = -1;
    private int pathIndex;

    private boolean selected = false;
    private TalnolorDataTypes.LocationViewMode viewMode = TalnolorDataTypes.LocationViewMode.NI;
    private int priority;

    @Deprecated
    private int legacyIndex = -1;

    /**
     * Filled by addMessage with LabeledRange entries, each pairing an attribute with an optional
     * time range.
     */
    private ObservableList<Attribute> messageQueue = new ObservableList<>();
    private List<NamedValue> extraData = new ArrayList<>();
    /**
     * Of the lists, only products is written by toSerializedString; alternatives, children and
     * siblings are not serialized.
     */
    private List<StopInfo> products = new LinkedList<>();
    private List<StopInfo> alternatives = new LinkedList<>();
    private List<Location2> children = new LinkedList<>();
    private List<Location2> siblings = new ArrayList<>();
    private ModelMarker tariff = null;

    /**
     * Remarks grouped by ConnectionGrid key; addRemark keeps one list per key.
     */
    private Map<String, List<ConnectionGrid>> remarks = new HashMap<>();

    public Location2() {
    }

    public Location2(String name) {
        this.name = name;
    }

    /**
     * Builds rawId from the name and coordinates, so name "Dock" with x 5 and y 7 gives
     * "A=16@O=Dock@X=5@Y=7". Type and numericId stay 0.
     */
    public Location2(String name, int x, int y) {
        this.rawId = "A=16@O=" + name + "@X=" + x + "@Y=" + y;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    /**
     * Besides writing the id after "L=" in rawId, stores numericId directly so getNumericId need
     * not parse; also sets type 1.
     */
    public Location2(String name, int numericId, int x, int y) {
        this.rawId = "A=1@O=" + name + "@L=" + numericId + "@X=" + x + "@Y=" + y;
        this.numericId = numericId;
        this.name = name;
        this.x = x;
        this.y = y;
        type = 1;
    }

    public Location2(String name, String rawId) {
        this.name = name;
        this.rawId = rawId;
    }

    public String getRawId() {
        return rawId;
    }

    /**
     * As {@link #getRawId()}.
     */
    public String getId() {
        return rawId;
    }

    public void setRawId(String rawId) {
        this.rawId = rawId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAltName(String altName) {
        this.altName = altName;
    }

    public String getDisplayName() {
        return altName == null ? name : altName;
    }

    /**
     * Keeps the first replaced name in altName. From name "A" with no altName, setNameWithAlt("B")
     * gives name "B" and altName "A". A later setNameWithAlt("C") leaves altName "A".
     * setNameWithAlt(null) then restores name "A" while altName stays set.
     */
    public void setNameWithAlt(String newname) {
        if (newname == null) {
            if (altName != null) {
                this.name = altName;
            }
        } else {
            if (altName == null) {
                altName = name;
            }
            this.name = newname;
        }
    }

    /**
     * Returns name only when an altName exists and differs from it, so a caller can show both
     * names; otherwise returns null.
     */
    public String getDistinctName() {
        return altName != null && !altName.equals(name) ? name : null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMain() {
        return main;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Sets the priority of the location.
     *
     * @param priority priority value
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * sets the postcode, where the location is located in.
     */
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * Returns the postcode, where this {@link Location2} is located in or <code>null</code> if not available.
     */
    public String getPostcode() {
        return postcode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for a type outside 0 to 3.
     */
    public String getTypeName() {
        return TYPE_NAMES[type];
    }

    /**
     * Compares names only, with null equal to null. Two locations that have different ids or
     * coordinates but the same name are equal, and this also drives the contains check in
     * addChild.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Location2 && (getName() != null
                ? getName().equals(((Location2) obj).getName())
                : ((Location2) obj).getName() == null);
    }

    /**
     * Hashes the name alone to stay consistent with equals; a null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return getName() != null ? getName().hashCode() : 0;
    }

    /**
     * May return null when no name was set.
     */
    @Override
    public String toString() {
        return this.name;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * The field order is fixed because parse2 reads by position: rawId, type, x, y, display name,
     * rank, main as "1" or "0", zone, address, imageUrl, products JSON. A missing id, zone,
     * address or imageUrl is written as the text "null", which parse2 leaves unset. Slot 4 holds
     * the display name, not name.
     */
    public String toSerializedString() {
        return StringCodec.join(
                new String[]{
                        getRawId() != null ? getRawId() : "null",
                        String.valueOf(getType()),
                        String.valueOf(getX()),
                        String.valueOf(getY()),
                        getDisplayName(),
                        String.valueOf(getRank()),
                        main ? "1" : "0",
                        getZone() != null ? getZone() : "null",
                        getAddress() != null ? getAddress() : "null",
                        imageUrl != null ? imageUrl : "null",
                        serializeProducts()}, Character
                        .toString('\247'));
    }

    /**
     * An empty list gives "[]". Products whose JsonProduct form is null are dropped, so they do
     * not survive a round trip.
     */
    private String serializeProducts() {
        if (products.isEmpty()) {
            return "[]";
        } else {
            JsonArray result = new JsonArray();
            Iterator<StopInfo> its = products.iterator();
            while (its.hasNext()) {
                JsonProduct jsonProd = new JsonProduct(its.next());
                JsonElement jsonElement = jsonProd.toJsonElement();
                if (jsonElement != null) {
                    result.add(jsonElement);
                }
            }
            return result.toString();
        }
    }

    /**
     * Reads the fields of toSerializedString by index, splitting with StringCodec.split on a
     * newline plus '\247'. raw[1] is parsed without a length check, so input with only one field,
     * or a non-numeric type, throws. Slot 4 becomes altName, and when locName is null the name is
     * taken from it as well. Slots 2 to 10 are optional, so shorter strings still parse and keep
     * the defaults.
     */
    public static Location2 parse2(String locName, String serializedName) {
        if (serializedName == null)
            return null;

        String[] raw = StringCodec.split(serializedName, "\n"
                + Character.toString('\247'));
        if (raw.length > 0) {
            Location2 nl = new Location2(locName);
            // The literal "null" written for a missing id is not stored, so an id that is really
            // spelled "null" is dropped too.
            if (raw[0] != null && !raw[0].equals("null")) {
                nl.setRawId(raw[0]);
            }
            nl.setType(Integer.parseInt(raw[1]));
            // x and y are read only when both slots exist; otherwise they stay 0.
            if (raw.length > 3) {
                nl.setX(Integer.parseInt(raw[2]));
                nl.setY(Integer.parseInt(raw[3]));
            }
            if (raw.length > 4) {
                if (raw[4] != null && raw[4].length() != 0) {
                    nl.setAltName(raw[4]);
                }
            }
            if (nl.getName() == null) {
                nl.setName(nl.getDisplayName());
            }
            if (raw.length > 5) {
                nl.setRank(Integer.parseInt(raw[5]));
            }
            if (raw.length > 6) {
                nl.setMain("1".equals(raw[6]));
            }
            if (raw.length > 7 && raw[7] != null && !raw[7].equals("null")) {
                nl.setZone(raw[7]);
            }
            if (raw.length > 8 && raw[8] != null && !raw[8].equals("null")) {
                nl.setAddress(raw[8]);
            }
            if (raw.length > 9 && raw[9] != null && !raw[9].equals("null")) {
                nl.imageUrl = raw[9];
            }
            if (raw.length > 10) {
                // Replaces the default empty list with the parsed one.
                nl.products = parseProducts(raw[10]);
            }
            return nl;
        }
        return null;
    }

    /**
     * Gson throws IllegalStateException when the text is not an array or an element is not an
     * object; that case is logged and yields an empty list. Malformed JSON text raises Gson's
     * JsonSyntaxException instead, which this catch does not handle.
     */
    private static List<StopInfo> parseProducts(String jsonProducts) {
        try {
            JsonArray array = new JsonParser().parse(jsonProducts).getAsJsonArray();

            List<StopInfo> parsedProducts = new ArrayList<StopInfo>(array.size());

            for (int i = 0; i < array.size(); ++i) {
                JsonObject jsonObject = array.get(i).getAsJsonObject();
                JsonProduct tempProduct = new JsonProduct(jsonObject);
                if (tempProduct != null) {
                    parsedProducts.add(tempProduct);
                }
            }

            return parsedProducts;
        } catch (IllegalStateException ilse) {
            Log.e("Location", "Error creating Products from JSON!", ilse);
        }

        return new ArrayList<StopInfo>();
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isVirtual() {
        return virtual;
    }

    /**
     * Returns the ID of the location as integer. Without a stored numeric ID, the raw ID is parsed
     * as a number or, failing that, the digits following "L=" in it are used.
     *
     * @return an ID interpreted as numeric value, 0 if none could be determined.
     */
    public int getNumericId() {
        if (this.numericId != 0) {
            return this.numericId;
        } else if (this.rawId != null) {
            int parsedID;
            try {
                // A purely numeric rawId such as "4711" is returned directly.
                parsedID = Integer.parseInt(rawId);
            } catch (NumberFormatException ex) {
                try {
                    // Uses the first "L=" anywhere in rawId. For "A=1@O=X@L=8000105@X=1@Y=2" the
                    // substring is "L=8000105@X=1@Y=2", the scan stops at the '@' at index 9, and
                    // "8000105" is parsed.
                    String tempSubStr = rawId.substring(rawId.indexOf("L="));
                    int end = 2;
                    while (end < tempSubStr.length()) {
                        if (Character.isDigit(tempSubStr.charAt(end))) {
                            end++;
                        } else {
                            break;
                        }
                    }
                    tempSubStr = tempSubStr.substring(2, end);
                    parsedID = Integer.parseInt(tempSubStr);
                } catch (Exception e) {
                    // Reached when rawId has no "L=" (substring(-1) throws), when no digit follows
                    // it (parseInt of an empty string), or when the digits overflow int.
                    parsedID = 0;
                }
            }
            // The parsed value is not stored in numericId, so each call parses again.
            return parsedID;
        }
        return 0;
    }

    public void setPathIndex(int pathIndex) {
        this.pathIndex = pathIndex;
    }

    public int getPathIndex() {
        return pathIndex;
    }

    /**
     * The only setter for ref and the two indices, so all three always change together.
     */
    public void setRange(String ref, int startIndex, int endIndex) {
        this.ref = ref;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * @return a ref-info string, see {@link #setRange}
     */
    public String getRef() {
        return ref;
    }

    /**
     * @return the text endIndex, default value is -1
     */
    public int getEndIndex() {
        return endIndex;
    }

    /**
     * @return the text startIndex, default value is -1
     */
    public int getStartIndex() {
        return startIndex;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public void setViewMode(TalnolorDataTypes.LocationViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public TalnolorDataTypes.LocationViewMode getViewMode() {
        return viewMode;
    }

    /**
     * add a message.
     */
    public void addMessage(Attribute attr) {
        addMessage(attr, null);
    }

    /**
     * add a message with time range.
     */
    public void addMessage(Attribute attr, TimeRange timeRange) {
        // The one-argument form passes a null time range, which LabeledRange receives as it is.
        messageQueue.add(new LabeledRange(attr, timeRange));
    }

    public GeoPoint getCoordinates() {
        // Builds a new GeoPoint on each call through its int constructor, with y as latitude and x
        // as longitude times 1E6. Changing the returned point does not move this location.
        return new GeoPoint(getY(), getX());
    }

    /**
     * @return products of a location.
     */
    public List<StopInfo> getProducts() {
        // Returns the live list, so changes made by callers bypass the duplicate check of
        // addProduct and still show up in toSerializedString.
        return products;
    }

    public void addProduct(StopInfo product) {
        // Duplicates are judged by StopInfo equality, with a linear scan of the linked list.
        if (!products.contains(product)) {
            products.add(product);
        }
    }

    public List<StopInfo> getAlternatives() {
        return alternatives;
    }

    public void addAlternative(StopInfo alternative) {
        if (! alternatives.contains(alternative)) {
            alternatives.add(alternative);
        }
    }

    public List<Location2> getChildren() {
        return children;
    }

    public void addChild(Location2 child) {
        // Children are compared by Location2.equals, so a second child with the same name but
        // other coordinates is ignored.
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    public void setTariff(ModelMarker tariff) {
        this.tariff = tariff;
    }

    public ModelMarker getTariff() {
        return tariff;
    }

    public List<NamedValue> getExtraData() {
        return extraData;
    }

    public void addExtraData(NamedValue extraData) {
        // No duplicate check here, so the same name may be added twice, and getPathName then sees
        // only the first entry.
        this.extraData.add(extraData);
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public String getExtId() {
        return extId;
    }

    public String getPathName() {
        // Returns the value of the first entry named "PN", or null when there is none.
        for (NamedValue data : extraData) {
            if ("PN".equals(data.name)) {
                return data.value;
            }
        }
        return null;
    }

    public boolean hasDescription() {
        return description != null;
    }

    public String getDescription() {
        return description;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean hasShortName() {
        return shortName != null;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void addRemark(ConnectionGrid cg) {
        // A null grid is ignored. The first grid for a key creates its list, and later grids with
        // that key append to it.
        if ( cg != null ) {
            
            List<ConnectionGrid> cgs = remarks.get(cg.getKey());

            if ( cgs == null ) {
                cgs = new LinkedList<>();
            }

            cgs.add(cg);

            // Putting the list back matters only for a newly created list; an existing list is
            // simply stored again.
            remarks.put(cg.getKey(), cgs);

        }
    }

    public Map<String, List<ConnectionGrid>> getRemarks() {
        return remarks;
    }

    public boolean hasOpeningHours() {
        // True only when key "OH" maps to a non-empty list. addRemark never stores an empty list,
        // but callers can through the live map from getRemarks.
        return remarks.containsKey("OH") && remarks.get("OH") != null && remarks.get("OH").size() > 0;
    }

    /**
     * Same test as hasOpeningHours, applied to key "S".
     */
    public boolean hasServiceNotes() {
        return remarks.containsKey("S") && remarks.get("S") != null && remarks.get("S").size() > 0;
    }

    public List<Location2> getSiblings() {
        // Returns a copy, so callers cannot change the stored list through it. A null passed to
        // setSiblings makes this throw NullPointerException.
        return new ArrayList<>(siblings);
    }

    public void setSiblings(List<Location2> siblings) {
        // Stores the caller's list itself, so later changes to that list show up here.
        this.siblings = siblings;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /*
     * Fields of the legacy location search (main.LocationResponseParser, LocationListScreen).
     */

    private String attributeFilter;
    private String country;
    private int stationNumberFrom = -1;
    private int stationNumberTo = -1;
    private boolean needsLookup;
    private String category;
    private int productClass;
    private String mark;
    private int zLevel;
    private boolean offline;

    /** Station attribute the legacy search filters by; null for none. */
    public String getAttributeFilter() {
        return attributeFilter;
    }

    /** Country of a postal-code search; null for none. */
    public String getCountry() {
        return country;
    }

    /** First station number of a number range search; -1 for none. */
    public int getStationNumberFrom() {
        return stationNumberFrom;
    }

    /** Last station number of a number range search; -1 for none. */
    public int getStationNumberTo() {
        return stationNumberTo;
    }

    /** Whether the location still has to be resolved by a server lookup. */
    public boolean needsLookup() {
        return needsLookup;
    }

    public void setNeedsLookup(boolean needsLookup) {
        this.needsLookup = needsLookup;
    }

    /** POI category. */
    public void setCategory(String category) {
        this.category = category;
    }

    /** Product class bits of the station. */
    public void setProductClass(int productClass) {
        this.productClass = productClass;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /** Floor of an indoor location (0: ground level). */
    public int getZLevel() {
        return zLevel;
    }

    /** Whether the location comes from offline data. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /*
     * The names under which callers use the same data.
     */

    /** As {@link #setAltName(String)}: the name shown instead of the name. */
    public void setDisplayName(String displayName) {
        setAltName(displayName);
    }

    /** As {@link #setRawId(String)}. */
    public void setId(String id) {
        setRawId(id);
    }

    /** As {@link #getPriority()}. */
    public int getScore() {
        return getPriority();
    }

    /** As {@link #getCoordinates()}. */
    public GeoPoint getGeoPoint() {
        return getCoordinates();
    }

    /** As {@link #getCoordinates()}. */
    public GeoPoint toGeoPoint() {
        return getCoordinates();
    }

    /** As {@link #getProducts()}. */
    public List<StopInfo> getStopInfos() {
        return getProducts();
    }
}
