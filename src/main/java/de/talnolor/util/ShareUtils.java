/*
 * Builds the texts the app shares for a connection or location, and hands a connection to the
 * device calendar. buildShareText writes either a per-leg journey listing or a single arrival
 * sentence, then appends a reconstruction link when EXPORT_WITH_RECONSTRUCTION_LINK is set.
 * buildShortSummary condenses the connection into one line between its public transport bounds.
 * exportToCalendar reuses shareTitle and the full share text (or the trip folder text) and passes
 * them to insertCalendarEvent. That method starts a calendar insert activity and reports the
 * outcome through the optional callback.
 */
package de.talnolor.util;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.DateTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.Location2;
import de.talnolor.data.calendar.CalendarExportCallback;
import de.talnolor.framework.TripFolderManager;
import de.talnolor.fetch.AppLinkBuilder;

import java.util.TimeZone;

public class ShareUtils {
    /**
     * shortShareText is an alias for buildShortSummary, and fullShareText for the plain per-leg
     * listing without arrival mode or labels.
     */
    public static String shortShareText(Context context, Connection connection) {
        return buildShortSummary(context, connection);
    }

    public static String fullShareText(Context context, Connection connection) {
        return buildShareText(context, connection);
    }

    public static String buildShareText(Context context, Connection connection) {
        return buildShareText(context, connection, false, null);
    }

    /**
     * isArrOnlyConn switches between one arrival sentence and the per-leg listing. In both cases
     * the optional link block follows after a blank line, and the flag is also passed on to the
     * link builder.
     */
    public static String buildShareText(Context context, Connection conn, boolean isArrOnlyConn, String boardLabels) {
        StringBuilder builder = new StringBuilder();
        if (isArrOnlyConn) {
            appendArrivalDescription(context, conn, builder, boardLabels);
        } else {
            appendJourneyDetails(context, conn, builder);
        }
        String connLink = buildConnectionLink(context, conn, isArrOnlyConn);
        // buildConnectionLink returns null when the export flag is off, and isEmpty covers both
        // null and empty.
        if (!TextUtils.isEmpty(connLink)) {
            builder.append("\n\n").append(connLink);
        }
        return builder.toString();
    }

    private static void appendArrivalDescription(Context context, Connection conn, StringBuilder builder, String boardLabels) {
        DateTime arrivalDateTime = new DateTime(conn.getDate().getDay(), conn.getArrival().getArrivalTime());

        String arrivalTime = TextFormatter.formatDate(context, arrivalDateTime) + ", "
                + TextFormatter.formatTimeOfDay(context, arrivalDateTime);
        // The vehicle named is the last leg's, because the sentence describes arriving with it at
        // the connection's arrival location.
        String lastLegName = conn.getLeg(conn.getLegCount() - 1).getName();
        String boardingStationStr = conn.getArrival().getLocation().getName();
        // The platform is added after a comma only when it is present and not empty.
        if (!(conn.getArrival().getArrivalPlatform() == null || conn.getArrival().getArrivalPlatform().isEmpty())) {
            boardingStationStr += ", " + context.getString(R.string.haf_platform_format, conn.getArrival().getArrivalPlatform());
        }

        // A non-empty boardLabels selects the personalized template, which takes the labels as a
        // fourth argument.
        if (!TextUtils.isEmpty(boardLabels)) {
            builder.append(context.getString(R.string.haf_share_arrival_description_personalized,
                    arrivalTime, lastLegName, boardingStationStr, boardLabels));
        } else {
            builder.append(context.getString(R.string.haf_share_arrival_description,
                    arrivalTime, lastLegName, boardingStationStr));
        }
    }

