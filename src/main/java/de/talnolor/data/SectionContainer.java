package de.talnolor.data;

import java.util.List;

/**
 * Interface for data elements that contain subordinate sections.
 */
public interface SectionContainer extends MessageList {

    /**
     * Get the list of sections
     */
    public List<? extends MessageList> getSections();
}
