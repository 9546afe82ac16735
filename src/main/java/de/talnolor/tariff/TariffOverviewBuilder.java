package de.talnolor.tariff;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.ProductMarker;
import de.talnolor.data.ReferenceTable;
import de.talnolor.ticket.TicketHandler;
import de.talnolor.ticket.TicketShopType;
import de.talnolor.ticket.TicketUtils;
import de.talnolor.ticket2.TicketOptionFactory;
import de.talnolor.util.PriceFormatter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Interprets the tariff overview returned by the TALNOLOR and builds a tariff result object
 * for TariffAdapter to display.
 *
 */
public class TariffOverviewBuilder {

    /**
     * Builds a tariff result containing the items returned by TALNOLOR. Takes details configuration into account.
     *
     * @param env     Environment for data access.
     * @param ref     Reference table from TALNOLOR result.
     * @param details If set to false, all items returned by TALNOLOR are in result, if set to true items without "ShowInOverview" or with "ShowInOverview"=="false" are left out.
     * @return Instance of TariffResult containing evaluated items from TALNOLOR to display.
     */
    public TariffResult buildTariffs(AppEnvironment env, ReferenceTable ref, boolean details) {
        // Set once any entry lacks ShowInOverview or has it "false", whatever details is. Becomes
        // both the overview and detail flag of the result.
        boolean overview = false;
        // Cleared by any entry, including entries filtered out, so the note depends on what TALNOLOR
        // returned, not on what is shown.
        boolean noTariff = true;
        List<TariffItem> items = new ArrayList<>();
        TicketHandler ticketHandler = TicketUtils.getProvider(env.getTalnolorApp());

        // A null ref or zero sets gives an empty list and hasItems false.
        if (ref != null && ref.getSetCount() != 0) {
            List<TariffItem> entryItems;
            int setId, groupId, tariffItemId;

            // Iterate over tariff sets containing headline and entries
            for (int i = 0; i < ref.getSetCount(); i++) {
                entryItems = new ArrayList<>();
                setId = ref.getSetId(i);

                // Iterate over tariff groups
                for (int j = 0; j < ref.getGroupCount(setId); j++) {
                    groupId = ref.getGroupId(setId, j);

                    // Iterate over tariff entries
                    for (int k = 0; k < ref.getTariffCount(groupId); k++) {
                        tariffItemId = ref.getTariffId(groupId, k);

                        // Build tariff containing different types of tariffs.
                        Hashtable info = ref.getTariffInfo(tariffItemId);
                        // Entries not flagged for overview appear only when details is false;
                        // flagged entries appear in both modes.
                        if (!info.containsKey("ShowInOverview") || info.get("ShowInOverview").equals("false")) {
                            overview = true;
                            if (!details) {
                                entryItems.add(createTariffItem(env, ref, ticketHandler, tariffItemId, info, details));
                            }
                        } else {
                            entryItems.add(createTariffItem(env, ref, ticketHandler, tariffItemId, info, details));
                        }

                        noTariff = false;
                    }
                }

                // A set whose entries were all filtered out adds no caption, remark or headline.
                if (entryItems.size() > 0) {
                    boolean header = true;

                    // In details mode, caption and remark appear only with
                    // DETAILS_TARIFF_HEADER_SHOW; the headline row is always added.
                    if (details && !AppConfig.getInstance().getBoolean("DETAILS_TARIFF_HEADER_SHOW", false)) {
                        header = false;
                    }

                    if (header) {
                        TariffItem captionItem = createCaptionItem(ref, setId);
                        if (captionItem != null) {
                            items.add(captionItem);
                        }
                    }

                    if (header) {
                        TariffItem remarkItem = createRemarkItem(ref, setId);
                        if (remarkItem != null) {
                            items.add(remarkItem);
                        }
                    }

                    TariffItem headlineItem = createHeadlineItem(ref, setId);
                    if (headlineItem != null) {
                        items.add(headlineItem);
                    }

                    items.addAll(entryItems);
                }
            }
        }

        boolean hasItems = items != null && !items.isEmpty();
        boolean noTariffNote = noTariff && AppConfig.getInstance().getBoolean("DETAILS_TARIFF_NOTE_NO_TARIFF", false);
        return new TariffResult(this, items, hasItems, overview, overview, noTariffNote);
    }

