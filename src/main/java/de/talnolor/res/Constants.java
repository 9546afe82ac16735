/*
 * Holds the ids of drawable resources under fixed names, so other code can refer to icons and
 * their fallbacks without using R directly. The fields hold ids, not images: callers load the
 * drawable through the Context or Resources. Several names share one drawable. The product default
 * and the large product default are the same image, address and default location are the same, and
 * poi, sight, event and service all use one location icon. The private constructor means the class
 * is never instantiated.
 */
package de.talnolor.res;

import de.talnolor.android.vvw.R;

/**
 * The default and fallback icons (drawables).
 */
public final class Constants {

    public static final int defaultIcon = R.drawable.haf_attribute_default;
    public static final int MESSAGE_DEFAULT_ICON = R.drawable.haf_msg_UNKNOWN;
    public static final int CHANGE_GUARANTEED_ICON = R.drawable.haf_sot_change_guaranteed;
    public static final int CHANGE_REACHABLE_ICON = R.drawable.haf_sot_change_reachable;
    public static final int CHANGE_UNLIKELY_ICON = R.drawable.haf_sot_change_unlikely;
    public static final int CHANGE_IMPOSSIBLE_ICON = R.drawable.haf_sot_change_impossible;
    public static final int CHANGE_UNKNOWN_ICON = R.drawable.haf_sot_change_noinfo;
    public static final int poi_icon_default = R.drawable.haf_poi_default;
    public static final int product_icon_default = R.drawable.haf_prod_default;
    public static final int product_icon_large_default = R.drawable.haf_prod_default;
    public static final int addressIcon = R.drawable.haf_loc_adress;
    public static final int defaultLocationIcon = R.drawable.haf_loc_adress;
    public static final int poiIcon = R.drawable.haf_loc_poi;
    public static final int sightIcon = R.drawable.haf_loc_poi;
    public static final int eventIcon = R.drawable.haf_loc_poi;
    public static final int serviceIcon = R.drawable.haf_loc_poi;
    public static final int stationIcon = R.drawable.haf_loc_halt;
    public static final int mapStationIcon = R.drawable.haf_map_stop;
    public static final int placeholderIcon = R.drawable.haf_ic_empty;
    public static final int FALLBACK_IMAGE = R.drawable.haf_icon;

    private Constants() {
    }
}
