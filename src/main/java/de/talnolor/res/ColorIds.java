package de.talnolor.res;

import de.talnolor.android.vvw.R;

/**
 * The default text colour of product tags.
 */
public final class ColorIds {

    public static final int defaultProductText = R.color.haf_product_signet_text;

    private ColorIds() {
    }
}
