/*
 * Copies the header view's current texts into its child views when run, passing most of them
 * through ViewUtils.setTextOrHide and the two times through setTextWithDescription. It then shows
 * or hides the extra-info container depending on whether the connection label, remarks or info
 * view ended up visible. All values are read through the header view's getters at run time, so the
 * task reflects whatever the header holds when it runs.
 */
package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.util.ViewUtils;

class ConnectionHeaderTextTask implements Runnable {

    final ConnectionHeaderView headerView;

    ConnectionHeaderTextTask(ConnectionHeaderView connectionHeaderView) {
        headerView = connectionHeaderView;
    }

    @Override
    public void run() {
        // Each time view gets a separate description alongside its displayed text, while the label
        // above it may be hidden.
        ViewUtils.setTextOrHide(headerView.departureLabelView, headerView.getDepartureLabel());
        ViewUtils.setTextWithDescription(headerView.departureTimeView, headerView.getDepartureTime(), headerView.getDepartureTimeDescription());

        ViewUtils.setTextOrHide(headerView.arrivalLabelView, headerView.getArrivalLabel());
        ViewUtils.setTextWithDescription(headerView.arrivalTimeView, headerView.getArrivalTime(), headerView.getArrivalTimeDescription());

        ViewUtils.setTextOrHide(headerView.summaryView, headerView.getSummaryText());

        ViewUtils.setTextOrHide(headerView.remarksView, headerView.getRemarks());

        ViewUtils.setTextOrHide(headerView.infoView, headerView.getInfoText());

        ViewUtils.setTextOrHide(headerView.connectionLabelView, headerView.getConnectionLabel());

        /* Wenn keiner der Zusatzinfo-Texte sichtbar ist,
        wird auch der Container für die Zusatzinfos ausgeblendet.*/
        boolean nothingToShow = (headerView.connectionLabelView == null || headerView.connectionLabelView.getVisibility() != View.VISIBLE)
                && (headerView.remarksView == null || headerView.remarksView.getVisibility() != View.VISIBLE)
                && (headerView.infoView == null || headerView.infoView.getVisibility() != View.VISIBLE);
        View mainExtInfoView = headerView.findViewById(R.id.conn_header_ext_info_container);
        // Some layouts have no extra info container. It is shown again once a text is visible.
        if (mainExtInfoView != null) {
            mainExtInfoView.setVisibility(nothingToShow ? View.GONE : View.VISIBLE);
        }

        // Called last, so this hook sees every text view and the container visibility already
        // settled.
        headerView.onTextsUpdated();
    }

}
