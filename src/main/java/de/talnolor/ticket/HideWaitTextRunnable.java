package de.talnolor.ticket;

import android.view.View;

/**
 * Let the GUI thread hide the wait text view.
 */
class HideWaitTextRunnable implements Runnable {

    final TicketListScreen screen;

    HideWaitTextRunnable(TicketListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Runs on the UI thread via View.post; waitText was checked for null before posting.
        screen.waitText.setVisibility(View.GONE);
    }
}
