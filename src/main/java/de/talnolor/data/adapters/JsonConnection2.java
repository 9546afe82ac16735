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

/**
 * A Connection backed by a JsonObject. The copying constructor writes every value once, and each
 * getter decodes it again on every call.
 */
public class JsonConnection2 implements Connection {

    private final Gson gson = GsonHelper.getGson();
    private final JsonObject json;

    public JsonConnection2(Connection connection) {
        json = new JsonObject();

        // Stations are stored in JsonConnection's JSON form and read back by wrapping the nested
        // object, so both directions depend on that class's format.
        json.add("depSt", new JsonConnection(connection.getDepSt()).toJsonElement());
        json.add("arrSt", new JsonConnection(connection.getArrSt()).toJsonElement());

        json.add("depDate", gson.toJsonTree(connection.getDepDate(), DateTime.class));

        json.addProperty("dur", connection.getDur());
        // "useableTime" is the only key read with a fallback: getUseableTime passes -1 as the
        // default. The other getters expect their key to be present.
        json.addProperty("useableTime", connection.getUseableTime());
        json.addProperty("dist", connection.getDist());
        json.addProperty("trCnt", connection.getTrCnt());

        json.add("opDays", gson.toJsonTree(connection.getOpDays(), ConnectionKey.class));
        json.addProperty("ecoValue", connection.getEcoValue());
        json.addProperty("id", connection.getId());
        json.add("gisType", gson.toJsonTree(connection.getGisType(), ConnectionGisType.class));
        json.addProperty("impAttrAvail", connection.isImpAttrAvail());
        json.addProperty("recKey", connection.getRecKey());
        json.addProperty("badElIdx", connection.getBadElIdx());
        json.add("problemState", gson.toJsonTree(connection.getProblemState(), ProblemState.class));
        json.add("altState", gson.toJsonTree(connection.getAltState(), Alternatives.class));
        json.add("chgRating", gson.toJsonTree(connection.getChgRating(), ChangeRating.class));
        json.addProperty("hint", connection.getHint());
        json.addProperty("sotAllowed", connection.isSotAllowed());
        json.addProperty("isPrefRoute", connection.isPrefRoute());

        // Both arrays are attached by reference before the loops, so the elements added afterwards
        // end up in json.
        JsonArray conSections = new JsonArray();
        json.add("cs", conSections);
        for (int i = 0; i < connection.getConSectionCount(); i++) {
            // Each section is converted by runtime type, so its "class" tag matches what
            // getConSection tries when reading.
            conSections.add(toConSectionJson(connection.getConSection(i)).asJsonElement());
        }

        JsonArray messages = new JsonArray();
        json.add("msg", messages);
        for (int i = 0; i < connection.getCount(); i++) {
            messages.add(gson.toJsonTree(connection.getMessage(i), Message.class));
        }
    }

    /**
     * Wraps the given object without copying or checking keys.
     */
    public JsonConnection2(JsonObject json) {
        this.json = json;
    }

    /**
     * The order of the checks matters. A leg that is both a Journey and a GisLocation is stored as
     * a journey section.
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
    public Section getDepSt() {
        return new JsonConnection(json.getAsJsonObject("depSt"));
    }

    @Override
    public Section getArrSt() {
        return new JsonConnection(json.getAsJsonObject("arrSt"));
    }

    @Override
    public DateTime getDepDate() {
        return gson.fromJson(json.get("depDate"), DateTime.class);
    }

    @Override
    public int getDur() {
        return json.getAsJsonPrimitive("dur").getAsInt();
    }

    @Override
    public int getUseableTime() {
        return JsonUtil.getInt(json, "useableTime", -1);
    }

    @Override
    public int getDist() {
        return json.getAsJsonPrimitive("dist").getAsInt();
    }

    @Override
    public int getTrCnt() {
        return json.getAsJsonPrimitive("trCnt").getAsInt();
    }

    @Override
    public int getConSectionCount() {
        return json.getAsJsonArray("cs").size();
    }

    /**
     * Tries the journey form first and then the "IVCS" form. Each constructor throws
     * IllegalArgumentException when "class" does not match. If neither form matches, the result is
     * null.
     */
    @Override
    public Leg getConSection(int i) {
        JsonObject obj = json.getAsJsonArray("cs").get(i).getAsJsonObject();
        try {
            return new JsonJourneyConSection(obj);
        } catch (IllegalArgumentException e) {
            try {
                return new JsonIvConSection(obj);
            } catch (IllegalArgumentException o) {
                return null;
            }
        }
    }

    @Override
    public ConnectionKey getOpDays() {
        return gson.fromJson(json.get("opDays"), ConnectionKey.class);
    }

    @Override
    public double getEcoValue() {
        return json.getAsJsonPrimitive("ecoValue").getAsDouble();
    }

    @Override
    public String getId() {
        return json.getAsJsonPrimitive("id").getAsString();
    }

    @Override
    public ConnectionGisType getGisType() {
        return gson.fromJson(json.get("gisType"), ConnectionGisType.class);
    }

    @Override
    public boolean isImpAttrAvail() {
        return json.getAsJsonPrimitive("impAttrAvail").getAsBoolean();
    }

    @Override
    public String getRecKey() {
        return json.getAsJsonPrimitive("recKey").getAsString();
    }

    @Override
    public int getBadElIdx() {
        return json.getAsJsonPrimitive("badElIdx").getAsInt();
    }

    @Override
    public ProblemState getProblemState() {
        return gson.fromJson(json.get("problemState"), ProblemState.class);
    }

    @Override
    public Alternatives getAltState() {
        return gson.fromJson(json.get("altState"), Alternatives.class);
    }

    @Override
    public ChangeRating getChgRating() {
        return gson.fromJson(json.get("chgRating"), ChangeRating.class);
    }

    @Override
    public ReferenceTable getRefTable() {
        // Not implemented.
        return null;
    }

    @Override
    public int getHint() {
        return json.getAsJsonPrimitive("hint").getAsInt();
    }

    @Override
    public boolean isSotAllowed() {
        return json.getAsJsonPrimitive("sotAllowed").getAsBoolean();
    }

    @Override
    public boolean isPrefRoute() {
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
        return gson.fromJson(json.getAsJsonArray("msg").get(i), Message.class);
    }
}
