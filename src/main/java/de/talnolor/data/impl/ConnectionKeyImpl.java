package de.talnolor.data.impl;

import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;

import java.io.Serializable;

/**
 * Days of service between a first and a last day: the days as a bit string (one character per
 * day from the first day on, '1' for service) and their description.
 */
public class ConnectionKeyImpl extends ConnectionKey implements Serializable {

    private final DateTime start;
    private final DateTime end;
    private final String bits;
    private final String description;

    public ConnectionKeyImpl(DateTime start, DateTime end, String bits, String description) {
        this.start = start;
        this.end = end;
        this.bits = bits;
        this.description = description;
    }

    /**
     * Copy.
     */
    public ConnectionKeyImpl(ConnectionKey other) {
        this(other.getStart(), other.getEnd(), other.getId(), other.toString());
    }

    @Override
    public DateTime getStart() {
        return start;
    }

    @Override
    public DateTime getEnd() {
        return end;
    }

    @Override
    public String getId() {
        return bits;
    }

    @Override
    public String toString() {
        return description;
    }
}
