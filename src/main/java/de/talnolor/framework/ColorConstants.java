/*
 * Holds app-wide text colours as static ints loaded from colour resources in one init call. Every
 * field reads 0 until init has run. Some fields share one resource: HIGHLIGHT_COLOR and
 * SEARCH_ONLINE_COLOR copy HIGHLIGHT, platformChangeColor copies PLATFORM_CHANGED_COLOR, and
 * RANK_HIGH copies ALERT.
 */
package de.talnolor.framework;

import android.content.Context;
import android.content.res.Resources;

import de.talnolor.android.vvw.R;

/**
 * Text colours shared by the lists, read from the colour resources by {@link #init(Context)}.
 */
public final class ColorConstants {

    /**
     * Plain public statics. Reading one before init gives 0, and a second init overwrites all of
     * them.
     */
    public static int DEFAULT;
    public static int DEFAULT_MASK;
    public static int ALERT;
    public static int HIGHLIGHT;
    public static int HIGHLIGHT_COLOR;
    public static int PLATFORM_CHANGED_COLOR;
    public static int platformChangeColor;
    public static int MAP_ITEM_COLOR;
    public static int SEARCH_ONLINE_COLOR;
    public static int cancelTextColor;

    /**
     * Delay colours: on time, late, much too late.
     */
    public static int RANK_DEFAULT;
    public static int RANK_LOW;
    public static int RANK_HIGH;

    private ColorConstants() {
    }

    public static void init(Context context) {
        Resources res = context.getResources();
        DEFAULT = res.getColor(R.color.haf_text_normal);
        DEFAULT_MASK = res.getColor(R.color.haf_text_hint);
        ALERT = res.getColor(R.color.haf_connection_toolate);
        HIGHLIGHT = res.getColor(R.color.haf_accent);
        // Aliases are assigned after their source in this method, so they always hold the value
        // just read.
        HIGHLIGHT_COLOR = HIGHLIGHT;
        PLATFORM_CHANGED_COLOR = res.getColor(R.color.haf_platform_changed);
        platformChangeColor = PLATFORM_CHANGED_COLOR;
        MAP_ITEM_COLOR = res.getColor(R.color.haf_primary);
        SEARCH_ONLINE_COLOR = HIGHLIGHT;
        cancelTextColor = res.getColor(R.color.haf_connection_cancel);
        RANK_DEFAULT = res.getColor(R.color.haf_connection_ontime);
        RANK_LOW = res.getColor(R.color.haf_connection_later);
        RANK_HIGH = ALERT;
    }
}
