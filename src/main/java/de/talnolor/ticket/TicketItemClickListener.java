package de.talnolor.ticket;

import android.view.View;
import android.widget.AdapterView;

import de.talnolor.android.vvw.R;

/**
 * Custom listener to catch the click action of the list item.
 */
class TicketItemClickListener implements AdapterView.OnItemClickListener {

    final TicketListScreen screen;

    TicketItemClickListener(TicketListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // read the ticket associated to the found position
        TicketItem item = (TicketItem) view.getTag(R.id.tag_ticket_definition);

        // ignore views without a ticket
        if (item != null) {
            // Only reached when the list had items, since the listener is attached only then.
            screen.openTicket(item);
        }
    }
}
