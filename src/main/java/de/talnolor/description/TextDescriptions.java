/*
 * Builds spoken-style description strings from connection, stop, leg, departure and attribute
 * data, taking localized templates and plurals from the app resources and formatting times,
 * delays, durations and distances through TextFormatter. Each static method works on its own and
 * returns a string whose clauses are separated by semicolons. No state is kept between calls; the
 * Context is only used to reach resources and is passed on to the formatters.
 */
package de.talnolor.description;

import android.content.Context;
import android.content.res.Resources;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Attribute;
import de.talnolor.data.Section;
import de.talnolor.data.Leg;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Departure;
import de.talnolor.data.Journey;
import de.talnolor.data.Entry;
import de.talnolor.data.DateTime;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.AttributeResolver;
import de.talnolor.util.TimeParser;

import java.util.List;

public class TextDescriptions {
    public static String describeConnection(Context ctx, Connection demoConn) {
        String text = "";
        Resources res = ctx.getResources();
        String tmpText;
        text = res.getString(R.string.haf_descr_conn_prefix_block);

        Section start = demoConn.getDepartureStop();
        Section end = demoConn.getArrivalStop();

        // A connection made of a single GisLocation leg counts as a pure walk, and the walk-only
        // template replaces the prefix text entirely; in every other case the prefix is kept and
        // clauses are appended to it.
        if (demoConn.getLegCount() == 1 && demoConn.getLeg(0) instanceof GisLocation) {
            GisLocation walk = (GisLocation) demoConn.getLeg(0);
            text = res.getString(R.string.haf_descr_conn_walk_only, TimeParser.buildTime(demoConn, walk, true), TextFormatter.formatDuration(ctx, walk.getDuration(), false), TextFormatter.formatDistance(ctx, walk.getDistance()));
        } else {

            // a leading walk is described separately, the rest starts at the first transport leg
            int[] walk = ConnectionChecksum.getTransportLegRange(demoConn);
            // The first range element is the index of the first transport leg. When it is
            // non-zero, the walk start time is taken from the original departure stop, and then
            // start moves to that leg's start stop, so the start time spoken next is the boarding
            // time. A null range leaves start as the connection's departure stop.
            if (walk != null && walk[0] != 0) {
                text += " " + res.getString(R.string.haf_descr_conn_walk_block, TextFormatter.formatTime(ctx, start.getDepartureTime(), false));
                start = demoConn.getLeg(walk[0]).getStartStop();
                text += " " + start.getLocation().getName() + ";";
            }

            text += " " + res.getString(R.string.haf_descr_conn_start_time_block, TextFormatter.formatTime(ctx, start.getDepartureTime(), false));
            text += " " + TextFormatter.formatDelay(start.getRealDepartureTime(), start.getDepartureTime(), false) + ";";
            text += " " + res.getString(R.string.haf_descr_conn_arrival_time_block, TextFormatter.formatTime(ctx, end.getArrivalTime(), false));
            text += " " + TextFormatter.formatDelay(end.getRealArrivalTime(), end.getArrivalTime(), false) + ";";

            text += " " + res.getString(R.string.haf_descr_conn_duration_block_begin);
            // Duration is read as an hhmm-style integer: 135 gives h = 1 and min = 35, spoken as
            // hours then minutes. Hours are left out when zero, but minutes are always spoken,
            // even when the value is 0.
            int h = demoConn.getDuration() / 100;
            if (h > 0) {
                tmpText = res.getQuantityString(R.plurals.haf_plural_hours, h, h);
                text += " " + tmpText;
            }
            int min = demoConn.getDuration() % 100;
            tmpText = res.getQuantityString(R.plurals.haf_plural_minutes, min, min);
            text += " " + tmpText + ";";

            // The change count is only mentioned when at least one change exists.
            if (demoConn.getChangeCount() > 0) {
                tmpText = res.getQuantityString(R.plurals.haf_plural_changes, demoConn.getChangeCount(), demoConn.getChangeCount());
                text += " " + tmpText + ";";
            }
            // first keeps the divider off the first named leg. Legs whose name is null or empty
            // are skipped, so they neither add a name nor trigger a divider.
            boolean first = true;
            text += " " + res.getString(R.string.haf_descr_conn_product_prefix);
            for (int i = 0; i < demoConn.getLegCount(); i++) {
                String product = demoConn.getLeg(i).getName();
                if (product != null && !"".equals(product)) {
                    if (!first) {
                        text += " " + res.getString(R.string.haf_descr_conn_product_divider);
                    }
                    text += " " + product;
                    first = false;
                }
            }
            text += ";";
        }
        return text;
    }

    public static String describeStop(Context ctx, Section stop, boolean arrival, boolean departure) {
        String tmpText;
        String text = "";
        Resources res = ctx.getResources();

        // Location type 1 selects the plain stop template; any other type selects the POI variant.
        // Both are filled with the location name.
        text = res.getString(stop.getLocation().getType() == 1 ? R.string.haf_descr_stop_prefix_block : R.string.haf_descr_stop_prefix_block_poi, stop.getLocation().getName()) + ";";

        if (arrival) {
            text += " " + res.getString(R.string.haf_descr_stop_arrival_time_block, TextFormatter.formatTime(ctx, stop.getArrivalTime(), false));
            text += " " + TextFormatter.formatDelay(stop.getRealArrivalTime(), stop.getArrivalTime(), false) + ";";
            tmpText = stop.getArrivalPlatform();
            // A platform is only announced when it is non-empty and not the "---" placeholder.
            if (tmpText != null && tmpText.length() > 0 && !tmpText.equals("---")) {
                text += " " + res.getString(R.string.haf_descr_stop_arrival_platform_block, tmpText) + ";";
            }
        }

        if (departure) {
            // The departure part reuses the connection start-time template rather than a
            // stop-specific one.
            text += " " + res.getString(R.string.haf_descr_conn_start_time_block, TextFormatter.formatTime(ctx, stop.getDepartureTime(), false));
            text += " " + TextFormatter.formatDelay(stop.getRealDepartureTime(), stop.getDepartureTime(), false) + ";";
            tmpText = stop.getDeparturePlatform();
            if (tmpText != null && tmpText.length() > 0 && !tmpText.equals("---")) {
                text += " " + res.getString(R.string.haf_descr_stop_departure_platform_block, tmpText) + ";";
            }
        }
        return text;
    }

