/*
 * Holds the ids of dimension resources for drawing product icons and their tags. The values are
 * read through Resources, for example getDimension or getDimensionPixelSize, which convert them to
 * pixels for the current display.
 */
package de.talnolor.res;

import de.talnolor.android.vvw.R;

/**
 * Product icon and product tag dimensions.
 */
public final class DimenIds {

    public static final int productIconTextScale = R.dimen.haf_product_icon_text_scale;
    public static final int product_background_corner_radius = R.dimen.haf_product_background_corner_radius;
    public static final int product_background_padding_horizontal = R.dimen.haf_product_background_padding_horizontal;
    public static final int product_background_padding_vertical = R.dimen.haf_product_background_padding_vertical;

    private DimenIds() {
    }
}
