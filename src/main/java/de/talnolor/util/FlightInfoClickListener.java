/*
 * Click handler for one flight info button. On construction it prepares a departure or arrival
 * station table request for one location, filtered by the configured journey filter; on click it
 * asks FlightPlanUtils for a matching station table screen and shows it through the app.
 */
package de.talnolor.util;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.stationtable.overview.StationTableScreen;

class FlightInfoClickListener implements View.OnClickListener {
    private AppEnvironment screen;
    private TalnolorFragment navigation;
    private RequestData request;

    FlightInfoClickListener(boolean isDeparture, AppEnvironment screen, TalnolorFragment navigation, Location2 location) {
        this.screen = screen;
        this.navigation = navigation;
        this.request = buildRequest(location, isDeparture);
    }

    /**
     * The request time is taken here, so the table starts at the moment the listener was created,
     * not when it is clicked. A missing FLIGHT_PLAN_RP_JNY_FILTER_VALUE entry throws while the
     * buttons are being bound.
     */
    private RequestData buildRequest(Location2 location, boolean isDeparture) {
        DateTime now = new DateTime();
        RequestData r = new RequestData(location, now, isDeparture);
        String filter = AppConfig.getInstance2().getString("FLIGHT_PLAN_RP_JNY_FILTER_VALUE", null);
        if (filter == null) {
            throw new IllegalArgumentException("Setze ein JourneyFilter fuer die Flugauskunft!");
        }
        r.setJourneyFilter(filter);
        return r;
    }

    @Override
    public void onClick(View v) {
        StationTableScreen table = FlightPlanUtils.createStationTable(screen, navigation, request);
        table.attachToDialog();
        screen.getTalnolorApp().showScreen(table, navigation, 7);
    }
}
