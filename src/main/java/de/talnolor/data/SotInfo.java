package de.talnolor.data;

/**
 * Interface for data elements that contain state of traffic information.
 */
public interface SotInfo {

    /**
     * Mode uses TalnolorDataTypes.SotMode. The remaining fields are plain strings.
     */
    TalnolorDataTypes.SotMode getMode();

    String getHeadline();

    String getText();

    String getLink();

    String getImage();

    String getLabel();


    /*
     * Headline holds the train, text the stop passed, link the change stop, image the next
     * location and label the current location.
     */

    default String getChangeStopName() {
        return getLink();
    }

    default String getNextStopName() {
        return getImage();
    }

    default String getFallbackStopName() {
        return getLabel();
    }
}
