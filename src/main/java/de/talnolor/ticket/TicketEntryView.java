/*
 * Row view for one ticket: it inflates its own layout into itself and keeps the image, name and
 * info children, which the setters then fill and show.
 */
package de.talnolor.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;

/**
 * View for one ticket item in the ticket list
 */
public class TicketEntryView extends LinearLayout {

    ImageView imageView;

    TextView nameView;

    TextView infoView;

    public TicketEntryView(Context context) {
        super(context);
        init();
    }

    public TicketEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TicketEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors run this, so the child fields are set however the view is created; a
     * layout lacking one of the ids leaves that field null, which is why each setter checks for
     * null first.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);

        // inflate and attach the inflated layout to this view
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_ticket_entry, this, true);
        imageView = (ImageView) findViewById(R.id.image_ticket_entry);
        nameView = (TextView) findViewById(R.id.text_ticket_name);
        infoView = (TextView) findViewById(R.id.text_ticket_info);

    }

    /**
     * Setting text also makes the name visible, so it shows even if the layout had it hidden.
     */
    public void setNameText(CharSequence text) {
        if (nameView != null) {
            nameView.setText(text);
            nameView.setVisibility(VISIBLE);
        }
    }

    public void setInfoText(CharSequence text) {
        if (infoView != null) {
            infoView.setText(text);
            infoView.setVisibility(VISIBLE);
        }
    }

    /**
     * False uses GONE rather than INVISIBLE, so the hidden image gives up its space in the row.
     */
    public void setImageVisibility(boolean visible) {
        if (imageView != null) {
            imageView.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
