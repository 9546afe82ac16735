/*
 * Feeds TicketItem rows to the ticket list: each getView call builds a fresh TicketEntryView and
 * tags it with its item so the click listeners can read it back.
 */
package de.talnolor.ticket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.talnolor.android.vvw.R;

import java.util.List;

/**
 * Class for loading the list data into the list view.
 */
public class TicketListAdapter extends ArrayAdapter<TicketItem> {

    final TicketListScreen screen;

    private final Context context;

    private final List<TicketItem> items;

    /**
     * The list is kept as well as handed to ArrayAdapter; getView reads from the kept list by
     * position.
     */
    public TicketListAdapter(TicketListScreen screen, Context context, List items) {
        super(context, R.layout.haf_view_ticket_entry, items);

        this.screen = screen;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketItem ticket = this.items.get(position);

        // The convertView argument is not reused, so every call inflates a new row.
        TicketEntryView view = new TicketEntryView(context);
        view.setImageVisibility(ticket.isImageVisible());
        view.setNameText(ticket.getTitle());
        // Hidden info leaves the info text unset, as for the stub item shown when the list is
        // empty.
        if(!ticket.isInfoHidden()) {
            view.setInfoText(ticket.getSubtitle());
        }

        // attach the business related data to the view
        view.setTag(R.id.tag_ticket_definition, ticket);

        return view;
    }

}
