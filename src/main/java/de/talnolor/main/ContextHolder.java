package de.talnolor.main;

/**
 * Base class holding the journey request it was created for
 */
public abstract class ContextHolder {

    /**
     * Stored as given by the constructor; not checked.
     */
    protected JourneyRequest request;

    public ContextHolder(JourneyRequest requestData) {
        this.request = requestData;
    }

}
