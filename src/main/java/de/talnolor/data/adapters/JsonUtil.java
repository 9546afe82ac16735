/*
 * Null-tolerant helpers for reading and writing JsonObject members, used by the JSON wrappers in
 * this package. An absent key encodes the default: setString skips null and setBoolean removes the
 * key for false. getString then returns null and getBoolean returns false for a missing key,
 * matching what was written.
 */
package de.talnolor.data.adapters;

import com.google.gson.JsonObject;

public class JsonUtil {
    static void setString(JsonObject jsonObject, String key, String value) {
        if (value != null) {
            jsonObject.addProperty(key, value);
        }
    }

    static void setBoolean(JsonObject jsonObject, String key, boolean value) {
        if (value) {
            jsonObject.addProperty(key, true);
        } else {
            jsonObject.remove(key);
        }
    }

    static boolean getBoolean(JsonObject jsonObject, String key) {
        return (jsonObject.get(key) != null &&
                jsonObject.getAsJsonPrimitive(key).getAsBoolean());
    }

    static String getString(JsonObject jsonObject, String key) {
        if (jsonObject.get(key) != null) {
            return jsonObject.getAsJsonPrimitive(key).getAsString();
        } else {
            return null;
        }
    }

    /**
     * Only an absent key returns fallback. Example: getInt(json, "useableTime", -1) gives -1 when
     * the key is missing and the stored number otherwise.
     */
    static int getInt(JsonObject jsonObject, String key, int fallback) {
        if (jsonObject.get(key) != null) {
            return jsonObject.getAsJsonPrimitive(key).getAsInt();
        } else {
            return fallback;
        }
    }
}
