/*
 * Holds one row for TariffAdapter: its type, texts and optional ticket data. The shorter
 * constructors fill the missing fields with null.
 */
package de.talnolor.tariff;

import de.talnolor.data.ProductMarker;

/**
 * Stores data extracted from tariff overview and ticket shop list returned by TALNOLOR to display in TariffAdapter.
 *
 */
public class TariffItem {

    /* package */ final TariffOverviewBuilder builder;

    /**
     * Decides which view TariffAdapter builds for this item and whether isOnlineShop is true.
     */
    private final TariffType type;
    private final String ticketLink;
    private final String title;
    private final String subtitle;
    private final String price;
    private final ProductMarker ticket;

    /**
     * For caption, remark and headline rows; subtitle, price, ticket link and ticket are null.
     */
    public TariffItem(TariffOverviewBuilder builder, String title, TariffType type) {
        this(builder, title, null, null, type, null);
    }

    public TariffItem(TariffOverviewBuilder builder, String title, String subtitle, String price, TariffType type, String ticketLink) {
        this(builder, title, subtitle, price, type, ticketLink, null);
    }

    public TariffItem(TariffOverviewBuilder builder, String title, String subtitle, String price, TariffType type,
                      String ticketLink, ProductMarker ticket) {
        this.builder = builder;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.type = type;
        this.ticketLink = ticketLink;
        this.ticket = ticket;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPrice() {
        return price;
    }

    /**
     * True only for the EOS mobile shop and URL types, not for the HanseCom type; type must not be
     * null.
     */
    public boolean isOnlineShop() {
        return type.equals(TariffType.TARIFF_WITH_EOS_MOBILE_SHOP) || type.equals(TariffType.TARIFF_WITH_URL);
    }

    public TariffType getType() {
        return type;
    }

    /**
     * The TicketLink value chosen by TariffOverviewBuilder, or null when no shop can open it.
     */
    public String getTicketLink() {
        return ticketLink;
    }

    public ProductMarker getTicket() {
        return ticket;
    }

}
