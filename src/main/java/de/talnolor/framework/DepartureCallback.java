/*
 * Receives station-board results for the owning StationFlyout. A non-null journey list gets a
 * fresh DepartureAdapter and a DepartureFill posted to the UI thread, which attaches and fills
 * that adapter. Every other event, including both error callbacks and cancellation, is ignored, so
 * a failed load leaves the flyout as it was.
 */
package de.talnolor.framework;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.JourneyList;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.station.StationBoardListener;

class DepartureCallback implements StationBoardListener {
    final StationFlyout owner;

    DepartureCallback(StationFlyout owner) {
        this.owner = owner;
    }

    @Override
    public void onJourneysLoaded(JourneyList result) {

        if(result != null) {
            // The adapter is stored on the owner before the runnable is posted because
            // DepartureFill attaches owner.departureAdapter, not its own argument.
            owner.departureAdapter = new DepartureAdapter(owner, owner.talnolorContext.getContext(), de.talnolor.android.vvw.R.layout.haf_map_flyout_departure_row, de.talnolor.android.vvw.R.id.haf_map_flyout_row_product_name);

            DepartureAdapter da = (DepartureAdapter)owner.departureAdapter;
            owner.talnolorContext.getTalnolorApp().runOnUiThread(new DepartureFill(this, result, da));
        }
    }

    @Override
    public void onJourneysUpdated(JourneyList data) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onError(TalnolorNetworkException e) {
    }

    @Override
    public void onError(ErrorInfo info) {
    }

    @Override
    public void onCancel() {
    }
}
