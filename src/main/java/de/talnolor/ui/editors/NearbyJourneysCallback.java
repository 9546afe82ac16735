/*
 * Receives events from the nearby-journeys fetch. Start and raw data are ignored. Both kinds of
 * error are turned into text by ErrorMessages and posted for display, and finish hides the
 * progress bar.
 */
package de.talnolor.ui.editors;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.util.ErrorMessages;

class NearbyJourneysCallback implements ResultListener {
    final NearbyJourneysScreen screen;

    NearbyJourneysCallback(NearbyJourneysScreen nearbyJourneysScreen) {
        this.screen = nearbyJourneysScreen;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        showMessage(ErrorMessages.getExceptionText(this.screen.talnolorContext.getContext(), errorInfo));
    }

    @Override
    public void onError(TalnolorNetworkException e) {
        showMessage(ErrorMessages.getExceptionText(this.screen.talnolorContext.getContext(), e));
    }

    /**
     * Errors come from the fetch on the worker thread, so the text is passed to
     * ShowMessageRunnable through runOnUiThread instead of being shown here.
     */
    private void showMessage(CharSequence text) {
        this.screen.talnolorContext.getTalnolorApp().runOnUiThread(new ShowMessageRunnable(this, text));
    }

    @Override
    public void onFinish() {
        this.screen.setProgressVisible(false);
    }
}
