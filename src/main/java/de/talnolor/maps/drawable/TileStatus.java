package de.talnolor.maps.drawable;

/**
 * Outcome of loading a tile, sent as a message code to the view's InvalidationHandler.
 */
public enum TileStatus {
    SUCCESS(0),
    FAIL(1);

    private final int value;

    TileStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TileStatus fromValue(int value) {
        for (TileStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("" + value);
    }
}
