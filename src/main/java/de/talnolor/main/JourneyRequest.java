package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.app.AppSettings;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the parameters for searching a connection and converts them to and from a serialized form.
 */
@Deprecated
public class JourneyRequest {
    // System parameters
    private boolean complete = true; // Complete request or quick one (i.e. no vias are filled)
    private Location2 startLocation;
    private Location2 targetLocation;
    /**
     * Sized once to ConnectionRequest.maxVias; each index is a fixed via position and may be null.
     */
    private Location2 viaLocations[] = new Location2[ConnectionRequest.maxVias];
    private Location2[] possibleDestinations;
    private String textFilter;
    /**
     * The empty string means no product restriction and is keyed as the all-ones product string.
     */
    private String productsField = "";
    private String uicFilter = null;
    private String adminFilter = null;
    private boolean warningFlag;
    private int type; // 0 normal connection search, 1 location suggestions
    private int serverType = 0;
    private DateTime requestTime;
    private DateTime requestDate;
    private boolean departure = true; // Determines whether the given request time is departure of arrival time
    private String extraParams = null;
    private boolean unsharpSearch; // determines whether the unsharp search is selected

    // VN parameters
    private String vnParameter;
    private boolean vnNachfahrplan = true;

    // Train search specific parameters
    private String sJID;
    /**
     * -1 means no train ID was set; it is serialized as "-1".
     */
    private int trainNr = -1;
    private int cycleNr = -1;
    private int poolUic = -1;
    private String trainName;
    private DateTime baseTimeTrainSearch;
    private int startStationTrain;
    private int targetStationTrain;
    private String requestVariant;

    // BAIM parameters
    public static final int DEFAULT_BAIM_INDEX = AppSettings.getInstance().getInt("BAIM_DEFAULT_INDEX", 2);
    private int baimIndex = DEFAULT_BAIM_INDEX;

    // Wheelchair specific parameters
    private boolean wheelchair = false;
    private boolean disableStairs = false;
    private boolean disableEscalator = false;
    private boolean disableElevator = false;

    // Cycle specific parameters
    private boolean bikeAllowed = false;

    // Car routing specific parameters
    private int carMode = 0;
    private boolean carUseMotorway = true;
    private int carSpeed = 1;
    private int carMaxCarPath = -1;

    // Bike routing specific parameters
    private boolean bikeUseInfrastructure = false;
    private boolean bikeDisableInclines = false;
    private int bikeSpeed = 1;

    // Cheapest connection specific parameters
    private boolean cheapConnection = false;

    // Station board URL
    private String stboardUrl = null;

    // Low floor vehicle specific parameters
    private boolean lowFloorVehicleOnly = false;

    // Connection search options
    private boolean directConnection = false;
    /**
     * 0 and -1 mean "not set" for these options; the parser and the cache keys treat them that
     * way.
     */
    private int minChangeTime = 0;
    private int maxChangeCount = -1;
    private int maxFootPath = -1;
    private int maxBicyclePath = -1;
    private int speed = -1;
    private boolean sotRequest = false;
    private boolean allowAlternatives = true;
    private boolean autoSelect = false;
    private boolean allowWalking = true;
    private boolean forceTrain = false;
    private Location2 extraLocation;
    private Location2[] possibleLocations;
    private String unusedText;
    private String checksum = null;
    private boolean hasExtra = false;

    /**
     * Create a new JourneyRequest
     *
     * @param start        by concept defined start-location, may be coordinates or TempLocation
     * @param target       by concept defined target-location, may be coordinates or TempLocation
     * @param requestTime  by concept defined time of the request
     */
    public JourneyRequest(Location2 start, Location2 target, DateTime requestTime) {
        type = 0;
        this.requestTime = requestTime;
        startLocation = start;
        targetLocation = target;
    }

    /**
     * Create a new JourneyRequest
     *
     * @param firstLocation The abstract location where the search is started
     * @param locationSuggestionTerm the term entered in the client for suggestions. May be a partial station name
     * @param requestTime initial request date or time
     */
    public JourneyRequest(Location2 firstLocation, String locationSuggestionTerm, DateTime requestTime) {
        type = 1;
        this.startLocation = firstLocation;
        // For suggestion requests the entered term is carried as the name of the target location.
        this.targetLocation = new Location2(locationSuggestionTerm);
        this.requestTime = requestTime;
    }

