package de.talnolor.ticket;

import android.view.View;
import android.widget.AdapterView;

import de.talnolor.android.vvw.R;

/**
 * Custom listener to catch the long-click action of the list item.
 */
class TicketItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final TicketListScreen screen;

    TicketItemLongClickListener(TicketListScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean consumed = false;

        // read the ticket associated to the found position
        TicketItem item = (TicketItem) view.getTag(R.id.tag_ticket_definition);

        // check the different types of the list because a long-click
        // action is only possible with certain types active.
        switch (screen.type) {
            // Only mode 1 consumes the long click; other modes return false and leave the event
            // unconsumed.
            case 1:
                // Nothing is deleted here; deletion waits for a true answer from the dialog.
                screen.confirmDelete(item);
                consumed = true;
                break;
        }

        return consumed;
    }
}
