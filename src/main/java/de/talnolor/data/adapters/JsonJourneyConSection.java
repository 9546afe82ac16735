/*
 * A leg that is also a Journey. The JSON is tagged "JourneyCS" and holds the embedded departure
 * under "journey", plus stops, parallel departures, the start date, service-day ranges and three
 * string lists. A JsonJourney built over the "journey" entry is kept in a field, and the product
 * and departure getters delegate to it. Stop, leg, date and list getters read this object's own
 * keys. The two static tokens provide the generic Group types that Gson needs in both directions.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Caption;
import de.talnolor.data.DateTime;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.ExtraMarker;
import de.talnolor.data.FrequencyInfo;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Group;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.data.Journey;
import de.talnolor.data.Departure;
import de.talnolor.data.Section;
import de.talnolor.data.RouteBase;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.fetch.TaskFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class JsonJourneyConSection extends JsonConSection implements Journey {
    /**
     * Created once and shared by all instances. The same type is used for names, codes and
     * directions, both when writing and when reading.
     */
    private static final Type stringListType = new StringListTypeToken().getType();
    private static final Type dateRangeListType = new DateRangeListTypeToken().getType();
    /**
     * Built once per instance in either constructor; every delegated getter goes through it
     * instead of re-reading "journey".
     */
    private final JsonJourney journey;

    public JsonJourneyConSection(JsonObject json) {
        super(json);
        // The tag check runs before the "journey" entry is read, so JSON of another section kind
        // fails here with a clear message.
        if (!"JourneyCS".equals(JsonUtil.getString(json, "class"))) {
            throw new IllegalArgumentException("JsonJourneyConSection: invalid 'class' value");
        }
        this.journey = new JsonJourney(json.getAsJsonObject("journey"));
    }

    public JsonJourneyConSection(Journey journey) {
        super(journey);
        // Writing the tag lets this JSON pass the wrapping constructor's check when it is read
        // back.
        json.addProperty("class", "JourneyCS");
        this.journey = new JsonJourney(journey);
        // The departure's own element is stored as the "journey" entry, so the wrapping
        // constructor rebuilds the delegate from it.
        json.add("journey", this.journey.toJsonElement());

        JsonArray stops = new JsonArray();
        // Stops are copied in index order, so getStop(i) later returns the stop at the same index
        // in the source journey.
        for (int i = 0; i < journey.getStopCount(); i++) {
            stops.add(new JsonSection(journey.getStop(i)).toJsonElement());
        }
        json.add("stops", stops);

        JsonArray parallelTrains = new JsonArray();
        // Parallel departures are copied by index into "parTr". A journey with 2 legs stores an
        // array of size 2, and getLegCount and getDeparture read that same array.
        for (int i = 0; i < journey.getLegCount(); i++) {
            parallelTrains.add(new JsonJourney(journey.getDeparture(i)).toJsonElement());
        }
        json.add("parTr", parallelTrains);

        json.add("depDate", gson.toJsonTree(journey.getStartDate(), DateTime.class));

        // The full generic types are passed so Gson treats each element by its declared type
        // rather than its runtime class.
        json.add("opDays", gson.toJsonTree(journey.getServiceDays(), dateRangeListType));
        json.add("names", gson.toJsonTree(journey.getNames(), stringListType));
        // Codes are stored under "numbers" and read back by getCodes from the same key.
        json.add("numbers", gson.toJsonTree(journey.getCodes(), stringListType));
        json.add("dirs", gson.toJsonTree(journey.getDirections(), stringListType));
    }

    @Override
    public int getLegCount() {
        return json.getAsJsonArray("parTr").size();
    }

    @Override
    public Departure getDeparture(int i) {
        return new JsonJourney(json.getAsJsonArray("parTr").get(i).getAsJsonObject());
    }

    @Override
    public boolean isComplete() {
        // Always true, whichever constructor built the instance.
        return true;
    }

    @Override
    public void setExtraMarker(ExtraMarker m) {
        // Not implemented.
    }

    @Override
    public ExtraMarker getExtraMarker() {
        // Not implemented.
        return null;
    }

    @Override
    public String getLine() {
        return journey.getLine();
    }

    @Override
    public String getNumber() {
        return journey.getNumber();
    }

    @Override
    public String getOperator() {
        return journey.getOperator();
    }

    @Override
    public String getAdministration() {
        return journey.getAdministration();
    }

    @Override
    public String getShortName() {
        return journey.getShortName();
    }

    @Override
    public String getCategory() {
        return journey.getCategory();
    }

    @Override
    public String getLineRc() {
        return journey.getLineRc();
    }

    @Override
    public String getIcon() {
        return journey.getIcon();
    }

    @Override
    public String getIconText() {
        return journey.getIconText();
    }

    @Override
    public String getShortIconText() {
        return journey.getShortIconText();
    }

    @Override
    public int getProductClass() {
        return journey.getProductClass();
    }

    @Override
    public ProblemState getProblemState() {
        return journey.getProblemState();
    }

    @Override
    public String getOrigin() {
        return journey.getOrigin();
    }

    @Override
    public String getDirection() {
        return journey.getDirection();
    }

    @Override
    public FrequencyInfo getFrequency() {
        return journey.getFrequency();
    }

    @Override
    public Caption getCaption() {
        return journey.getCaption();
    }

    @Override
    public boolean hasJourneyId() {
        return journey.hasJourneyId();
    }

    @Override
    public boolean hasPrognosis() {
        return journey.hasPrognosis();
    }

    @Override
    public void loadDetails(TaskFactory taskFactory, LoadCallback callback) {
        journey.loadDetails(taskFactory, callback);
    }

    @Override
    public RouteBase getRoute() {
        return journey.getRoute();
    }

    @Override
    public GeoPoint getPosition() {
        // Not implemented.
        return null;
    }

    @Override
    public DateTime getStartDate() {
        // The start date is deserialized on every call through the DateTime handling registered in
        // Gson.
        return gson.fromJson(json.get("depDate"), DateTime.class);
    }

    @Override
    public int getStopCount() {
        return json.getAsJsonArray("stops").size();
    }

    @Override
    public Section getStop(int i) {
        // A new JsonSection wrapper is created on each call. The index must be within 0 to
        // getStopCount() - 1.
        return new JsonSection(json.getAsJsonArray("stops").get(i).getAsJsonObject());
    }

    @Override
    public Group<ConnectionKey> getServiceDays() {
        return gson.fromJson(json.get("opDays"), dateRangeListType);
    }

    @Override
    public Group<String> getNames() {
        return gson.fromJson(json.get("names"), stringListType);
    }

    @Override
    public Group<String> getCodes() {
        return gson.fromJson(json.get("numbers"), stringListType);
    }

    @Override
    public Group<String> getDirections() {
        return gson.fromJson(json.get("dirs"), stringListType);
    }
}
