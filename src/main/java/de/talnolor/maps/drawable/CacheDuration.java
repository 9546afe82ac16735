package de.talnolor.maps.drawable;

/**
 * How long a tile file in the cache stays valid, in days.
 */
public enum CacheDuration {
    DAY(1),
    WEEK(7),
    MONTH(30),
    YEAR(365);

    private final int value;

    CacheDuration(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown number of days falls back to YEAR.
     */
    public static CacheDuration fromValue(int value) {
        for (CacheDuration duration : values()) {
            if (duration.value == value) {
                return duration;
            }
        }
        return YEAR;
    }
}