    public static String describeSection(Context ctx, Leg section) {
        Resources res = ctx.getResources();

        StringBuilder sb = new StringBuilder();
        // Only journeys get the section prefix. Other legs start from an empty string, so their
        // result begins with a space.
        sb.append((section instanceof Journey ? res.getString(R.string.haf_descr_section_prefix_block) : ""));
        sb.append(" ").append(section.getName()).append(" ").append(TextFormatter.getLegLabel(ctx, section));

        if (section instanceof Journey) {
            String tmpText = TextFormatter.getJourneyName(ctx, (Journey) section);
            String texttmp = res.getString(R.string.haf_arrow_right);
            String voiceTemp = " " + res.getString(R.string.haf_descr_arrow_right) + " ";

            // The visible right-arrow resource inside the journey name is replaced by its spoken
            // word, padded with spaces, so the name reads as "origin <word> destination".
            if (tmpText != null && tmpText.length() > 0) {
                sb.append("; ").append(tmpText.replace(texttmp, voiceTemp));
            }
        }

        return sb.toString();
    }

    public static String describeDirection(Context ctx, Departure departure, boolean fromRouteStart) {
        // Going from the route start pairs the right-arrow word with the direction; otherwise the
        // left-arrow word is paired with the origin.
        return departure.getName() + " " + ctx.getString(fromRouteStart ? R.string.haf_descr_arrow_right
                : R.string.haf_descr_arrow_left) + " " +
                (fromRouteStart ? departure.getDirection() : departure.getOrigin()
                );
    }

    public static String describeDirectionStart(Context ctx, Departure departure) {
        return ctx.getString(R.string.haf_descr_section_prefix_block) + " " + departure.getName() + " " + ctx.getString(R.string.haf_descr_arrow_right) + " " + departure.getDirection();
    }

    public static String describeAttributes(Context ctx, List<Entry<Attribute>> attribute) {
        Resources res = ctx.getResources();
        // An empty list yields an empty string. Otherwise the prefix is followed by the resolved
        // attribute texts: the first is preceded by a space and each later one by a comma.
        String text = attribute.size() > 0 ? "" + res.getString(R.string.haf_descr_section_prefix_attribute) : "";
        boolean first = true;
        for (Entry<Attribute> att : attribute) {
            String next = new AttributeResolver(ctx, att.getValue()).getText();
            text += (first ? " " : ", ") + next;
            first = false;
        }
        return text;
    }

    public static String describeSectionDetails(Context ctx, Leg section) {
        return TextFormatter.buildLegSummary(ctx, section, true, true, false, false);
    }

    /**
     * day is used as the index of the journey stop to read, and time is combined with that stop's
     * time to form the target moment; begin picks departure or arrival wording throughout.
     */
    public static String describeNavPreview(Context ctx, Leg section, int day, int time, boolean begin) {
        String text;
        Resources res = ctx.getResources();

        text = res.getString(R.string.haf_descr_nav_prev_prefix_block);

        if (section instanceof Journey) {

            Journey jny = (Journey) section;
            Section start = jny.getStop(day);
            int timeDep = begin ? start.getDepartureTime() : start.getArrivalTime();

            // The spoken difference runs from the current moment to DateTime.create(time,
            // timeDep).
            text += " " + TextFormatter.formatTimeDifference(ctx, new DateTime(), DateTime.create(time, timeDep));
            text += " ";
            text += (begin ? res.getString(R.string.haf_nav_preview_journey_departure) : res.getString(R.string.haf_nav_preview_journey_arrival)) + " ";
            String productName = jny.getName();
            text += res.getString(begin ? R.string.haf_descr_nav_prev_product_departure_block : R.string.haf_descr_nav_prev_product_arrival_block, productName);
            if (begin) {
                String dir = jny.getDirection();
                // A null direction or the "---" placeholder is not spoken.
                if (dir != null && !"---".equals(dir)) {
                    text += " " + res.getString(R.string.haf_descr_arrow_right) + " " + dir;
                }
            } else {
                // On arrival, the exit is named after the journey's end stop, not the stop picked
                // by day.
                String station = jny.getEndStop().getLocation().getName();
                text += " " + res.getString(R.string.haf_descr_nav_prev_exit_block, station);
            }

        } else if (section instanceof GisLocation) {

            // Walks at the beginning use the walk-departure text followed by the arrow word and
            // the end stop name; otherwise the destination template embeds that name. Legs that
            // are neither journeys nor walks get only the prefix.
            text += " " + (begin ? res.getString(R.string.haf_nav_preview_walk_departure) : res.getString(R.string.haf_descr_nav_prev_walk_destination_block, section.getEndStop().getLocation().getName()));

            if (begin) {
                String dir = section.getEndStop().getLocation().getName();
                text += " " + res.getString(R.string.haf_descr_arrow_right) + " " + dir;
            }
        }

        // The trailing "; " separates this preview from any text appended after it.
        return text + "; ";
    }
}
