package de.talnolor.data;

/**
 * The arrival (lower) and departure (upper) time of a station board entry at its stop, hhmm
 * with 2400 added per day after the entry's date (see JourneyItem#getTimeOffsets()).
 */
public final class TimeOffsets {

    private final int lower;
    private final int upper;

    public TimeOffsets(int lower, int upper) {
        this.lower = lower;
        this.upper = upper;
    }

    /** Arrival time; -1 if none. */
    public int getLowerOffset() {
        return lower;
    }

    /** Departure time; -1 if none. */
    public int getUpperOffset() {
        return upper;
    }
}