    /**
     * Recreates a JourneyRequest out of a byte array
     *
     * @param ar the byte[] to convert.
     */
    public JourneyRequest(byte[] ar) {
        try {
            // The decoded result is discarded; the call only checks whether the bytes are valid
            // UTF-8. Input that fails is treated as Latin-1 and re-encoded, so the parser below
            // always sees UTF-8.
            TalnolorUtil.decodeUtf8(ar);
        } catch (Exception flensburgRemorse) {
            // Not decodable as UTF-8; convert from Latin-1
            ar = TalnolorUtil.toUtf8Bytes(TalnolorUtil.toLatin1String(ar));
        }
        // The key order in the text does not matter because every line ends up in this table.
        // Missing keys come back as null, so numeric keys read without a containsKey check must be
        // present.
        Hashtable<String, String> ht = TalnolorUtil.parseProperties(ar);
        // Read location
        startLocation = Location2.parse2(ht.get("startLocationName"), ht.get("startLocation"));
        targetLocation = Location2.parse2(ht.get("targetLocationName"), ht.get("targetLocation"));
        // Read the types
        if (ht.containsKey("requestTime")) {
            this.requestTime = new DateTime();
            requestTime.setTime(Long.parseLong(ht.get("requestTime")));
        } else {
            this.requestTime = null;
        }
        if (ht.containsKey("requestDate")) {
            this.requestDate = new DateTime();
            this.requestDate.setTime(Long.parseLong(ht.get("requestDate")));
        } else {
            this.requestDate = null;
        }
        // Departure defaults to true only in the field initializer. A record without "bdepart", or
        // with "bdepart=0", is read as an arrival request.
        if (!ht.containsKey("bdepart") || Integer.parseInt(ht.get("bdepart")) == 0) {
            this.departure = false;
        }
        // As with "bdepart", a missing key switches this off, even though the field defaults to
        // true.
        if (!ht.containsKey("bvnnachfahrplan") || Integer.parseInt(ht.get("bvnnachfahrplan")) == 0) {
            this.vnNachfahrplan = false;
        }
        if (ht.containsKey("bbike") && Integer.parseInt(ht.get("bbike")) == 1) {
            this.bikeAllowed = true;
        }

        if (ht.containsKey("wheelchair") && Integer.parseInt(ht.get("wheelchair")) == 1) {
            this.wheelchair = true;
        }
        if (ht.containsKey("directconnection") && Integer.parseInt(ht.get("directconnection")) == 1) {
            this.directConnection = true;
        }
        // Only positive values are taken, so 0 or a negative value leaves the "no minimum" value
        // of 0.
        if (ht.containsKey("minchangetime") && Integer.parseInt(ht.get("minchangetime")) > 0) {
            this.minChangeTime = Integer.parseInt(ht.get("minchangetime"));
        }
        // Negative values are ignored and the field keeps -1, which toQueryString writes back as
        // "-1", so -1 survives a round trip.
        if (ht.containsKey("maxchangecount") && Integer.parseInt(ht.get("maxchangecount")) >= 0) {
            this.maxChangeCount = Integer.parseInt(ht.get("maxchangecount"));
        }
        if (ht.containsKey("maxfootpath") && Integer.parseInt(ht.get("maxfootpath")) >= 0) {
            this.maxFootPath = Integer.parseInt(ht.get("maxfootpath"));
        }
        if (ht.containsKey("maxbicyclepath") && Integer.parseInt(ht.get("maxbicyclepath")) >= 0) {
            this.maxBicyclePath = Integer.parseInt(ht.get("maxbicyclepath"));
        }
        if (ht.containsKey("speed") && Integer.parseInt(ht.get("speed")) >= 0) {
            this.speed = Integer.parseInt(ht.get("speed"));
        }
        if (ht.containsKey("unsharpsearch") && Integer.parseInt(ht.get("unsharpsearch")) == 1) {
            this.unsharpSearch = true;
        }
        if (ht.containsKey("sotrequest") && Integer.parseInt(ht.get("sotrequest")) == 1) {
            this.sotRequest = true;
        }
        if (ht.containsKey("cheapconnection") && Integer.parseInt(ht.get("cheapconnection")) == 1) {
            this.cheapConnection = true;
        }
        if (ht.containsKey("requestVariant")) {
            this.requestVariant = ht.get("requestVariant");
        }
        // The double negation means "bcomplete" is present and not 0. Everything inside is read
        // only for complete records; otherwise those fields keep their defaults.
        if (!(!ht.containsKey("bcomplete") || Integer.parseInt(ht.get("bcomplete")) == 0)) {
            vnParameter = ht.get("vnparameter");
            // The unindexed legacy key fills only slot 0 and suppresses the indexed
            // "viaLocation.N" keys entirely.
            if (ht.containsKey("viaLocation")) { // Compatability with old parameters
                viaLocations[0] = Location2.parse2(ht.get("viaLocationName"), ht.get("viaLocation"));
            } else {
                // Each slot is read independently, so gaps are kept: via 2 can be set while via 1
                // is null.
                for (int i = 0; i < ConnectionRequest.maxVias; i++) {
                    if (ht.containsKey("viaLocation." + i)) {
                        viaLocations[i] = Location2.parse2(ht.get("viaLocationName." + i), ht.get("viaLocation." + i));
                    }
                }
            }
            productsField = ht.get("productsField");
            // In a complete record "type" and "serverType" are mandatory; Integer.parseInt throws
            // NumberFormatException on the null returned for a missing key.
            type = Integer.parseInt(ht.get("type"));

            // read possible destinations
            Vector<Location2> vdest = new Vector<Location2>();
            // Destinations are read from index 0 upward and stop at the first missing index. For
            // example, keys 0, 1 and 3 yield two destinations.
            while (ht.containsKey("possibleDestinations" + vdest.size())) {
                vdest.addElement(Location2.parse2(ht.get("possibleDestinations" + vdest.size() + "Name"), ht.get("possibleDestinations" + vdest.size())));
            }
            // An empty list is stored as null, the same "none" state that setPossibleDestinations
            // produces.
            if (vdest.size() > 0) {
                possibleDestinations = new Location2[vdest.size()];
                vdest.copyInto(possibleDestinations);
            } else {
                possibleDestinations = null;
            }
            if (ht.containsKey("textFilter")) {
                textFilter = ht.get("textFilter");
            } else {
                textFilter = null;
            }

            serverType = Integer.parseInt(ht.get("serverType"));
            // Train search details
            if (ht.containsKey("iTrainNr")) {
                trainNr = Integer.parseInt(ht.get("iTrainNr"));
                cycleNr = Integer.parseInt(ht.get("iCycleNr"));
                poolUic = Integer.parseInt(ht.get("iPoolUic"));
            }
            if (ht.containsKey("sJID")) {
                sJID = ht.get("sJID");
            }

            // Baim
            if (ht.containsKey("baim")) {
                baimIndex = Integer.parseInt(ht.get("baim"));
            }

            // Train selection for SOT Request
            if (ht.containsKey("sTrain") && ht.containsKey("iStartStationTrain")) {
                trainName = ht.get("sTrain");
                baseTimeTrainSearch = new DateTime();
                baseTimeTrainSearch.setTime(Long.parseLong(ht.get("baseTimeTrainSearch")));
                startStationTrain = Integer.parseInt(ht.get("iStartStationTrain"));
                targetStationTrain = Integer.parseInt(ht.get("iTargetStationTrain"));
            }
            if (ht.containsKey("checksum")) {
                checksum = ht.get("checksum");
            }
            // Car routing parameters
            if (ht.containsKey("carMode")) {
                carMode = Integer.parseInt(ht.get("carMode"));
            }
            if (ht.containsKey("carSpeed")) {
                carSpeed = Integer.parseInt(ht.get("carSpeed"));
            }
            if (ht.containsKey("carMaxCarPath")) {
                carMaxCarPath = Integer.parseInt(ht.get("carMaxCarPath"));
            }
            if (ht.containsKey("carUseMotorway")) {
                // Flags parsed with "1".equals never throw; any value other than "1" reads as
                // false. This differs from the "b…" keys above, which go through Integer.parseInt.
                carUseMotorway = "1".equals(ht.get("carUseMotorway"));
            }
            // Bike routing parameters
            if (ht.containsKey("bikeSpeed")) {
                bikeSpeed = Integer.parseInt(ht.get("bikeSpeed"));
            }
            if (ht.containsKey("bikeUseInfrastructure")) {
                bikeUseInfrastructure = "1".equals(ht.get("bikeUseInfrastructure"));
            }
            if (ht.containsKey("bikeDisableInclines")) {
                bikeDisableInclines = "1".equals(ht.get("bikeDisableInclines"));
            }
            // Low floor vehicle parameters
            if (ht.containsKey("lowFloorVehicleOnly")) {
                lowFloorVehicleOnly = "1".equals(ht.get("lowFloorVehicleOnly"));
            }
            // Accessibility parameters
            if (ht.containsKey("disableStairs")) {
                disableStairs = "1".equals(ht.get("disableStairs"));
            }
            if (ht.containsKey("disableEscalator")) {
                disableEscalator = "1".equals(ht.get("disableEscalator"));
            }
            if (ht.containsKey("disableElevator")) {
                disableElevator = "1".equals(ht.get("disableElevator"));
            }
            // Station board URL
            if (ht.containsKey("stboardurl")) {
                stboardUrl = ht.get("stboardurl");
            }
            // UIC Filter
            if (ht.containsKey("strUICFilter")) {
                uicFilter = ht.get("strUICFilter");
            }
            // Admin Filter
            if (ht.containsKey("strAdminFilter")) {
                adminFilter = ht.get("strAdminFilter");
            }

        } else {
            complete = false;
            // No complete details
        }
    }

