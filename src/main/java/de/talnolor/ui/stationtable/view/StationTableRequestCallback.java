/*
 * Station board request listener for a StationTableFragment. Every outcome except onStart clears
 * the owner's needsRequest flag; errors and cancels show a message through the owner, and loaded
 * journey lists are handed to a ResultUpdateTask queued on the UI thread. Updated lists take
 * exactly the same path as a first load.
 */
package de.talnolor.ui.stationtable.view;

import android.util.Log;

import de.talnolor.android.vvw.R;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.JourneyList;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.station.StationBoardListener;
import de.talnolor.util.ErrorMessages;

class StationTableRequestCallback implements StationBoardListener {

    final StationTableFragment owner;

    StationTableRequestCallback(StationTableFragment talnolorStationTableWindow) {
        this.owner = talnolorStationTableWindow;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onData(byte[] data) {
        owner.needsRequest = false;
    }

    @Override
    public void onError(ErrorInfo error) {
        owner.needsRequest = false;
        // Errors, network failures and cancels are shown to the user.
        Log.e("StationTableRequestCB", "onError: " + error);
        // The error text is built by ErrorMessages from the error info and the owner's context.
        owner.showMessage(ErrorMessages.getExceptionText(owner.talnolorContext.getContext(), error));
    }

    @Override
    public void onCancel() {
        owner.needsRequest = false;
        Log.e("StationTableRequestCB", "onCancel");
        // A cancel shows the fixed search-cancelled text rather than an error description.
        owner.showMessage(owner.talnolorContext.getContext().getString(R.string.haf_search_cancelled));
    }

    @Override
    public void onError(TalnolorNetworkException e) {
        owner.needsRequest = false;
        owner.showMessage(ErrorMessages.getExceptionText(owner.talnolorContext.getContext(), e));
    }

    @Override
    public void onJourneysLoaded(JourneyList journeyList) {
        owner.needsRequest = false;
        // The adapter is reset on the UI thread, by the queued update.
        owner.talnolorContext.getTalnolorApp().runOnUiThread(new ResultUpdateTask(this, journeyList));
    }

    @Override
    public void onJourneysUpdated(JourneyList journeyList) {
        this.onJourneysLoaded(journeyList);
    }
}
