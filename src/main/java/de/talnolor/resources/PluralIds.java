package de.talnolor.resources;

import de.talnolor.android.vvw.R;

/**
 * The plural resources of durations and stop counts.
 */
public final class PluralIds {

    public static final int hours = R.plurals.haf_plural_hours;
    public static final int minutes = R.plurals.haf_plural_minutes;
    public static final int stops = R.plurals.haf_plural_stops;

    private PluralIds() {
    }
}