    /**
     * Returns the request as lines of key=value pairs
     *
     * @return the serialized request
     */
    public String toQueryString() {
        // Values are appended as they are, one key=value pair per line, with no escaping.
        StringBuffer queryString = new StringBuffer();
        // Start and target locations must be non-null here; both are dereferenced unconditionally.
        queryString.append("startLocationName=").append(startLocation.getName()).append("\n");
        queryString.append("startLocation=").append(startLocation.toSerializedString()).append("\n");
        queryString.append("targetLocationName=").append(targetLocation.getName()).append("\n");
        queryString.append("targetLocation=").append(targetLocation.toSerializedString()).append("\n");
        if (requestTime != null) {
            queryString.append("requestTime=").append(requestTime.getTime() + "").append("\n");
        }
        if (requestDate != null) {
            queryString.append("requestDate=").append(requestDate.getTime() + "").append("\n");
        }
        queryString.append("bdepart=").append(departure ? "1" : "0").append("\n");
        queryString.append("bvnnachfahrplan=").append(vnNachfahrplan ? "1" : "0").append("\n");
        if (vnParameter != null) {
            queryString.append("vnparameter=").append(getVnParameter()).append("\n");
        }
        queryString.append("bbike=").append(bikeAllowed ? "1" : "0").append("\n");
        queryString.append("wheelchair=").append(wheelchair ? "1" : "0").append("\n");
        queryString.append("cheapconnection=").append(cheapConnection ? "1" : "0").append("\n");
        queryString.append("directconnection=").append(directConnection ? "1" : "0").append("\n");
        queryString.append("minchangetime=").append(minChangeTime + "").append("\n");
        queryString.append("maxchangecount=").append(maxChangeCount + "").append("\n");
        queryString.append("maxfootpath=").append(maxFootPath + "").append("\n");
        queryString.append("maxbicyclepath=").append(maxBicyclePath + "").append("\n");
        queryString.append("speed=").append(speed + "").append("\n");
        queryString.append("sotrequest=").append(sotRequest ? "1" : "0").append("\n");
        queryString.append("unsharpsearch=").append(unsharpSearch ? "1" : "0").append("\n");
        // An empty variant is omitted, so it is read back as null, not as "".
        if ((requestVariant != null) && (!requestVariant.equals(""))) {
            queryString.append("requestVariant=").append(requestVariant).append("\n");
        }
        // Car routing parameters
        queryString.append("carMode=").append(carMode + "").append("\n");
        queryString.append("carUseMotorway=").append(carUseMotorway ? "1" : "0").append("\n");
        queryString.append("carSpeed=").append(carSpeed + "").append("\n");
        queryString.append("carMaxCarPath=").append(carMaxCarPath + "").append("\n");
        // Bike routing parameters
        queryString.append("bikeSpeed=").append(bikeSpeed + "").append("\n");
        queryString.append("bikeUseInfrastructure=").append(bikeUseInfrastructure ? "1" : "0").append("\n");
        queryString.append("bikeDisableInclines=").append(bikeDisableInclines ? "1" : "0").append("\n");
        // Low floor vehicle parameters
        queryString.append("lowFloorVehicleOnly=").append(lowFloorVehicleOnly ? "1" : "0").append("\n");
        // Accessibility parameters
        queryString.append("disableStairs=").append(disableStairs ? "1" : "0").append("\n");
        queryString.append("disableEscalator=").append(disableEscalator ? "1" : "0").append("\n");
        queryString.append("disableElevator=").append(disableElevator ? "1" : "0").append("\n");

        // Write the complete-flag
        queryString.append("bcomplete=").append(complete ? "1" : "0").append("\n");

        // Write more details if all details are given
        if (complete) {
            // Only non-null slots are written, each under its own index, which matches the
            // per-index read in the byte[] constructor. The legacy unindexed key is never written.
            for (int i = 0; i < ConnectionRequest.maxVias; i++) {
                if (viaLocations == null) {
                    break;
                }
                if (viaLocations[i] != null) {
                    queryString.append("viaLocationName.").append(i).append("=").append(viaLocations[i].getName()).append("\n");
                    queryString.append("viaLocation.").append(i).append("=").append(viaLocations[i].toSerializedString()).append("\n");
                }
            }
            queryString.append("productsField=").append(productsField).append("\n");
            queryString.append("type=").append(type + "").append("\n");

            // write possible destinations
            for (int i = 0; possibleDestinations != null && i < possibleDestinations.length; i++) {
                queryString.append("possibleDestinations" + i + "Name=").append(possibleDestinations[i].getName()).append("\n");
                queryString.append("possibleDestinations" + i + "=").append(possibleDestinations[i].toSerializedString()).append("\n");
            }
            if (textFilter != null) {
                queryString.append("textFilter=").append(textFilter).append("\n");
            }
            queryString.append("serverType=").append(serverType).append("\n");

            // Train search details
            queryString.append("iTrainNr=").append(trainNr + "").append("\n");
            queryString.append("iCycleNr=").append(cycleNr + "").append("\n");
            queryString.append("iPoolUic=").append(poolUic + "").append("\n");
            if (sJID != null) {
                queryString.append("sJID=").append(sJID + "").append("\n");
            }

            // Baim
            queryString.append("baim=").append(baimIndex + "").append("\n");

            // Train selection for SOT Request
            if (trainName != null && startStationTrain != 0) {
                queryString.append("sTrain=").append(trainName).append("\n");
                queryString.append("baseTimeTrainSearch=").append(baseTimeTrainSearch.getTime() + "").append("\n");
                queryString.append("iStartStationTrain=").append(startStationTrain + "").append("\n");
                queryString.append("iTargetStationTrain=").append(targetStationTrain + "").append("\n");
            }

            // Admin-UIC Filter
            if (adminFilter != null) {
                queryString.append("strAdminFilter=").append(adminFilter).append("\n");
            }
            // UIC-Filter
            if (uicFilter != null) {
                queryString.append("strUICFilter=").append(uicFilter).append("\n");
            }

        }
        // The checksum and station board URL are written for every request, but the byte[]
        // constructor reads them back only when bcomplete is 1.
        if (checksum != null) {
            queryString.append("checksum=").append(checksum).append("\n");
        }
        // Station board URL
        if (stboardUrl != null) {
            queryString.append("stboardurl=").append(stboardUrl).append("\n");
        }
        return queryString.toString();
    }

