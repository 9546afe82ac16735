package de.talnolor.ui.view;

/**
 * Enum to configure the modes in which a divider may be displayed in an {@link ExpandView}.
 */
public enum DividerMode {

    /**
     * Does not draw a divider line at any time.
     */
    NEVER(0),

    /**
     * Always draw a divider line.
     */
    ALLWAYS(1),

    /**
     * Draws a divider line only when the {@code ExpandView} is in expanded state.
     */
    EXPANDED_ONLY(2),

    /**
     * Draws a divider line only when the {@code ExpandView} is in collapsed state.
     */
    COLLAPSED_ONLY(3);

    /**
     * This id is stable and used in place of ordinal(), so reordering the constants does not
     * change stored values.
     */
    private final int value;

    /**
     * Constructor to create an instance of the enum.
     *
     * @param id An identifier for the enum state
     */
    DividerMode(int id) {
        this.value = id;
    }

    /**
     * Returns the identifier of this enum value.
     *
     * @return The identifier for this enum state.
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Get an enum from a given identifier.
     *
     * @param id An identifier for the enum state.
     * @return The {@code DividerMode} value with a matching identifier.
     * @throws IllegalArgumentException When given identifier does not match an existing enum value.
     */
    public static DividerMode fromValue(int id) {
        // Linear search. With four values this stays cheap.
        for (DividerMode mode : DividerMode.values()) {
            if (mode.getValue() == id) {
                return mode;
            }
        }

        // Unknown ids fail loudly instead of falling back to a default.
        throw new IllegalArgumentException("Invalid DividerMode! ID was " + id);
    }
}
