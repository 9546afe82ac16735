package de.talnolor.ticket;

/**
 * Data class for ticket data
 */
public class TicketItem {
    final TicketListScreen owner;

    private final String title;

    private final String subtitle;

    private final Object sortKey;

    /**
     * When true, the adapter skips setInfoText, so the subtitle is never shown.
     */
    private final boolean infoHidden;

    /**
     * false hides the image with GONE.
     */
    private final boolean imageVisible;

    /**
     * Constructor to keep the ticket data as single object.
     *
     * @param title   Name of the ticket to display.
     * @param subtitle Additional information text to display.
     * @param infoHidden true if information should hidden from the UI.
     * @param imageVisible true if image should be shown otherwise false.
     */
    public TicketItem(TicketListScreen owner, String title, String subtitle, Object sortKey, boolean infoHidden, boolean imageVisible) {
        // All fields are final, so an item never changes after construction.
        this.owner = owner;

        this.title = title;
        this.subtitle = subtitle;
        this.sortKey = sortKey;
        this.infoHidden = infoHidden;
        this.imageVisible = imageVisible;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isInfoHidden() {
        return this.infoHidden;
    }

    public boolean isImageVisible() {
        return this.imageVisible;
    }
}