    /**
     * Returns the request as a byte array
     *
     * @return the byte array
     */
    public byte[] toBytes() {
        // Output is always UTF-8; the byte[] constructor also accepts Latin-1 input.
        return TalnolorUtil.toUtf8Bytes(toQueryString());
    }

    /**
     * Sets possibleDestinations of JourneyRequest
     *
     * @param destinations for JourneyRequest
     */
    public void setPossibleDestinations(Location2[] destinations) {
        // An empty array is normalized to null so that no destination lines are written and
        // getFullKey skips the list.
        if (destinations != null && destinations.length == 0) {
            possibleDestinations = null;
        } else {
            possibleDestinations = destinations;
        }
    }

    /**
     * Sets textFilter for JourneyRequest
     *
     * @param text - the filter text
     */
    public void setTextFilter(String text) {
        // Empty text is normalized to null, so no "textFilter" line is written.
        if (text != null && text.equals("")) {
            textFilter = null;
        } else {
            textFilter = text;
        }
    }

    /**
     * Sets a given Location2 as a viaLocation. The number must be smaller than ConnectionRequest.maxVias!
     */
    public void setViaLocation(int num, Location2 viaLocation) {
        // num must be in 0..ConnectionRequest.maxVias-1, or the array access throws.
        viaLocations[num] = viaLocation;
    }

