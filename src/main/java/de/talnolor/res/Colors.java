package de.talnolor.res;

import de.talnolor.android.vvw.R;

/**
 * Delay and product colours (colour resources), and the default text colours of stop rows.
 */
public final class Colors {

    public static final int DEFAULT_TEXT = 0xFF333333;
    public static final int DEFAULT_ALT_TEXT = 0xFF888888;
    public static final int delay_neutral = R.color.haf_text_normal;
    public static final int delay_on_time = R.color.haf_connection_ontime;
    public static final int delay_warn = R.color.haf_connection_later;
    public static final int delay_error = R.color.haf_connection_toolate;
    public static final int product_color_default = R.color.haf_product_walk;

    private Colors() {
    }
}
