package de.talnolor.tariff;

import java.util.List;

/**
 * Stores result of TariffOverviewBuilder.
 *
 */
public class TariffResult {

    /* package */ final TariffOverviewBuilder builder;

    private final List<TariffItem> items;
    private final boolean itemsPresent;
    private final boolean overview;
    private final boolean detail;
    private final boolean noTariffNote;

    /**
     * All flags are stored as given, not derived from items. TariffOverviewBuilder passes the same
     * value for overview and detail.
     */
    public TariffResult(TariffOverviewBuilder builder, List<TariffItem> items, boolean itemsPresent, boolean overview, boolean detail, boolean noTariffNote) {
        this.builder = builder;
        this.items = items;
        this.itemsPresent = itemsPresent;
        this.overview = overview;
        this.detail = detail;
        this.noTariffNote = noTariffNote;
    }

    /**
     * Returns tariff (ticket shop) items returned by TALNOLOR and evaluated by TariffOverviewBuilder.
     *
     * @return All evaluated items returned by TALNOLOR.
     */
    public List<TariffItem> getItems() {
        return items;
    }

    /**
     * Returns if result (items) are present.
     *
     * @return true if items are present, false otherwise.
     */
    public boolean hasItems() {
        // Fixed at construction; later changes to the list do not update it.
        return itemsPresent;
    }

    /**
     * Returns the overview flag of the result.
     *
     * @return the overview flag given on construction.
     */
    public boolean hasOverview() {
        return overview;
    }

    /**
     * Returns the detail flag of the result.
     *
     * @return the detail flag given on construction.
     */
    public boolean hasDetails() {
        return detail;
    }

    /**
     * Returns if a note about missing tariffs is to be displayed.
     *
     * @return true if the note is to be displayed, false otherwise
     */
    public boolean showsNoTariffNote() {
        return noTariffNote;
    }

}
