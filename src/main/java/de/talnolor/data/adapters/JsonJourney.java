/*
 * Adds departure fields to a JSON-backed product: line code, problem state, origin, destination,
 * caption text and an optional frequency. One constructor wraps parsed JSON. The other copies a
 * Departure after the superclass constructor has filled the shared json with the product fields.
 * Getters re-read their keys on each call. Journey id, prognosis, details, route and position are
 * not stored.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Caption;
import de.talnolor.data.Departure;
import de.talnolor.data.FrequencyInfo;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.data.RouteBase;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.impl.CaptionImpl;
import de.talnolor.fetch.TaskFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonJourney extends JsonProduct implements Departure {
    public JsonJourney(JsonObject json) {
        super(json);
    }

    public JsonJourney(Departure departure) {
        super(departure);

        JsonUtil.setString(json, "lineRC", departure.getLineRc());
        json.add("problemState", gson.toJsonTree(departure.getProblemState(), ProblemState.class));
        // The origin and destination are stored under "org" and "dest", which getOrigin and
        // getDirection read back.
        JsonUtil.setString(json, "org", departure.getOrg());
        JsonUtil.setString(json, "dest", departure.getDest());
        // Only the caption's text is kept. A null handle stores JSON null, which getCaption turns
        // back into null because JsonNull is not a primitive.
        json.addProperty("handle", departure.getHandle() != null ? departure.getHandle().getText() : null);
        // With no frequency the "freq" key is left out entirely, and getFrequency returns null
        // when the key is missing.
        if (departure.getFreq() != null) {
            json.add("freq", gson.toJsonTree(departure.getFreq(), FrequencyInfo.class));
        }
    }

    @Override
    public JsonElement toJsonElement() {
        return json;
    }

    @Override
    public String getLineRc() {
        return JsonUtil.getString(json, "lineRC");
    }

    @Override
    public ProblemState getProblemState() {
        return gson.fromJson(json.get("problemState"), ProblemState.class);
    }

    @Override
    public String getOrigin() {
        return JsonUtil.getString(json, "org");
    }

    @Override
    public String getDirection() {
        return JsonUtil.getString(json, "dest");
    }

    @Override
    public FrequencyInfo getFrequency() {
        return json.get("freq") != null ? gson.fromJson(json.get("freq"), FrequencyInfo.class) : null;
    }

    @Override
    public Caption getCaption() {
        // Returns a caption only when "handle" holds a primitive; a missing key or JSON null both
        // give null.
        JsonElement handle = json.get("handle");
        return (handle != null && handle.isJsonPrimitive()) ? new CaptionImpl(handle.getAsString()) : null;
    }

    @Override
    public boolean hasJourneyId() {
        // Not implemented.
        return false;
    }

    @Override
    public boolean hasPrognosis() {
        // Not implemented.
        return false;
    }

    @Override
    public void loadDetails(TaskFactory taskFactory, LoadCallback callback) {
        // Not implemented.
    }

    @Override
    public RouteBase getRoute() {
        // Not implemented.
        return null;
    }

    @Override
    public GeoPoint getPosition() {
        // Not implemented.
        return null;
    }
}
