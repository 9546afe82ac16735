package de.talnolor.ui.stationtable.filter;

/**
 * Simple class to replace a boolean value with some other object
 */
public class BooleanHolder {
    /**
     * Mutable, so the adapter and all row delegates sharing one instance see a change at once.
     */
    public boolean value;

    public BooleanHolder(boolean initialValue) {
        value = initialValue;
    }
}
