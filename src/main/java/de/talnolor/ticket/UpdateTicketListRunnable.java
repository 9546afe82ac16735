package de.talnolor.ticket;

import android.content.res.Resources;

import de.talnolor.android.vvw.R;

import java.util.List;

/**
 * Let the GUI thread update the list of tickets.
 */
class UpdateTicketListRunnable implements Runnable {

    /**
     * The same list the screen built; run() may append a stub item, so it must support add.
     */
    final List items;

    final TicketListScreen screen;

    UpdateTicketListRunnable(TicketListScreen owner, List items) {
        this.screen = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // if there are items attach the click listener,
        // otherwise the empty message will be shown
        if (items.size() > 0) {

            // attach the click listener
            screen.listView.setOnItemClickListener(new TicketItemClickListener(screen));

            // add an long-click listener for delete operation of ticket data
            if (screen.type == 1) {
                // Long-click delete only in mode 1, matching the switch in
                // TicketItemLongClickListener.
                screen.listView.setOnItemLongClickListener(new TicketItemLongClickListener(screen));
            }
        }
        else {
            // create an empty message using a stub item
            Resources res = screen.talnolorContext.getContext().getResources();
            switch (screen.type) {
                case 0:
                    // Stub with an empty subtitle, sort key -1, info hidden and no image, so only
                    // the message text shows.
                    items.add(new TicketItem(screen,
                            res.getString(R.string.haf_ticket_topseller_empty),
                            "",
                            -1,
                            true,
                            false));
                    break;
                // Every type other than 0 shows the favorites empty message.
                default:
                    items.add(new TicketItem(screen,
                            res.getString(R.string.haf_ticket_favorites_empty),
                            "",
                            -1,
                            true,
                            false));
            }
        }

        // create an adapter for the list and attach it to the list view
        TicketListAdapter adapter = new TicketListAdapter(screen, screen.talnolorContext.getContext(), items);
        // A new adapter is set on each run and replaces the previous one.
        screen.listView.setAdapter(adapter);
    }
}
