/*
 * Receives the result of the delete confirmation dialog and has the screen delete the stored
 * ticket only when the answer is true; the reason code is ignored.
 */
package de.talnolor.ticket;

import de.talnolor.main.BoolIntListener;

/**
 * Custom listener to catch the result of the dialog.
 */
class TicketDeleteConfirmListener implements BoolIntListener {

    final TicketListScreen screen;

    final TicketItem item;

    TicketDeleteConfirmListener(TicketListScreen screen, TicketItem item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public void onStateChanged(boolean value, int reason) {
       if (value) {
           screen.deleteTicket(item);
       }
    }
}