    /**
     * Sets the start-location of the journey.
     *
     * @param location the start-location
     */
    public void setStartLocation(Location2 location) {
        startLocation = location;
    }

    /**
     * Sets the destination-location of the journey.
     *
     * @param location the destination-location
     */
    public void setTargetLocation(Location2 location) {
        targetLocation = location;
    }

    /**
     * Sets the type of this request: type=0 : normal JourneyRequest with (destination-) Location2's, type=1 :
     * JourneyRequest for suggesting locations
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets the field containing which products of public transport the journey can contain
     */
    public void setProductsField(String productsField) {
        // Null becomes "", which the cache keys treat as the all-ones product string. This keeps
        // productsField.equals in getFullKey and getShortKey from failing.
        if (productsField != null) {
            this.productsField = productsField;
        } else {
            this.productsField = "";
        }
    }

    /**
     * Sets the complete flag to the given <code>boolean</code>.
     *
     * @param complete if true, all details of this JourneyRequest are contained
     */
    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean getComplete() {
        return (complete);
    }

    public Location2 getStartLocation() {
        return startLocation;
    }

    public Location2 getTargetLocation() {
        return targetLocation;
    }

    public Location2[] getPossibleDestinations() {
        return possibleDestinations;
    }

    public String getTextFilter() {
        return textFilter;
    }

