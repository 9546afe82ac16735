package de.talnolor.res;

import de.talnolor.android.vvw.R;

/**
 * The template that fixes the size of product icons.
 */
public final class DrawableIds {

    public static final int productIconTemplate = R.drawable.haf_prod_default;

    private DrawableIds() {
    }
}
