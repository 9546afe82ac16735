/*
 * Immutable attribute made of a code, a text and a priority; two labels count as equal when code
 * and text match, whatever their priority.
 */
package de.talnolor.data.impl;

import de.talnolor.data.Attribute;

import java.io.Serializable;

/**
 * Attribute given by its code, text and priority.
 */
public class GisLabel implements Attribute, Serializable {

    private final String id;
    private final String text;
    private final int priority;

    public GisLabel(String id, String text, int priority) {
        this.id = id;
        this.text = text;
        this.priority = priority;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null id or text into "null", so nulls compare without an
        // exception and two null ids count as equal.
        return o instanceof GisLabel && String.valueOf(id).equals(String.valueOf(((GisLabel) o).id))
                && String.valueOf(text).equals(String.valueOf(((GisLabel) o).text));
    }

    @Override
    public int hashCode() {
        // Only the id is hashed, and equals compares the id too, so equal labels always share a
        // hash.
        return String.valueOf(id).hashCode();
    }
}
