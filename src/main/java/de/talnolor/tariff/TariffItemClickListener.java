package de.talnolor.tariff;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.ProductMarker;
import de.talnolor.ticket.TicketHandler;
import de.talnolor.ticket.TicketShopType;
import de.talnolor.ticket.TicketUtils;
import de.talnolor.ticket2.TicketOptionFactory;
import de.talnolor.ui.view.ItemClickListener;

/**
 * Click listener to handle the different types of tariff.<br/>
 * There are currently two possible actions.<br/>
 * 1) Open an shop to buy a ticket using a web browser<br/>
 * 2) Open the eos mobile shop
 */
public class TariffItemClickListener implements ItemClickListener {

    /**
     * Set once in the constructor; every click path reads the app and context from here.
     */
    private AppEnvironment app = null;

    public TariffItemClickListener(AppEnvironment app) {
        this.app = app;
    }

    @Override
    public void onItemClick(final ViewGroup parent, final View view, final int position) {

        // get the tariff information attached to the clicked view
        TariffItem tariffDef = (TariffItem) view.getTag(R.id.tag_tariff_definition);
        // Views without a tariff tag are ignored, so a click on them does nothing.
        if(tariffDef != null) {
            switch (tariffDef.getType()) {
                case TARIFF_WITH_URL:
                    String url = tariffDef.getTicketLink();
                    if (url != null) {
                        openUrl(url);
                    }
                    break;

                // A ticket link takes precedence; the product marker is used only when the tariff
                // has no link.
                case TARIFF_WITH_EOS_MOBILE_SHOP:
                    // if there is a link, open the shop with it
                    String urlLink = tariffDef.getTicketLink();
                    if(urlLink != null) {
                        openEosShop(urlLink);
                    }
                    else {
                        ProductMarker product = tariffDef.getTicket();
                        if(product != null) {
                            // use the generic mechanism to get/create the ticket component
                            TicketHandler ticketHandler = TicketUtils.getProvider(app.getTalnolorApp());
                            // getProvider returns null when no ticket flavor is configured, and
                            // then the click is dropped.
                            if (ticketHandler != null) {
                                ticketHandler.execute(TicketOptionFactory.create(app.getContext(), product));
                            }
                        }
                    }
                    break;

                // Other tariff types have no click action.
                default:
                    break;
            }
        }
    }

    protected void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // only start the intent if there is an activity to handle that type of URL
        if (app.getTalnolorApp().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            app.getTalnolorApp().startActivity(intent);
        }
    }


    /**
     * The link reaches only a provider whose type is EOS_MOBILE_SHOP. A null provider, a null type
     * (as NullTicketHandler gives) or another type drops the link without notice.
     */
    private void openEosShop(String urlLink) {
        TicketHandler ticketHandler = TicketUtils.getProvider(app.getTalnolorApp());
        if(ticketHandler != null && ticketHandler.getType() != null
                && ticketHandler.getType().compareTo(TicketShopType.EOS_MOBILE_SHOP) == 0) {
            ticketHandler.open(app, urlLink);
        }
    }
}
