package de.talnolor.ui.planner.connection;

import android.view.View;

class HideOverlayRunnable implements Runnable {
    final SearchResultListener listener;
    final boolean visible;

    HideOverlayRunnable(SearchResultListener a1, boolean a2) { listener = a1; visible = a2; }

    public void run() {
        // true means the first-connection case. INVISIBLE keeps the button's space in the layout.
        if (visible) {
            listener.planner.firstButton.setVisibility(View.INVISIBLE);
        } else {
            listener.planner.lastButton.setVisibility(View.INVISIBLE);
        }
    }
}
