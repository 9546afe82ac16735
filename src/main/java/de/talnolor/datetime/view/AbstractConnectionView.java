package de.talnolor.datetime.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.datetime.DateTimeDisplay;

/**
 * Abstract class representing a view that displays time infos in different degrees of details (show times, delay, arrival and departure times)
 *
 */
public abstract class AbstractConnectionView implements DateTimeDisplay {
    protected Context context;
    /**
     * Holds the whole Connection; subclasses reach individual sections by index.
     */
    protected Connection section;
    protected ConnectionRequest connection;
    protected ViewGroup container; // main layout container that is used as begin of the layout searches

    protected TextView departureText;
    protected TextView departureRtText;
    protected TextView arrivalText;
    protected TextView arrivalRtText;
    protected TextView connectionWalkStartText;
    protected TextView connectionWalkEndText;

    /**
     * container must be non-null. Views are looked up once here, and any missing id leaves its
     * field null. Subclasses null-check every field except arrivalText, which the layout must
     * therefore contain.
     */
    public AbstractConnectionView(Context context, ViewGroup container, Connection section, ConnectionRequest connection) {
        this.container = container;
        this.section = section;
        this.context = context;
        this.connection = connection;

        // look up the text views in the container
        this.departureText = (TextView)this.container.findViewById(R.id.text_departure);
        this.departureRtText = (TextView)this.container.findViewById(R.id.text_departure_rt);
        this.arrivalText = (TextView)this.container.findViewById(R.id.text_arrival);
        this.arrivalRtText = (TextView)this.container.findViewById(R.id.text_arrival_rt);
        this.connectionWalkStartText = (TextView)this.container.findViewById(R.id.text_connection_walk_infos_start);
        this.connectionWalkEndText = (TextView)this.container.findViewById(R.id.text_connection_walk_infos_end);
    }

    /**
     * The views keep showing the old connection until refresh() is called.
     */
    public void setSection(Connection section) {
        this.section = section;
    }

    /**
     * These views have no enabled state, so the call does nothing.
     */
    @Override
    public void setEnabled(boolean enable) {
        // nothing to enable or disable
    }

}
