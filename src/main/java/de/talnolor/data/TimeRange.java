package de.talnolor.data;

/**
 * Start and end as ints, plus the ConnectionKey they belong to.
 */
public interface TimeRange {

    public int getValidFrom();

    public int getValidTo();

    ConnectionKey getDays();


    /**
     * Text of the days on which the range applies, null without.
     */
    default String getText() {
        return getDays() == null ? null : getDays().toString();
    }

    /** First stop index the range covers, as {@link #getValidFrom()}. */
    default int getStart() {
        return getValidFrom();
    }

    /** Last stop index the range covers, as {@link #getValidTo()}. */
    default int getEnd() {
        return getValidTo();
    }
}
