/*
 * Hides one navigation button after a first/last search has finished.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class HideOverlayRunnable implements Runnable {
    final SearchResultListener listener;
    final boolean visible;

    HideOverlayRunnable(SearchResultListener listener, boolean visible) { this.listener = listener; this.visible = visible; }

    public void run() {
        // The flag is the first argument of SearchResultListener.showFirstOrLastConnection, so
        // onFailed hides firstButton and onStarted hides lastButton.
        if (visible) {
            listener.planner.firstButton.setVisibility(View.INVISIBLE);
        } else {
            listener.planner.lastButton.setVisibility(View.INVISIBLE);
        }
    }
}