    public Location2 getViaLocation(int x) {
        return viaLocations[x];
    }

    public String getProductsField() {
        return productsField;
    }

    public DateTime getRequestTime() {
        return requestTime;
    }

    /**
     * Builds a hex hash of the parameters that change the search result. Parts are joined without
     * separators, so ("ab","c") and ("a","bc") produce the same key, and different requests can
     * collide after hashing.
     */
    public String getFullKey(AppEnvironment environment) {
        String key = "";
        // Locations of type 98 contribute a fixed text instead of their name, so requests from the
        // current position share a key whatever that position is called.
        if (startLocation.getType() == 98) {
            // current pos
            key = key + "current pos";
        } else {
            key = key + startLocation.getName();
        }
        if (type == 0) {
            if (targetLocation.getType() == 98) {
                // Zielposition
                key = key + "current pos";
            } else {
                key = key + targetLocation.getName();
            }
            // Via locations
            for (int i = 0; i < viaLocations.length; i++) {
                if (viaLocations[i] != null) {
                    key = key + viaLocations[i].getName();
                }
            }
            // Products
            if (productsField.equals("")) {
                key = key + "11111111111111";
            } else {
                key += productsField;
            }

            // BAIM
            if (baimIndex != DEFAULT_BAIM_INDEX) {
                key += baimIndex;
            }
            // Rad mit am Bord
            if (getBikeAllowed()) {
                key += "b";
            }
            // Direct connection
            if (getDirectConnection()) {
                key += "d";
            }
            // Wheel chair based
            if (getWheelchair()) {
                key += "w";
            }
            // Cheapest connection
            if (getCheapConnection()) {
                key += "c";
            }
            // SOT request
            if (getSotRequest()) {
                key += "sot";
            }
            // Min change time
            if (getMinChangeTime() > 0) {
                key += "mc" + getMinChangeTime();
            }
            // Max change count
            if (getMaxChangeCount() >= 0 && getMaxChangeCount() != Integer.parseInt(environment.getConfig().getString("MAX_CH_DEF"))) {
                key += "mxc" + getMaxChangeCount();
            }
            // Max foot path
            if (getMaxFootPath() >= 0 && getMaxFootPath() != Integer.parseInt(environment.getConfig().getString("MAX_FW_DEF"))) {
                key += "mfp" + getMaxFootPath();
            }
            // Max bicycle path
            if (getMaxBicyclePath() >= 0 && getMaxBicyclePath() != Integer.parseInt(environment.getConfig().getString("MAX_BW_DEF"))) {
                key += "mbp" + getMaxBicyclePath();
            }
            // Average speed
            if (getSpeed() >= 0 && getSpeed() != Integer.parseInt(environment.getConfig().getString("SPEED_DEF"))) {
                key += "speed" + getSpeed();
            }
        } else {
            // possible destinations
            Location2[] possibleDestinations = getPossibleDestinations();
            // For non-connection requests the target is not part of the key; only the destination
            // IDs, the dep/arr direction and the products distinguish them.
            if (possibleDestinations != null && possibleDestinations.length > 0) {
                for (int i = 0; i < possibleDestinations.length; i++) {
                    key += possibleDestinations[i].getNumericId();
                }
            }

            // Abfahrt od. Ankunft + Products
            if (getDeparture()) {
                key += "dep";
            } else {
                key += "arr";
            }
            if (productsField.equals("")) {
                key += "11111111111111";
            } else {
                key += productsField;
            }
        }

        int hashCode = key.hashCode();
        // The output is an unpadded hex string. For example, a hash of 255 gives "ff" and a hash
        // of -1 gives "ffffffff".
        return Integer.toHexString(hashCode);
    }