    /**
     * A missing or empty SetName gives null and no row. getSetInfo must not return null.
     */
    private TariffItem createCaptionItem(ReferenceTable ref, int setId) {
        Hashtable<String, String> info = ref.getSetInfo(setId);
        String caption = "";

        if (info.containsKey("SetName")) {
            caption = info.get("SetName");
        }
        if (caption.length() > 0) {
            return new TariffItem(this, caption, TariffType.CAPTION);

        } else {
            return null;
        }
    }

    private TariffItem createRemarkItem(ReferenceTable ref, int setId) {
        Hashtable<String, String> info = ref.getSetInfo(setId);
        String remark = "";

        if (info.containsKey("Remark")) {
            remark = info.get("Remark");
        }
        if (remark.length() > 0) {
            return new TariffItem(this, remark, TariffType.REMARK);

        } else {
            return null;
        }
    }

    /**
     * setId is not used; this always returns an empty-titled headline, never null.
     */
    private TariffItem createHeadlineItem(ReferenceTable ref, int setId) {
        TariffItem item = new TariffItem(this, "", TariffType.HEADLINE_VIEW);

        return item;
    }

    /**
     * Detail text is the first non-empty of desc, Tarifflevel and fareName. Example: desc "" and
     * Tarifflevel "2" gives "2"; if all are missing it is "".
     */
    private TariffItem createTariffItem(AppEnvironment env, ReferenceTable ref, TicketHandler ticketHandler, int tariffItemId, Hashtable info, boolean details) {
        String name = ref.getTariffName(tariffItemId);

        // detail text of the tariff, taken from the first non-empty of desc, Tarifflevel and fareName
        String detail = "";
        if (info.get("desc") != null) {
            detail = info.get("desc").toString();
        }
        if (detail.length() == 0) {
            if (info.get("Tarifflevel") != null) {
                detail = info.get("Tarifflevel").toString();
            }
        }
        if (detail.length() == 0) {
            if (info.get("fareName") != null) {
                detail = info.get("fareName").toString();
            }
        }

        // format the price of the tariff
        int price = ref.getPrice(tariffItemId);
        String priceData = PriceFormatter.formatPrice(env.getContext(), price, ref.getCurrency(tariffItemId));

        // extract ticket url from TALNOLOR response
        TariffType type = TariffType.TARIFF_WITHOUT_TICKET;
        String ticketCommand = null;
        ProductMarker ticket = ref.getTicket(tariffItemId);

        // With a non-empty TicketLink and no handler, the type is TARIFF_WITH_URL. With a handler,
        // only the EOS or Hansecom shop types that can open the link change the type; otherwise it
        // stays TARIFF_WITHOUT_TICKET with a null command.
        if (info.containsKey("TicketLink") && info.get("TicketLink").toString().length() > 0) {
            if (ticketHandler != null) {
                if (ticketHandler.getType().compareTo(TicketShopType.EOS_MOBILE_SHOP) == 0) {
                    if (ticketHandler.canOpen(env, info.get("TicketLink").toString())) {
                        type = TariffType.TARIFF_WITH_EOS_MOBILE_SHOP;
                        ticketCommand = info.get("TicketLink").toString();
                    }
                } else if (ticketHandler.getType().compareTo(TicketShopType.HANSECOM_HANDY_TICKET) == 0) {
                    if (ticketHandler.canOpen(env, info.get("TicketLink").toString())) {
                        type = TariffType.TARIFF_WITH_HANSE_COM_LIB;
                        ticketCommand = info.get("TicketLink").toString();
                    }
                }
            } else {
                type = TariffType.TARIFF_WITH_URL;
                ticketCommand = info.get("TicketLink").toString();
            }
        } else if (ticket != null && ticketHandler != null) {
            // Without a link, only an EOS handler whose tryExecute succeeds sets the type.
            // ticketCommand stays null in that case.
            if (ticketHandler.getType().compareTo(TicketShopType.EOS_MOBILE_SHOP) == 0) {
                if (ticketHandler.tryExecute(TicketOptionFactory.create(env.getContext(), ticket))) {
                    type = TariffType.TARIFF_WITH_EOS_MOBILE_SHOP;
                }
            }
        }

        // The ticket is passed on even when the type stays TARIFF_WITHOUT_TICKET.
        TariffItem item = new TariffItem(this, name, detail, priceData, type, ticketCommand, ticket);

        return item;
    }

}
