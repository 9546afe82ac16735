/*
 * Maps a POI product name to a zero-based index into the poi_icons resource array and returns the
 * icon stored there, or the default POI icon.
 */
package de.talnolor.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import de.talnolor.res.Constants;
import de.talnolor.res.Settings2;

public class ProductIconResolver {
    private final Context context;
    private final int index;

    public ProductIconResolver(Context context, String productName) {
        this.context = context;
        index = parseIndex(productName);
    }

    /**
     * Checks for "poi" before "p" because "poi" also starts with "p". So "poi12" becomes 11, "P3"
     * becomes 2, and "bus" or null stays -1. The prefix test ignores case, but the rest of the
     * text is parsed as written.
     */
    private int parseIndex(String productName) {
        int index = -1;
        if (productName != null) {
            if (productName.toLowerCase().startsWith("poi")) {
                productName = productName.substring(3);
            } else if (productName.toLowerCase().startsWith("p")) {
                productName = productName.substring(1);
            }
            try {
                index = Integer.parseInt(productName) - 1;
            } catch (NumberFormatException e) {
                /* ignore */
            }
        }
        return index;
    }

    public int getIconResourceId() {
        TypedArray icons = context.getResources().obtainTypedArray(Settings2.poi_icons);
        // A negative index skips the array. An entry with no resource also yields the default.
        int result = (index >= 0 ? icons.getResourceId(index, Constants.poi_icon_default) : Constants.poi_icon_default);
        // The TypedArray must be recycled after use, so the id is read out first.
        icons.recycle();
        return result;
    }

    public Drawable getIcon() {
        return context.getResources().getDrawable(getIconResourceId());
    }
}