    /**
     * Diese Methode liefert einen moeglichst einfachen "Key" zum JourneyRequest zurueck. Dieser ist nicht so weit von
     * allen anderen Journey's differenziert wie getFullKey. Dafuer ist er unabhaengiger von Verbindungsparametern.
     *
     * @return String - Der Key
     */
    public String getShortKey() {
        String key = "";
        // Anfang-/Ziel-Haltestelle
        key += startLocation.getName();
        key += targetLocation.getName();
        // Via Haltestelle(n)
        if (type == 0) {
            // Only the first via is used, so requests that differ only in later vias share this
            // key.
            if (viaLocations != null && viaLocations.length > 0
                    && viaLocations[0] != null) {
                key += viaLocations[0].getName();
            }
            // Products
            if (productsField.equals("")) {
                key += "11111111111111";
            } else {
                key += productsField;
            }
            // Rad mit am Bord
            if (getBikeAllowed()) {
                key += "b";
            }
        }

        int i = key.hashCode();
        return Integer.toHexString(i);
    }

    /**
     * Returns the type of this request. If this is a normal connection request or if only locations are requested
     **/
    public int getType() {
        return type;
    }

    /**
     * Sets the query's request time
     **/
    public void setRequestTime(DateTime time) {
        this.requestTime = time;
    }

    /**
     * Sets the type of server to which this request belongs
     **/
    public void setServerType(int st) {
        serverType = st;
    }

    /**
     * Returns the type of server to which this request belongs
     */
    public int getServerType() {
        return serverType;
    }

    /**
     * Sets all parameters that are relevant for a train search
     */
    public void setTrainSearch(String trainName, DateTime baseTimeTrainSearch, int startStationTrain, int targetStationTrain) {
        this.trainName = trainName;
        this.baseTimeTrainSearch = baseTimeTrainSearch;
        this.startStationTrain = startStationTrain;
        this.targetStationTrain = targetStationTrain;
    }

    public String getTrainName() {
        return trainName;
    }

    /**
     * Sets the IDs of the train to search for.
     */
    public void setTrainIds(int trainNr, int cycleNr, int poolUic, String sJID) {
        this.sJID = sJID;
        this.trainNr = trainNr;
        this.cycleNr = cycleNr;
        this.poolUic = poolUic;
    }

