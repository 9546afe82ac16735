/*
 * Shows or hides the nearby journeys progress bar; GONE also frees the bar's layout space.
 * NearbyJourneysScreen.setProgressVisible posts it.
 */
package de.talnolor.ui.editors;

import android.view.View;

class SetProgressVisibleRunnable implements Runnable {
    final boolean visible;
    final NearbyJourneysScreen screen;

    SetProgressVisibleRunnable(NearbyJourneysScreen nearbyJourneysScreen, boolean visible) {
        this.screen = nearbyJourneysScreen;
        this.visible = visible;
    }

    @Override
    public void run() {
        // This must run on the UI thread.
        this.screen.progressBar.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
