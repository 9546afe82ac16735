package de.talnolor.data;

/**
* Caption for some data.
*/
public abstract class Caption {

    public abstract String getText();

    /**
    * Returns reference section.
    */
    public Section getLinkedInfo() {
        return null;
    }

    /**
     * Returns null unless a subclass provides detail time information.
     */
    public DateTime getDetailInfo() {
        return null;
    }

    /**
     * The identifying text (the journey id of a journey caption), as {@link #getText()}.
     */
    public String getId() {
        return getText();
    }

    /**
     * Returns getText, so this can be null when the text is null.
     */
    @Override
    public String toString() {
        return getText();
    }
}
