/*
 * Adds GIS-location data to the JSON-backed leg: a "class" tag of "IVCS", a gisType enum and a
 * primary flag. The wrapping constructor checks the tag. The copying constructor first lets the
 * base constructor store the leg fields, then writes the tag and its own keys into the same
 * object.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.GisLocation;
import de.talnolor.data.TalnolorDataTypes.IVGisType;
import de.talnolor.data.PathPoint;
import com.google.gson.JsonObject;

import java.util.Vector;

/**
 * A section tagged with "class" = "IVCS". The tag is what JsonConnection.getConSection uses to
 * pick this type.
 */
public class JsonIvConSection extends JsonConSection implements GisLocation {
    public JsonIvConSection(JsonObject json) {
        super(json);
        // Any tag other than exactly "IVCS" is rejected, so JSON for a different section kind
        // cannot be wrapped as this type.
        if (!"IVCS".equals(JsonUtil.getString(json, "class"))) {
            throw new IllegalArgumentException("JsonIVConSection: invalid 'class' value");
        }
    }

    protected JsonIvConSection(GisLocation section) {
        super(section);
        json.addProperty("class", "IVCS");
        json.add("gisType", gson.toJsonTree(section.getGisType(), IVGisType.class));
        // The primary flag is stored under "hidden" and isPrimary reads the same key, so the two
        // must change together.
        json.addProperty("hidden", section.isPrimary());
    }

    @Override
    public IVGisType getGisType() {
        // Parsed from the stored enum tree on every call.
        return gson.fromJson(json.get("gisType"), IVGisType.class);
    }

    @Override
    public boolean isPrimary() {
        return json.getAsJsonPrimitive("hidden").getAsBoolean();
    }

    @Override
    public boolean isSearchable() {
        // Not implemented.
        return false;
    }

    @Override
    public boolean isDefault() {
        // Not implemented.
        return false;
    }

    @Override
    public boolean hasPathPoints() {
        // Not implemented.
        return false;
    }

    @Override
    public Vector<PathPoint> getPathPoints() {
        // Not implemented.
        return null;
    }

    @Override
    public void setPathPoints(Vector<PathPoint> m) {
        // Not implemented.
    }
}