    /**
     * Writes one block per leg. With two or more legs, each block starts with its number, e.g.
     * "1)" and two tabs; a single leg is not numbered. Journey legs show their own name and a
     * direction line; other legs show a label from TextFormatter.
     */
    private static void appendJourneyDetails(Context context, Connection conn, StringBuilder builder) {
        for (int i = 0; i < conn.getLegCount(); i++) {
            Leg leg = conn.getLeg(i);

            if (conn.getLegCount() > 1) {
                builder.append(i + 1).append(")\t\t");
            }

            // Header
            if (leg instanceof Journey) {
                builder.append(leg.getName()).append("\n");
            } else {
                builder.append(TextFormatter.getLegLabel(context, leg)).append("\n");
            }
            if (leg instanceof Journey) {
                String stopAtDest = ((Journey) leg).getDirection();
                // A null direction or the text "---" produces no direction line.
                if (stopAtDest != null && !stopAtDest.equals("---")) {
                    builder.append("-> ").append(stopAtDest).append("\n");
                }
            }

            // Departure and arrival
            if (leg instanceof Journey || i == 0
                    || i == conn.getLegCount() - 1) {
                // Time and station lines are written for every Journey leg, but for other legs
                // only when they are first or last. A non-Journey leg in the middle therefore
                // shows only its label.
                builder.append(context.getString(R.string.haf_share_departure_long,
                        TextFormatter.formatTime(context, leg.getDeparture().getDepartureTime(), false),
                        leg.getDeparture().getLocation().getName()));
                if (!TextUtils.isEmpty(leg.getDeparture().getDeparturePlatform())) {
                    builder.append(", ").append(context.getString(R.string.haf_share_platform_long,
                            leg.getDeparture().getDeparturePlatform()));
                }
                builder.append("\n");

                builder.append(context.getString(R.string.haf_share_arrival_long,
                        TextFormatter.formatTime(context, leg.getArrival().getArrivalTime(), false),
                        leg.getArrival().getLocation().getName()));
                if (!TextUtils.isEmpty(leg.getArrival().getArrivalPlatform())) {
                    builder.append(", ").append(context.getString(R.string.haf_share_platform_long,
                            leg.getArrival().getArrivalPlatform()));
                }
                builder.append("\n");
            }


            if (i != conn.getLegCount() - 1) {
                builder.append("\n");
            }
        }

        // Removes the newline left by the last arrival line, so the text does not end with a line
        // break.
        if (builder.lastIndexOf("\n") == builder.length() - 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
    }

    /**
     * Builds one line. Departure station, line name, time and platform come from the first public
     * transport leg; arrival station, time and platform come from the last. Then comes a via entry
     * for each Journey leg after the first, up to and including the last.
     */
    public static String buildShortSummary(Context context, Connection conn) {
        StringBuilder builder = new StringBuilder();
        Leg leg;

        int firstPublicTrans = 0;
        int lastPublicTrans = 0;

        int[] bounds = ConnectionChecksum.getPublicTransportBounds(conn);
        // Without bounds both indices stay 0. Departure and arrival then both come from leg 0, and
        // the via loop does not run.
        if (bounds != null) {
            firstPublicTrans = bounds[0];
            lastPublicTrans = bounds[1];
        }

        // Departure
        leg = conn.getLeg(firstPublicTrans);    // first public transport leg, for departure

        builder.append(context.getString(R.string.haf_share_departure_prefix_short,
                leg.getDeparture().getLocation().getName())).append(" (");
        if (!TextUtils.isEmpty(leg.getName())) {
            builder.append(leg.getName());
            builder.append(", ");
        }

        builder.append(context.getString(R.string.haf_share_departure_short,
                TextFormatter.formatTime(context, leg.getDeparture().getDepartureTime(), false)));
        if (!TextUtils.isEmpty(leg.getDeparture().getDeparturePlatform())) {
            builder.append(", ").append(context.getString(R.string.haf_share_platform_short,
                    leg.getDeparture().getDeparturePlatform()));
        }
        builder.append(") ");

        // Arrival
        leg = conn.getLeg(lastPublicTrans);

        // Arrival data comes from the last public transport leg, which may not be the connection's
        // final leg.
        builder.append(context.getString(R.string.haf_share_arrival_prefix_short,
                leg.getArrival().getLocation().getName())).append(" (");

        builder.append(context.getString(R.string.haf_share_arrival_short,
                TextFormatter.formatTime(context, leg.getArrival().getArrivalTime(), false)));
        if (!TextUtils.isEmpty(leg.getArrival().getArrivalPlatform())) {
            builder.append(", ").append(context.getString(R.string.haf_share_platform_short,
                    leg.getArrival().getArrivalPlatform()));
        }
        builder.append(")");

        boolean areFirst = true;
        // Example: bounds {1, 3} take the departure from leg 1 and the arrival from leg 3. The
        // loop visits legs 2 and 3, so a Journey at leg 3 also appears as a via entry.
        for (int i = firstPublicTrans + 1; i <= lastPublicTrans; i++) {
            leg = conn.getLeg(i);

            if (leg instanceof Journey) {
                // Only the first via entry gets a leading comma and haf_share_via_1. Later ones
                // use haf_share_via_n and follow the previous entry's trailing space.
                if (areFirst) {
                    builder.append(", ").append(context.getString(R.string.haf_share_via_1,
                            leg.getDeparture().getLocation().getName())).append(" ");
                    areFirst = false;
                } else {
                    builder.append(context.getString(R.string.haf_share_via_n,
                            leg.getDeparture().getLocation().getName())).append(" ");
                }

                builder.append(leg.getDeparture().getLocation().getName());
                builder.append(" (").append(leg.getName());
                builder.append(", ");
                builder.append(context.getString(R.string.haf_share_departure_short,
                        TextFormatter.formatTime(context, leg.getDeparture().getDepartureTime(), false)));
                if (!TextUtils.isEmpty(leg.getDeparture().getDeparturePlatform())) {
                    builder.append(", ").append(context.getString(R.string.haf_share_platform_short,
                            leg.getDeparture().getDeparturePlatform()));
                }
                builder.append(") ");
            }
        }

        return builder.toString();
    }

    public static String shareTitle(Context context, Connection conn) {
        return context.getString(R.string.haf_share_title_long,
                conn.getDeparture().getLocation().getName(), conn.getArrival().getLocation().getName(),
                conn.getChangeCount(),
                TextFormatter.formatTime(context, conn.getDuration(), false));
    }

    /**
     * In arrival mode the title names only the connection's departure location; otherwise it is
     * the regular share title.
     */
    public static String buildArrivalTitle(Context context, Connection conn, boolean isArrOnlyConn) {
        if (isArrOnlyConn) {
            return context.getString(R.string.haf_share_arrival_title, conn.getDeparture().getLocation().getName());
        }
        return shareTitle(context, conn);
    }

    public static String buildLocationText(Context context, Location2 location) {
        String body = context.getString(R.string.haf_export_location_description, location.getName());
        String locLink = buildLocationLink(context, location);
        if (locLink != null) {
            body += "\n\n" + locLink;
        }
        return body;
    }

    public static String buildLocationTitle(Context context, Location2 location) {
        return context.getString(R.string.haf_export_location_title);
    }

    /**
     * Returns null unless the export flag is true and AppLinkBuilder yields a link. Otherwise it
     * returns a localized heading line followed by the link. buildLocationLink below follows the
     * same rule for a location.
     */
    private static String buildConnectionLink(Context context, Connection conn, boolean isArrOnlyConn) {
        String connLink = null;
        if (AppConfig.getInstance2().getBoolean("EXPORT_WITH_RECONSTRUCTION_LINK", false)) {
            String rawLink = new AppLinkBuilder(context).buildTripLink(conn, isArrOnlyConn);
            if (rawLink != null) {
                connLink = context.getString(R.string.haf_import_connection_link_title) + "\n" + rawLink;
            }
        }
        return connLink;
    }

    private static String buildLocationLink(Context context, Location2 location) {
        String locLink = null;
        if (AppConfig.getInstance2().getBoolean("EXPORT_WITH_RECONSTRUCTION_LINK", false)) {
            String rawLink = new AppLinkBuilder(context).buildLocationLink(location);
            if (rawLink != null) {
                locLink = context.getString(R.string.haf_import_location_link_title) + "\n" + rawLink;
            }
        }
        return locLink;
    }

    public static void exportToCalendar(Context context, Connection conn, CalendarExportCallback callback) {
        // A null connection reports ERROR to the callback, if there is one, and opens nothing.
        if (conn == null) {
            if (callback != null) callback.onResult(TalnolorDataTypes.CalendarExportResultCode.ERROR);
        } else {
            final long startTime = DateTime.of(conn.getDate().getDay(),
                    conn.getDeparture().getDepartureTime()).getMillis();
            final long endTime = DateTime.of(conn.getDate().getDay(),
                    conn.getArrival().getArrivalTime()).getMillis();
            final String location = conn.getDeparture().getLocation().getName();
            final String title = ShareUtils.shareTitle(context, conn);

            // The TRIP_FOLDER_ENABLED flag decides whether the description comes from the trip
            // folder export or from the full share text.
            boolean exportTripFolder = AppConfig.getInstance2().getBoolean("TRIP_FOLDER_ENABLED", false);
            String description;
            if (exportTripFolder) {
                TripFolderManager tf = TripFolderManager.getInstance(context);
                description = tf.buildExportText(conn, true);
            } else {
                description = ShareUtils.fullShareText(context, conn);
            }

            insertCalendarEvent(context, startTime, endTime, title, description, location, callback);
        }
    }

    @TargetApi(14)
    private static void insertCalendarEvent(Context context, long startTime, long endTime, @NonNull String title, @NonNull String description, @NonNull String location, CalendarExportCallback callback) {
        // The default time zone's offset at each instant is subtracted separately. If a daylight
        // saving switch falls between departure and arrival, the offsets differ. The activity
        // still starts, but the result is DIFFERENT_TIME_ZONES instead of OK.
        int offsetStart = TimeZone.getDefault().getOffset(startTime);
        startTime -= offsetStart;
        int offsetEnd = TimeZone.getDefault().getOffset(endTime);
        endTime -= offsetEnd;

        try {
            Intent intent;
            // From API 14 the CalendarContract insert action is used; older devices get an edit
            // intent with the event item type.
            if (AndroidUtils.getSdkVersion() >= 14) {
                intent = new Intent(Intent.ACTION_INSERT);
                intent.setData(CalendarContract.Events.CONTENT_URI);
            } else {
                intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
            }

            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                    .putExtra(CalendarContract.Events.TITLE, title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location);
            // When no app handles the intent, this throws ActivityNotFoundException, which the
            // catch reports as ERROR.
            context.startActivity(intent);

            if (offsetStart == offsetEnd && callback != null) {
                callback.onResult(TalnolorDataTypes.CalendarExportResultCode.OK);
            } else if (callback != null) {
                callback.onResult(TalnolorDataTypes.CalendarExportResultCode.DIFFERENT_TIME_ZONES);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null)
                callback.onResult(TalnolorDataTypes.CalendarExportResultCode.ERROR);
        }
    }
}