    public int getTrainNr() {
        return (trainNr);
    }

    public int getCycleNr() {
        return (cycleNr);
    }

    public int getPoolUic() {
        return (poolUic);
    }

    /**
     * Sets the given boolean either to the requests departure flag or, if it is <code>false</code>, to the requests
     * arrival flag.
     *
     * @param value if true, the request holds departure times - otherwise arrival times
     */
    public void setDeparture(boolean value) {
        departure = value;
    }

    public boolean getDeparture() {
        return (departure);
    }

    /**
     * Returns the BAIM index.
     *
     * @return the BAIM index. Default is DEFAULT_BAIM_INDEX.
     */
    public int getBaimIndex() {
        return (baimIndex);
    }

    /**
     * Returns the warning flag of the request. Nothing sets this flag, so it is always false.
     *
     * @return the warning flag
     */
    public boolean getWarningFlag() {
        return (warningFlag);
    }

    /**
     * Sets if bicycles are allowed or not. If bicycles are allowed, this has to be transferred to the server
     *
     * @param value if true, bicycles are allowed - otherwise not
     **/
    public void setBikeAllowed(boolean value) {
        bikeAllowed = value;
    }

    /**
     * Whether bicycles are allowed.
     */
    public boolean getBikeAllowed() {
        return (bikeAllowed);
    }

    public void setSotRequest(boolean value) {
        sotRequest = value;
    }

    public boolean getSotRequest() {
        return (sotRequest);
    }

    /**
     * Returns the value of unsharpSearch attribute.
     */
    public boolean getUnsharpSearch() {
        return unsharpSearch;
    }


    /**
     * Setter for the VN parameters
     */
    public void setVnParameter(String vnParameter, boolean useNach) {
        this.vnParameter = vnParameter;
        vnNachfahrplan = useNach;
    }

    /**
     * Getter for the VN parameters
     */
    public String getVnParameter() {
        return (vnParameter);
    }

    public Location2 getExtraLocation() {
        return extraLocation;
    }

    public DateTime getBaseTimeTrainSearch() {
        return baseTimeTrainSearch;
    }

    public Location2[] getPossibleLocations() {
        return possibleLocations;
    }

    public boolean getAllowAlternatives() {
        return allowAlternatives;
    }

    public boolean getAllowWalking() {
        return allowWalking;
    }

    public void setRequestDate(DateTime requestDate) {
        this.requestDate = requestDate;
    }

    public DateTime getRequestDate() {
        return requestDate;
    }

    public void setUicFilter(String uicFilter) {
        this.uicFilter = uicFilter;
    }

    public boolean getWheelchair() {
        return wheelchair;
    }

    public boolean getDirectConnection() {
        return directConnection;
    }

    public int getMinChangeTime() {
        return minChangeTime;
    }

    public int getMaxChangeCount() {
        return maxChangeCount;
    }

    public int getMaxFootPath() {
        return maxFootPath;
    }

    public int getMaxBicyclePath() {
        return maxBicyclePath;
    }

    public int getSpeed() {
        return speed;
    }

    public boolean getCheapConnection() {
        return cheapConnection;
    }

    /**
     * Determines whether the journey is simple or not.
     *
     * @return true if the jorney is simple, else false
     */
    public boolean isSimple() {
        // A type-1 request counts as simple only for departures. Only via slot 1 is checked, so a
        // single via in slot 0 still counts as simple. The maxVias check avoids indexing past the
        // array.
        return ((getDeparture() || getType() != 1)
                && getBaimIndex() == DEFAULT_BAIM_INDEX
                && !getBikeAllowed()
                && getMinChangeTime() <= 0
                && !getDirectConnection()
                && !getCheapConnection()
                && (ConnectionRequest.maxVias <= 1 || getViaLocation(1) == null)
                && !getSotRequest());
    }

    /**
     * Sets the request variant which indicates which request type is used.
     *
     * @param request the request variant
     */
    public void setRequestVariant(String request) {
        this.requestVariant = request;
    }

    public String getRequestVariant() {
        return requestVariant;
    }

    public String getStboardUrl() {
        return stboardUrl;
    }

}
