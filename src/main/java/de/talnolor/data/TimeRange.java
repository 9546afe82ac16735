package de.talnolor.data;

/**
 * Start and end as ints, plus the ConnectionKey they belong to.
 */
public interface TimeRange {

    public int getStart();

    public int getEnd();

    ConnectionKey getKey();

}
