/*
 * Implements Connection on top of one JsonObject, which is either filled from another Connection
 * or wraps JSON that was already parsed. GsonHelper.toJson builds it from a Connection and takes
 * toString, and GsonHelper.fromJson wraps the parsed object. The keys written in the first
 * constructor are therefore exactly the ones the getters read. Stations are nested JsonSection
 * objects and sections are JsonConSection variants in the "cs" array. Dates, validity, messages
 * and the state values pass through the shared Gson, and every getter decodes from the JSON on
 * each call.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;
import de.talnolor.data.GisLocation;
import de.talnolor.data.TalnolorDataTypes.Alternatives;
import de.talnolor.data.TalnolorDataTypes.ChangeRating;
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.Message2;
import de.talnolor.data.ReferenceTable;
import de.talnolor.data.Section;
import de.talnolor.data.SotInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class JsonConnection implements Connection {

    /**
     * Shared instance from GsonHelper. DateTime, ConnectionKey and Message2 use its registered
     * adapters. ConnectionGisType, ProblemState, Alternatives and ChangeRating have no adapter
     * registered there, so Gson's default mapping applies to them.
     */
    private final Gson gson = GsonHelper.getGson();
    private final JsonObject json;

    public JsonConnection(Connection connection) {
        json = new JsonObject();

        // Stations are stored in JsonSection's JSON form and read back by wrapping the nested
        // object, so both directions depend on that class's format.
        json.add("depSt", new JsonSection(connection.getDeparturePlace()).toJsonElement());
        json.add("arrSt", new JsonSection(connection.getArrivalPlace()).toJsonElement());

        json.add("depDate", gson.toJsonTree(connection.getDate(), DateTime.class));

        json.addProperty("dur", connection.getDuration());
        // getDistance is stored under "useableTime" and getWalkDistance under "dist". The getters
        // read these same keys, so the pairing must stay in step on both sides.
        json.addProperty("useableTime", connection.getDistance());
        json.addProperty("dist", connection.getWalkDistance());
        json.addProperty("trCnt", connection.getChangeCount());

        json.add("opDays", gson.toJsonTree(connection.getValidity(), ConnectionKey.class));
        json.addProperty("ecoValue", connection.getCo2());
        json.addProperty("id", connection.getCid());
        json.add("gisType", gson.toJsonTree(connection.getGisType(), ConnectionGisType.class));
        json.addProperty("impAttrAvail", connection.hasOverviewMessages());
        json.addProperty("recKey", connection.getReconContext());
        json.addProperty("badElIdx", connection.getBadSectionIndex());
        json.add("problemState", gson.toJsonTree(connection.getProblemState(), ProblemState.class));
        json.add("altState", gson.toJsonTree(connection.getAlternatives(), Alternatives.class));
        json.add("chgRating", gson.toJsonTree(connection.getChangeRating(), ChangeRating.class));
        // getTransferCount is stored under "hint", the key getTransferCount reads back.
        json.addProperty("hint", connection.getTransferCount());
        json.addProperty("sotAllowed", connection.isShowArsLink());
        json.addProperty("isPrefRoute", connection.isPreferred());

        JsonArray conSections = new JsonArray();
        json.add("cs", conSections);
        // Sections are appended in index order, so getSection(i) reads the entry written from
        // connection.getSection(i).
        for (int i = 0; i < connection.getSectionCount(); i++) {
            conSections.add(toConSectionJson(connection.getSection(i)).asJsonElement());
        }

        // The array is always written, even when empty, so getCount and getMessage find it on JSON
        // produced here.
        JsonArray messages = new JsonArray();
        json.add("msg", messages);
        for (int i = 0; i < connection.getCount(); i++) {
            messages.add(gson.toJsonTree(connection.getMessage(i), Message2.class));
        }
    }

    /**
     * Wraps the caller's object without copying or checking it. A missing required key only shows
     * up as a NullPointerException when its getter runs.
     */
    public JsonConnection(JsonObject json) {
        this.json = json;
    }

    /**
     * Journey is checked before GisLocation, so a leg that is both is written in the journey form.
     * getSection tries the forms in the same order when reading.
     */
    private JsonConSection toConSectionJson(Leg leg) {
        if (leg instanceof Journey) {
            return new JsonJourneyConSection((Journey) leg);
        }
        if (leg instanceof GisLocation) {
            return new JsonIvConSection((GisLocation) leg);
        }
        return new JsonConSection(leg);
    }

    @Override
    public String toString() {
        return json.toString();
    }

    @Override
    public Section getDeparturePlace() {
        return new JsonSection(json.getAsJsonObject("depSt"));
    }

    @Override
    public Section getArrivalPlace() {
        return new JsonSection(json.getAsJsonObject("arrSt"));
    }

    @Override
    public DateTime getDate() {
        // The DateTime is decoded through the registered DateTimeAdapter on every call; nothing is
        // cached.
        return gson.fromJson(json.get("depDate"), DateTime.class);
    }

    @Override
    public int getDuration() {
        return json.getAsJsonPrimitive("dur").getAsInt();
    }

    @Override
    public int getDistance() {
        // The only getter here with a default: JSON without "useableTime" yields -1 instead of
        // failing.
        return JsonUtil.getInt(json, "useableTime", -1);
    }

    @Override
    public int getWalkDistance() {
        return json.getAsJsonPrimitive("dist").getAsInt();
    }

    @Override
    public int getChangeCount() {
        return json.getAsJsonPrimitive("trCnt").getAsInt();
    }

    @Override
    public int getSectionCount() {
        return json.getAsJsonArray("cs").size();
    }

    /**
     * Tries the journey form first and then the "IVCS" form. Each constructor throws
     * IllegalArgumentException when "class" does not match. If neither form matches, the section is
     * read as a plain section.
     */
    @Override
    public Leg getSection(int i) {
        // i must be within the "cs" array; otherwise JsonArray.get throws
        // IndexOutOfBoundsException before any form is tried.
        JsonObject sectionJson = json.getAsJsonArray("cs").get(i).getAsJsonObject();
        try {
            return new JsonJourneyConSection(sectionJson);
        } catch (IllegalArgumentException e) {
            try {
                return new JsonIvConSection(sectionJson);
            } catch (IllegalArgumentException o) {
                return new JsonConSection(sectionJson);
            }
        }
    }

    @Override
    public ConnectionKey getValidity() {
        return gson.fromJson(json.get("opDays"), ConnectionKey.class);
    }

    @Override
    public double getCo2() {
        return json.getAsJsonPrimitive("ecoValue").getAsDouble();
    }

    @Override
    public String getCid() {
        return json.getAsJsonPrimitive("id").getAsString();
    }

    @Override
    public ConnectionGisType getGisType() {
        return gson.fromJson(json.get("gisType"), ConnectionGisType.class);
    }

    @Override
    public boolean hasOverviewMessages() {
        return json.getAsJsonPrimitive("impAttrAvail").getAsBoolean();
    }

    @Override
    public String getReconContext() {
        return json.getAsJsonPrimitive("recKey").getAsString();
    }

    @Override
    public int getBadSectionIndex() {
        return json.getAsJsonPrimitive("badElIdx").getAsInt();
    }

    @Override
    public ProblemState getProblemState() {
        return gson.fromJson(json.get("problemState"), ProblemState.class);
    }

    @Override
    public Alternatives getAlternatives() {
        return gson.fromJson(json.get("altState"), Alternatives.class);
    }

    @Override
    public ChangeRating getChangeRating() {
        return gson.fromJson(json.get("chgRating"), ChangeRating.class);
    }

    @Override
    public ReferenceTable getTariffReference() {
        // Not implemented.
        return null;
    }

    @Override
    public int getTransferCount() {
        return json.getAsJsonPrimitive("hint").getAsInt();
    }

    @Override
    public boolean isShowArsLink() {
        return json.getAsJsonPrimitive("sotAllowed").getAsBoolean();
    }

    @Override
    public boolean isPreferred() {
        return json.getAsJsonPrimitive("isPrefRoute").getAsBoolean();
    }

    @Override
    public SotInfo getSotInfo() {
        // Not implemented.
        return null;
    }

    @Override
    public int getCount() {
        return json.getAsJsonArray("msg").size();
    }

    @Override
    public Message2 getMessage(int i) {
        // Each call decodes the message anew through MessageAdapter; nothing is cached between
        // calls.
        return gson.fromJson(json.getAsJsonArray("msg").get(i), Message2.class);
    }
}
