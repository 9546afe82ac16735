/*
 * Implements StopInfo over a JsonObject, either copied from another StopInfo or wrapping existing
 * JSON. Strings are written through JsonUtil.setString, so null values become absent keys and read
 * back as null. The class and colour ints are always written, and their getters fall back to 0
 * when a key is missing. toJsonElement exposes the backing object so it can be embedded in larger
 * JSON.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.StopInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Product wrapper around a JsonElement.
 */
public class JsonProduct implements StopInfo {
    protected final Gson gson;
    protected final JsonObject json;

    public JsonProduct(StopInfo stopInfo) {
        gson = GsonHelper.getGson();
        json = new JsonObject();

        JsonUtil.setString(json, "name", stopInfo.getName());
        JsonUtil.setString(json, "nameS", stopInfo.getShortName());
        JsonUtil.setString(json, "cat", stopInfo.getCategory());
        JsonUtil.setString(json, "nr", stopInfo.getNumber());
        JsonUtil.setString(json, "line", stopInfo.getLine());
        // Ints are written unconditionally, so a copied product always has "cls", "cfg" and "cbg".
        // The 0 fallback only applies to JSON from elsewhere.
        json.addProperty("cls", stopInfo.getProductClass());
        json.addProperty("cfg", stopInfo.getForegroundColor());
        json.addProperty("cbg", stopInfo.getBackgroundColor());
        JsonUtil.setString(json, "admin", stopInfo.getAdministration());
        JsonUtil.setString(json, "op", stopInfo.getOperator());
        JsonUtil.setString(json, "icon", stopInfo.getIcon());
        JsonUtil.setString(json, "itxt", stopInfo.getIconText());
        JsonUtil.setString(json, "itxtS", stopInfo.getShortIconText());
    }

    /**
     * Wraps the given object without copying. Keys it lacks are read as null strings or as 0.
     */
    public JsonProduct(JsonObject jsonObject) {
        gson = GsonHelper.getGson();
        json = jsonObject;
    }

    /**
     * Returns the backing object itself, not a copy, so changes made to it show in this product.
     */
    public JsonElement toJsonElement() {
        return json;
    }

    @Override
    public String getName() {
        return JsonUtil.getString(json, "name");
    }

    @Override
    public String getShortName() {
        return JsonUtil.getString(json, "nameS");
    }

    @Override
    public String getCategory() {
        return JsonUtil.getString(json, "cat");
    }

    @Override
    public String getNumber() {
        return JsonUtil.getString(json, "nr");
    }

    @Override
    public String getLine() {
        return JsonUtil.getString(json, "line");
    }

    @Override
    public int getForegroundColor() {
        // Example: JSON without "cfg" gives a foreground colour of 0.
        return JsonUtil.getInt(json, "cfg", 0);
    }

    @Override
    public int getBackgroundColor() {
        return JsonUtil.getInt(json, "cbg", 0);
    }

    @Override
    public String getAdministration() {
        return JsonUtil.getString(json, "admin");
    }

    @Override
    public String getOperator() {
        return JsonUtil.getString(json, "op");
    }

    @Override
    public int getProductClass() {
        return JsonUtil.getInt(json, "cls", 0);
    }

    @Override
    public String getIcon() {
        return JsonUtil.getString(json, "icon");
    }

    @Override
    public String getIconText() {
        return JsonUtil.getString(json, "itxt");
    }

    @Override
    public String getShortIconText() {
        return JsonUtil.getString(json, "itxtS");
    }
}
