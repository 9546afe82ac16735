/*
 * Immutable holder for search-on-trip information. The constructor fixes all six values once, and
 * each getter returns its value unchanged. It is Serializable, so it can be stored or passed along
 * with the other data objects.
 */
package de.talnolor.data.impl;

import de.talnolor.data.SotInfo;
import de.talnolor.data.TalnolorDataTypes;

import java.io.Serializable;

/**
 * Where a search on the trip starts (in the train, at a stop passed, at a change) with its texts.
 */
public class SotInfoImpl implements SotInfo, Serializable {

    private final TalnolorDataTypes.SotMode mode;
    private final String headline;
    private final String text;
    private final String link;
    private final String image;
    private final String label;

    /**
     * No argument is checked; a null is stored and later returned as it is.
     */
    public SotInfoImpl(TalnolorDataTypes.SotMode mode, String headline, String text, String link, String image,
                       String label) {
        this.mode = mode;
        this.headline = headline;
        this.text = text;
        this.link = link;
        this.image = image;
        this.label = label;
    }

    @Override
    public TalnolorDataTypes.SotMode getMode() {
        return mode;
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
