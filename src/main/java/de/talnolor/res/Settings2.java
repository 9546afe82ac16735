/*
 * Holds the ids of array resources for products, POIs and attributes. Callers read them through
 * Resources, for example getStringArray, getIntArray or obtainTypedArray, depending on what each
 * array holds. The product icons come in three arrays, a normal, a small and a large one.
 */
package de.talnolor.res;

import de.talnolor.android.vvw.R;

/**
 * The product, POI and attribute tables (arrays).
 */
public final class Settings2 {

    public static final int products = R.array.haf_products;
    public static final int product_masks = R.array.haf_product_masks;
    public static final int product_indices = R.array.haf_product_indices;
    public static final int product_names = R.array.haf_product_names;
    public static final int product_colors = R.array.haf_product_colors;
    public static final int product_color_ids = R.array.haf_product_color_ids;
    public static final int product_icons = R.array.haf_product_icons;
    public static final int product_icons_small = R.array.haf_product_icons_small;
    public static final int product_icons_large = R.array.haf_product_icons_large;
    public static final int poi_icons = R.array.haf_poi_icons;
    public static final int attributeIcons = R.array.haf_attribute_icons;
    public static final int attributeTexts = R.array.haf_attribute_texts;

    private Settings2() {
    }
}
