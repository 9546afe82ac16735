/*
 * Decides whether locations are configured flight plan stations and, if one is, adds departure and
 * arrival flight info buttons to a layout. Station ids come from the FLIGHT_PLAN_STATIONS config
 * array. bindFlightInfoButtons picks the first matching location, inflates a ViewStub and attaches
 * a FlightInfoClickListener to each button. That listener later calls createStationTable to build
 * the screen it shows. Two small formatting helpers sit alongside.
 */
package de.talnolor.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.stationtable.overview.StationTableOverview;
import de.talnolor.ui.stationtable.overview.StationTableScreen;
import de.talnolor.ui.stationtable.view.StationTableFragment;

public class FlightPlanUtils {
    public static boolean isFlightPlanEnabled() {
        return AppConfig.getInstance2().getValue("FLIGHT_PLAN_STATIONS") != null;
    }

    /**
     * Returns null, not an empty array, when the key is absent, so callers must check for null.
     */
    public static String[] getFlightPlanStations() {
        if (isFlightPlanEnabled()) {
            return AppConfig.getInstance2().getStringArray("FLIGHT_PLAN_STATIONS", "");
        }
        return null;
    }

    public static boolean isFlightPlanStation(@NonNull Location2 location) {
        String[] stations = getFlightPlanStations();
        if (stations == null) {
            return false;
        }

        for (String stationId : stations) {
            // Ids are compared as decimal strings: an entry "123" matches numeric id 123, while an
            // entry such as " 123" does not.
            if (Integer.toString(location.getNumericId()).equals(stationId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null request is ignored. Start is passed before target, so the start station wins when
     * both qualify.
     */
    public static void setupFlightInfoButtons(@Nullable ConnectionRequest request, View parent, AppEnvironment screen, TalnolorFragment navigation) {
        if (request != null) {
            bindFlightInfoButtons(parent, screen, navigation, request.getStart(), request.getTarget());
        }
    }

    /**
     * Does nothing when no location qualifies or the parent has no stub_flight_info_buttons stub.
     * Both buttons use the same station and differ only in the departure flag.
     */
    public static void bindFlightInfoButtons(@NonNull View parent, AppEnvironment screen, TalnolorFragment navigation, @NonNull Location2... locations) {
        Location2 flightPlanStation = firstFlightPlanStation(locations);
        if (flightPlanStation != null) {
            ViewStub stub = (ViewStub) parent.findViewById(R.id.stub_flight_info_buttons);
            if (stub != null) {
                View inflated = stub.inflate();

                View departureButton = inflated.findViewById(R.id.haf_flight_info_button_departure);
                ViewUtils.setSelectableBackground(departureButton);
                departureButton.setOnClickListener(
                        new FlightInfoClickListener(true, screen, navigation, flightPlanStation));

                View arrivalButton = inflated.findViewById(R.id.haf_flight_info_button_arrival);
                ViewUtils.setSelectableBackground(arrivalButton);
                arrivalButton.setOnClickListener(
                        new FlightInfoClickListener(false, screen, navigation, flightPlanStation));
            }
        }
    }

    private static Location2 firstFlightPlanStation(Location2... locations) {
        for (Location2 location : locations) {
            if (isFlightPlanStation(location)) {
                return location;
            }
        }
        return null;
    }

    /**
     * The config flag chooses between a tabbed overview with flight info tabs and a single
     * fragment with a headline. Both are returned as StationTableScreen, so the listener handles
     * them alike.
     */
    static StationTableScreen createStationTable(AppEnvironment screen, TalnolorFragment navigation, RequestData stationTableRequest) {
        StationTableScreen stationTableScreen;
        if (AppConfig.getInstance2().isStationTableOverviewEnabled()) {
            StationTableOverview overview = new StationTableOverview(screen, navigation, stationTableRequest);
            overview.setupFlightInfoTabs();
            stationTableScreen = overview;
        } else {
            StationTableFragment fragment = new StationTableFragment(screen, navigation, null,
                    stationTableRequest);
            fragment.prepareForDisplay();
            fragment.enableHeadline();
            stationTableScreen = fragment;
        }
        return stationTableScreen;
    }

    public static String formatOptional(Context ctx, String content) {
        // Null, empty and "---" all give ""; anything else gets a leading space, e.g. "12" becomes
        // " 12".
        if (content == null || "---".equals(content) || content.length() == 0) {
            return "";
        } else {
            return " " + content;
        }
    }

    public static int getConnectionColor(Context ctx, int arrDelay) {
        Resources res = ctx.getResources();

        // Only a negative arrDelay counts as on time; a delay of 0 or more gets the too-late
        // color.
        if (arrDelay < 0) {
            return res.getColor(R.color.haf_connection_ontime);
        } else {
            return res.getColor(R.color.haf_connection_toolate);
        }
    }
}
