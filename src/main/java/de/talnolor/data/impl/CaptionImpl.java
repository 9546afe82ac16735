/*
 * Immutable caption whose text is fixed at construction and returned unchanged by getText, null
 * included.
 */
package de.talnolor.data.impl;

import de.talnolor.data.Caption;

import java.io.Serializable;

/**
 * Caption with a fixed text.
 */
public class CaptionImpl extends Caption implements Serializable {

    private final String text;

    public CaptionImpl(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
