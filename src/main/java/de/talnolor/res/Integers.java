/*
 * Holds the ids of integer resources, not the minute values themselves; callers read them with
 * Resources.getInteger. There are three thresholds, and each has a plain variant and a _short
 * variant.
 */
package de.talnolor.res;

import de.talnolor.android.vvw.R;

/**
 * The delay thresholds (minutes) of the delay colours.
 */
public final class Integers {

    public static final int delay_on_time_threshold = R.integer.haf_delay_on_time_threshold;
    public static final int delay_warn_threshold = R.integer.haf_delay_warn_threshold;
    public static final int delay_error_threshold = R.integer.haf_delay_error_threshold;
    /**
     * The _short variants map to their own resources, so they can hold different minute values
     * from the plain three above.
     */
    public static final int delay_on_time_threshold_short = R.integer.haf_delay_on_time_threshold_short;
    public static final int delay_warn_threshold_short = R.integer.haf_delay_warn_threshold_short;
    public static final int delay_error_threshold_short = R.integer.haf_delay_error_threshold_short;

    private Integers() {
    }
}
