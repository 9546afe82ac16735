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

}
