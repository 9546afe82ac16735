/*
 * Fills a connection entry's time views for the selected range of sections: the main departure and
 * arrival times and their real-time text come from the first and last selected sections. When the
 * selection starts or ends inside the connection, the walk lines show the whole connection's
 * planned departure or arrival time instead.
 */
package de.talnolor.datetime.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.Connection;
import de.talnolor.data.Section;
import de.talnolor.util.DelayColors;
import de.talnolor.util.StringCodec;
import de.talnolor.util.TextFormatter;

/**
 * Simple connection view. This view shows the main arrival and departure
 * time, real time information and the times before and after the selected sections.
 *
 * @see DetailedConnectionView
 */
public class SimpleConnectionView extends AbstractConnectionView {

    public SimpleConnectionView(Context context, ViewGroup container, Connection section,
            ConnectionRequest connection) {
        super(context, container, section, connection);
    }

    /**
     * Fills the views with times, delays and infos of the selected sections.
     */
    @Override
    public void refresh() {
        int[] iaSectionSelection = ConnectionChecksum.getSectionSelection(section);
        // No selection means the whole connection; with 5 sections the range becomes {0, 4}, so
        // both walk lines stay hidden.
        if(iaSectionSelection == null) {
            iaSectionSelection = new int[]{0, section.getSectionCount()-1};
        }

        // resolve initial section (Departure section)
        Section departureSection = section.getSection(iaSectionSelection[0]).getDeparture();
        // The delay text and colour describe the selected departure, which need not be the
        // connection's first one.
        String sDeparture = DelayColors.formatDelay(departureSection.getRealDepartureTime(),
                departureSection.getDepartureTime(), departureSection.getDepartureRealtimeStatus());
        // resolve final section (Arrival section)
        Section arrivalSection = section.getSection(iaSectionSelection[1]).getArrival();
        String sArrival = DelayColors.formatDelay(arrivalSection.getRealArrivalTime(), arrivalSection.getArrivalTime(),
                arrivalSection.getArrivalRealtimeStatus());

        // A departure override on the request hides both departure views while keeping their
        // layout space.
        if (connection == null || connection.getDepartureOverride() == null) {
            if(departureText != null) {
                departureText.setText(TextFormatter.formatTime(context, departureSection.getDepartureTime(), false));
                departureText.setVisibility( View.VISIBLE);
            }
            if(departureRtText != null) {
                departureRtText.setVisibility(View.VISIBLE);
                departureRtText.setText(sDeparture);
                departureRtText.setTextColor(DelayColors.getDelayColor(context, DelayColors.getDelay(
                        departureSection.getRealDepartureTime(), departureSection.getDepartureTime())));
            }
        } else {
            if (departureText != null) departureText.setVisibility(View.INVISIBLE);
            if (departureRtText != null) departureRtText.setVisibility(View.INVISIBLE);
        }

        arrivalText.setText(TextFormatter.formatTime(context, arrivalSection.getArrivalTime(), false));
        // Only text and colour are set here; the arrival real-time view keeps whatever visibility
        // it already has.
        if (arrivalRtText != null) {
            arrivalRtText.setText(sArrival);
            arrivalRtText.setTextColor(DelayColors.getDelayColor(context, DelayColors.getDelay(
                    arrivalSection.getRealArrivalTime(), arrivalSection.getArrivalTime())));
        }

        // departure of the whole connection
        if (!AppConfig.getInstance().isConnectionWalkInfosDisabled() && connectionWalkStartText != null && iaSectionSelection[0] != 0) {
            // Shown when the selection starts after section 0; for example a selection {2, 4}
            // shows the connection's own planned departure as the walk start time.
            Section st = section.getDeparture();
            String walk = TextFormatter.formatTime(context, st.getDepartureTime(), false);
            connectionWalkStartText.setText(walk);

            connectionWalkStartText.setVisibility(View.VISIBLE);
        } else {
            if (connectionWalkStartText != null) connectionWalkStartText.setVisibility(View.GONE);
        }

        // arrival of the whole connection
        if (!AppConfig.getInstance().isConnectionWalkInfosDisabled() && connectionWalkEndText != null && iaSectionSelection[1] != section.getSectionCount() - 1) {
            // Likewise the connection's planned arrival, shown only when the selection ends before
            // the last section; otherwise GONE drops the line from the layout.
            Section st = section.getArrival();
            String walk = TextFormatter.formatTime(context, st.getArrivalTime(), false);
            connectionWalkEndText.setText(walk);

            connectionWalkEndText.setVisibility(View.VISIBLE);
        } else {
            if (connectionWalkEndText != null) connectionWalkEndText.setVisibility(View.GONE);
        }


    }

}
