/*
 * Runnable that fills the details screen from its current connection and the AppConfig flags. It
 * sets the header, date and note texts, and derives the quick-action states from favorites, push
 * subscriptions and the departure time. It shows tariff and ticket entries when configured and
 * finally starts the weather lookup for the arrival. Several optional views are null-checked and
 * skipped when absent.
 */
package de.talnolor.ui.planner.connection;

import android.text.method.LinkMovementMethod;
import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.DateTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Section;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.tariff.TariffEntryView;
import de.talnolor.tariff.TariffViewFactory;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.MapListMode;
import de.talnolor.util.TextFormatter;

/**
 * Updates the details views for the current connection
 */
class DetailsRefreshTask implements Runnable {
    final ConnectionDetailsScreen planner;

    DetailsRefreshTask(ConnectionDetailsScreen client) {
        planner = client;
    }

    @Override
    public void run() {
        Section fcs = planner.connection.getDepartureSection();
        // Combines the connection's day with the section start time; used below to hide navigation.
        DateTime startTime = new DateTime(planner.connection.getDate().getDay(),fcs.getStartTime());

        // The search button is only ever made visible here, never hidden, so an earlier visible
        // state persists when searching is not allowed.
        if (planner.routeRequest != null && planner.routeRequest.isSearchAllowed()) {
            planner.hoodButton.setVisibility(View.VISIBLE);
        }

        if (planner.navigationHeader != null) {
            planner.navigationHeader.setModeView(MapListMode.LIST);
            planner.navigationHeader.setConnection(planner.connection);
        }

        if (planner.sotHintView != null) {
            planner.sotHintView.setHintVisible(false);
        }

        // Pull-to-refresh needs both the swipe-refresh flag and the detail-refresh flag;
        // RefreshIndicatorTask tests the same pair to choose between this layout and the progress
        // bar.
        if (planner.refreshLayout != null) {
            planner.refreshLayout.setEnabled(AppConfig.getInstance2().isSwipeRefreshEnabled()
                    && AppConfig.getInstance2().isDetailRefreshEnabled());
        }

        // The standalone connection view is filled only when there is no connection list or the
        // swipe header is disabled; otherwise this method leaves it unchanged.
        if ((planner.connections == null || !AppConfig.getInstance2().isDetailsSwipeHeader())
                && planner.connectionView != null) {
            planner.connectionView.setConnection(planner.routeRequest, planner.connection, -1, false, true, false);
        }

        planner.dateText.setText(TextFormatter.formatDate(planner.talnolorContext.getContext(), planner.connection.getDate(),
                true, false));
        // The content description formats the same date with its last flag set to true instead of
        // false, and wraps it in a separate description string.
        planner.dateText.setContentDescription(
                planner.getResources().getString(R.string.haf_descr_details_date, TextFormatter.formatDate(
                        planner.talnolorContext.getContext(), planner.connection.getDate(), true, true)));
        planner.noteText.setText(TextFormatter.buildConnectionNotice(planner.talnolorContext.getContext(), planner.connection,
                planner.connections, planner.tariffInfo.showsNoTariffNote()));
        // LinkMovementMethod makes link spans inside the notice text respond to taps.
        planner.noteText.setMovementMethod(LinkMovementMethod.getInstance());
        if (planner.quickActions != null) {
            planner.quickActions.setSaveButtonState(
                    FavoriteManager.isConnectionFavorite(planner.talnolorContext.getContext(), planner.connection));
            // Push state is looked up by the connection's ANYDAY checksum; a stored subscription
            // id switches the push button to the active icon.
            String subscriptionId = SubscriptionStore.findIdByChecksum(planner.talnolorContext.getContext(),
                    ConnectionChecksum.getChecksum(planner.connection, TalnolorDataTypes.ConnectionChecksumType.ANYDAY));
            planner.quickActions
                    .setPushButtonImage(subscriptionId != null ? R.drawable.haf_ic_push_active : R.drawable.haf_ic_push);
            // Once the current time reaches the departure section's start, the navigation button
            // is hidden; this method never makes it visible again.
            if (new DateTime().getMillis() >= startTime.getMillis()) {
                planner.quickActions.setNavigationButtonVisibility(View.GONE);
            }
        }

        planner.updateOfflineText();

        // Both tariff blocks require DETAILS_TARIFF_SHOW, which defaults to false, so they stay
        // hidden unless configured. The detail list expands its entries unless
        // DETAILS_TARIFF_DETAILS is set to false.
        if (planner.tariffInfo.hasDetails() && AppConfig.getInstance2().getBoolean("DETAILS_TARIFF_SHOW", false)) {
            CustomListView tariffList = (CustomListView) planner.screenView.findViewById(R.id.list_connection_tariff);
            if (tariffList != null) {
                tariffList.setVisibility(View.VISIBLE);
                boolean expandTariffList = AppConfig.getInstance2().getBoolean("DETAILS_TARIFF_DETAILS", true);
                // The created adapter is kept on the screen as tariffHelper as well as being
                // attached to the list.
                planner.tariffHelper = TariffViewFactory.createAdapter(planner.talnolorContext.getContext(),
                        planner.tariffInfo.getItems(), expandTariffList);
                tariffList.setAdapter(planner.tariffHelper);
                tariffList.setOnItemClickListener(TariffViewFactory.createClickListener(planner.talnolorContext));
            }
        }

        if (planner.tariffInfo.hasOverview() && AppConfig.getInstance2().getBoolean("DETAILS_TARIFF_SHOW", false)) {
            TariffEntryView tariffEntry = (TariffEntryView) planner.screenView.findViewById(R.id.button_show_tariff_list);
            if (tariffEntry != null) {
                tariffEntry.setOverviewTariff(planner.talnolorContext.getContext().getString(R.string.haf_tariff_show_overview), null,
                        false);
                tariffEntry.setOnClickListener(new TariffClickListener(planner));
                tariffEntry.setVisibility(View.VISIBLE);
            }
        }

        // The buy-ticket entry depends only on pendingLoad, not on the tariff settings above.
        if (planner.pendingLoad) {
            TariffEntryView buyButton = (TariffEntryView) planner.screenView.findViewById(R.id.button_show_buy_ticket);
            if (buyButton != null) {
                buyButton.setOverviewTariff(planner.talnolorContext.getContext().getString(R.string.haf_ticket_buy), null, false);
                buyButton.setOnClickListener(new NoopClickListener(planner));
                buyButton.setVisibility(View.VISIBLE);
            }
        }

        // Weather is looked up for the destination at the arrival time.
        Section arrival = planner.connection.getArrivalSection();
        planner.loadWeather(arrival.getLocation(), new DateTime(planner.connection.getDate().getDay(), arrival.getArrivalTime()).toDate());
    }
}
