/*
 * Runs on the UI thread for NearbyJourneysCallback. It shows the error text only while the screen
 * is visible and hides the progress bar either way.
 */
package de.talnolor.ui.editors;

class ShowMessageRunnable implements Runnable {
    final CharSequence message;
    final NearbyJourneysCallback callback;

    ShowMessageRunnable(NearbyJourneysCallback nearbyJourneysCallback, CharSequence charSequence) {
        this.callback = nearbyJourneysCallback;
        this.message = charSequence;
    }

    @Override
    public void run() {
        if (this.callback.screen.isVisible()) {
            this.callback.screen.talnolorContext.getTalnolorApp().showMessage(this.message.toString(), false);
        }
        this.callback.screen.setProgressVisible(false);
    }
}
