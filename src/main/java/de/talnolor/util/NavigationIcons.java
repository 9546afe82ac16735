/*
 * Resolves drawables for navigation path points, service messages and change ratings, and derives
 * pastel colours. Path point and message icons are found by building a resource name at runtime
 * and passing it to Resources.getIdentifier. When that fails, path points get null and messages
 * get a default icon. Fixed icons go through getDrawableById, which first follows resource
 * references.
 */
package de.talnolor.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message2;
import de.talnolor.data.PathPoint;
import de.talnolor.res.Constants;

import java.util.HashMap;
import java.util.Map;

public class NavigationIcons {

    /**
     * Maps message resource names to found drawable IDs and is shared by all callers. Only
     * successful lookups are stored, so an unknown name is looked up again on every call.
     */
    private static final Map<String, Integer> iconCache = new HashMap<>();

    public static Drawable getNavigationIcon(Context context, PathPoint value) {
        if (value.getType() != null) {
            try {
                String name = "haf_navigation_" + value.getType();
                int id = context.getResources()
                        .getIdentifier(name.toLowerCase(), "drawable", context.getPackageName());
                return context.getResources().getDrawable(id);
            } catch (Throwable e) {
            }
        }
        return null;
    }

    public static Drawable getMessageIcon(Context context, Message2 value) {
        try {
            String type = value.getTitle();
            // Unlike path point names, the title keeps its case, and a null or empty title maps to
            // haf_msg_UNKNOWN.
            String name = "haf_msg_" + (type == null || type.length() == 0 ? "UNKNOWN" : type);

            if (iconCache.containsKey(name)) {
                return getDrawableById(context, iconCache.get(name));
            }

            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                iconCache.put(name, id);
                return getDrawableById(context, id);
            }
        } catch (Throwable e) {
        }
        // Reached when no drawable matches or the lookup throws.
        return getDrawableById(context, Constants.MESSAGE_DEFAULT_ICON);
    }

    public static Drawable getChangeRatingIcon(Context context, TalnolorDataTypes.ChangeRating value) {
        Drawable icon;

        // A null rating and any rating outside the four listed ones both get the unknown icon.
        if (value == null) {
            icon = getDrawableById(context, Constants.CHANGE_UNKNOWN_ICON);
        } else {
            switch (value) {
                case GUARANTEED:
                    icon = getDrawableById(context, Constants.CHANGE_GUARANTEED_ICON);
                    break;
                case REACHABLE:
                    icon = getDrawableById(context, Constants.CHANGE_REACHABLE_ICON);
                    break;
                case UNLIKELY:
                    icon = getDrawableById(context, Constants.CHANGE_UNLIKELY_ICON);
                    break;
                case IMPOSSIBLE:
                    icon = getDrawableById(context, Constants.CHANGE_IMPOSSIBLE_ICON);
                    break;
                default:
                    icon = getDrawableById(context, Constants.CHANGE_UNKNOWN_ICON);
            }
        }

        return icon;
    }

    public static int toPastelColor(int value) {
        float[] hsv = new float[3];
        Color.colorToHSV(value, hsv);
        // Saturation is capped at 0.1, brightness is fixed at 0.9 and alpha is set to 127. For
        // example, opaque pure red (hue 0, saturation 1, value 1) becomes hue 0, saturation 0.1,
        // value 0.9 at about half opacity.
        hsv[1] = Math.min(0.1f, hsv[1]);
        hsv[2] = 0.9f;
        return Color.HSVToColor(127, hsv);
    }

    private static Drawable getDrawableById(Context context, int id) {
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, an ID that refers to another resource is followed to the
        // final one, and resourceId then holds that target's ID.
        context.getResources().getValue(id, value, true);
        return context.getResources().getDrawable(value.resourceId);
    }
}
