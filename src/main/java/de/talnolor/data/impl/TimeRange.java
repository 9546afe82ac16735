package de.talnolor.data.impl;

import de.talnolor.data.ConnectionKey;

import java.io.Serializable;

/**
 * Default implementation for the TimeRange interface
 * 
 */
public class TimeRange implements de.talnolor.data.TimeRange, Serializable {

    /**
     * @uml.property name="validFrom"
     */
    private final int validFrom;

    /**
     * @uml.property name="validTo"
     */
    private final int validTo;

    /**
     * @uml.property name="days"
     * @uml.associationEnd
     */
    private final ConnectionKey days;

    /**
     * Create a timerange with the given parameters
     * 
     * @param validFrom
     *            the start time of the time range
     * @param validTo
     *            the end time of the time range
     * @param days
     *            the validity time of this time range
     */
    public TimeRange(int validFrom, int validTo, ConnectionKey days) {
        this.validFrom = validFrom;
        this.validTo = validTo;

        // Stores a new ConnectionKeyImpl built from the argument, not the argument itself. A
        // null days stays null.
        this.days = (days != null ? new ConnectionKeyImpl(days) : null);
    }

    /**
     * @see de.talnolor.data.TimeRange#getValidFrom()
     */
    @Override
    public int getValidFrom() {
        return validFrom;
    }

    /**
     * @see de.talnolor.data.TimeRange#getValidTo()
     */
    @Override
    public int getValidTo() {
        return validTo;
    }

    /**
     * @see de.talnolor.data.TimeRange#getDays()
     */
    @Override
    public ConnectionKey getDays() {
        return days;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Any TimeRange implementation can be equal; start, end and days are compared in that
        // order.
        if (!(obj instanceof de.talnolor.data.TimeRange)) {
            return false;
        }

        if (validFrom != ((de.talnolor.data.TimeRange) obj).getValidFrom()) {
            return false;
        }
        else if (validTo != ((de.talnolor.data.TimeRange) obj).getValidTo()) {
            return false;
        }
        else if (days != ((de.talnolor.data.TimeRange) obj).getDays()) {
            // The reference check lets two null days, or the same object, match. Otherwise this
            // range's days must be non-null and equal to the other's.
            if (days == null || !days.equals(((de.talnolor.data.TimeRange) obj).getDays())) {
                return false;
            }
        }
        return true;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return 31 * validFrom + validTo;
    }

}
