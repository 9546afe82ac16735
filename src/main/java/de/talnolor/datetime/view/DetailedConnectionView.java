/*
 * Fills a connection entry's time views from a Connection and its section selection. The main
 * departure and arrival times are always the connection's own. Their real-time lines appear only
 * where the selection touches the first or last section. When a selection starts or ends inside
 * the connection, extra lines show the departure of the first selected section, with delay and
 * platform coloured, and the planned arrival of the last selected section.
 */
package de.talnolor.datetime.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.Connection;
import de.talnolor.data.Section;
import de.talnolor.main.TalnolorUtil;
import de.talnolor.resources.StringIds;
import de.talnolor.util.DelayColors;
import de.talnolor.util.TextFormatter;

/**
 * Detailed connection view. This view shows the detailed arrival and departure
 * time, real time information and the departure and arrival times around the
 * selected sections.
 *
 */
public class DetailedConnectionView extends AbstractConnectionView {

    public DetailedConnectionView(Context context, ViewGroup container, Connection section,
            ConnectionRequest connection) {
        super(context, container, section, connection);
    }

    @Override
    public void refresh() {
        // Used as [first, last] selected section index, or null when nothing is selected; a null
        // selection shows both real-time lines and hides both walk lines.
        int[] checksums = ConnectionChecksum.getSectionSelection(section);

        // get departure
        Section s = section.getDeparture();
        String sDeparture = DelayColors.formatDelay(s.getRealDepartureTime(), s.getDepartureTime(), s.getDepartureRealtimeStatus());
        // get arrival
        Section arrival = section.getArrival();
        String sArrival = DelayColors.formatDelay(arrival.getRealArrivalTime(), arrival.getArrivalTime(), arrival.getArrivalRealtimeStatus());

        // A departure override on the request hides both departure views; INVISIBLE keeps their
        // space in the layout.
        if (connection == null || connection.getDepartureOverride() == null) {
            if(departureText != null) {
                departureText.setText(TextFormatter.formatTime(context, s.getDepartureTime(), false));
                departureText.setVisibility(View.VISIBLE);
            }
            if(departureRtText != null) {
                // display real time if no section is selected or the
                // selection starts at the first section
                if (checksums == null || checksums[0] == 0) {
                    // A selection starting at index 0 includes the connection's own start, so its
                    // real time is shown in the delay colour.
                    departureRtText.setVisibility(View.VISIBLE);
                    departureRtText.setText(sDeparture);
                    departureRtText.setTextColor(DelayColors.getDelayColor(context,
                            DelayColors.getDelay(s.getRealDepartureTime(), s.getDepartureTime())));
                } else {
                    departureRtText.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (departureText != null) departureText.setVisibility(View.INVISIBLE);
            if (departureRtText != null) departureRtText.setVisibility(View.INVISIBLE);
        }

        // always display arrival
        arrivalText.setText(TextFormatter.formatTime(context, arrival.getArrivalTime(), false));
        // display real time if no section is selected or the
        // selection ends at the last section
        if (arrivalRtText != null) {
            // With 4 sections the real arrival shows only when the selection ends at index 3.
            if (checksums == null || checksums[1] == section.getSectionCount() - 1) {
                arrivalRtText.setVisibility(View.VISIBLE);
                arrivalRtText.setText(sArrival);
                arrivalRtText.setTextColor(DelayColors.getDelayColor(context,
                        DelayColors.getDelay(arrival.getRealArrivalTime(), arrival.getArrivalTime())));
            } else {
                arrivalRtText.setVisibility(View.INVISIBLE);
            }
        }

        // departure of the first selected section
        if (!AppConfig.getInstance().isConnectionWalkInfosDisabled() && connectionWalkStartText != null && checksums != null
                && checksums[0] != 0) {
            // Builds the departure label, planned time, delay text, location name and optional
            // platform as one string, recording character offsets for the parts to be coloured.
            Resources res = context.getResources();
            String exit = res.getString(R.string.haf_departure);
            exit += " ";
            Section st = section.getSection(checksums[0]).getDeparture();
            // add departure time
            int i;
            exit += TextFormatter.formatTime(context, st.getDepartureTime(), false);
            exit += ", ";
            // add RT delay
            int dep = 0;
            // dep marks where the delay text starts.
            dep = exit.length();
            exit += DelayColors.formatDelay(st.getRealDepartureTime(), st.getDepartureTime(), st.getDepartureRealtimeStatus());
            // If formatDelay returns an empty string, ext equals dep, so no separating space is
            // added and no colour span is set; for example dep 17 and a two-character delay give
            // ext 19.
            int ext = exit.length();
            // add location name
            if (ext > dep) exit += " ";
            exit += st.getLocation().getName();
            // search for platform
            int start = 0, end = 0;
            // A null platform or "---" counts as no platform, leaving start and end at 0 so the
            // changed-platform span is skipped.
            String plat = st.getDeparturePlatform() != null && !"---".equals(st.getDeparturePlatform())
                    ? context.getString(StringIds.platform, st.getDeparturePlatform()) : "";
            if (plat.length() > 0) {
                exit += ", ";
                start = exit.length();
                exit += plat;
                end = exit.length();
            }

            Spannable exitText = new SpannableString(exit);
            // color departure delay, if not unknown
            if (ext > dep) {
                i = DelayColors.getDelayColor(context, DelayColors.getDelay(st.getRealDepartureTime(), st.getDepartureTime()));
                exitText.setSpan(new ForegroundColorSpan(i), dep, ext, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // color the platform if changed
            if (st.isDeparturePlatformChanged() && end > start) {
                // Only a changed platform with non-empty text gets the highlight colour, spanning
                // exactly its range.
                i = res.getColor(R.color.haf_platform_changed);
                exitText.setSpan(new ForegroundColorSpan(i), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            connectionWalkStartText.setText(exitText);
            connectionWalkStartText.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the walk line from the layout, unlike the INVISIBLE departure views.
            if (connectionWalkStartText != null) connectionWalkStartText.setVisibility(View.GONE);
        }

        // arrival of the last selected section
        if (!AppConfig.getInstance().isConnectionWalkInfosDisabled() && connectionWalkEndText != null
                && (checksums != null && checksums[1] != section.getSectionCount() - 1)) {
            // Only the planned arrival time of the last selected section is shown, without delay.
            int time = section.getSection(checksums[1]).getArrival().getArrivalTime();
            connectionWalkEndText.setText(TextFormatter.formatTime(context, time, false));
            connectionWalkEndText.setVisibility(View.VISIBLE);
        } else {
            if (connectionWalkEndText != null) connectionWalkEndText.setVisibility(View.GONE);
        }


    }

}
