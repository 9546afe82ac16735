package de.talnolor.data.impl;

import de.talnolor.data.Entry;
import de.talnolor.data.TimeRange;

import java.io.Serializable;

/**
 * A value together with the range (for example of stops) in which it applies; a null range means
 * everywhere.
 */
public class LabeledRange<T> implements Entry<T>, Serializable {

    private final T value;
    private final TimeRange range;

    public LabeledRange(T value, TimeRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public TimeRange getMeta() {
        return range;
    }
}
