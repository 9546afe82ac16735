/*
 * Maps the one-letter codes used in view tags to the two spacing kinds, margin and padding,
 * through a static lookup filled once when the enum loads.
 */
package de.talnolor.ui;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

enum UpdateType {
    Margin("M"),
    Padding("P")
    ;

    private static Map<String, UpdateType> codes = new HashMap<>();

    private final String code;

    UpdateType(@NonNull String code) {
        this.code = code;
    }

    /**
     * Throws IllegalArgumentException for any code not in the map, null included.
     */
    public static UpdateType fromCode(String code) {
        UpdateType result = codes.get(code);
        if (result == null) {
            throw new IllegalArgumentException(code);
        }

        return result;
    }

    static {
        for (UpdateType type : UpdateType.values()) {
            codes.put(type.code, type);
        }
    }

    /**
     * Returns the code, so string concatenation shows M or P.
     */
    @Override
    public String toString() {
        return code;
    }
}
