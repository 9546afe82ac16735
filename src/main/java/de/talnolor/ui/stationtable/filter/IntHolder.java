package de.talnolor.ui.stationtable.filter;

/**
 * Simple class to replace int objects
 */
public class IntHolder {
    /**
     * Mutable, so one instance shared by the adapter and the row delegates reflects changes
     * everywhere.
     */
    public int value;

    public IntHolder(int initialValue) {
        value = initialValue;
    }
}
