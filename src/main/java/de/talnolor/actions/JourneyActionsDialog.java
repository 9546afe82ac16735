package de.talnolor.actions;

import android.app.AlertDialog;
import android.content.DialogInterface;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Departure;
import de.talnolor.data.RouteBase;
import de.talnolor.data.Section;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

/**
 * Trip search from a running journey: lists the journey's stops (all but the last) and opens the
 * connection request with the chosen stop as start, at the journey's departure there.
 */
public class JourneyActionsDialog implements DialogInterface.OnClickListener {
    private final AppEnvironment app;
    private final Departure journey;

    public JourneyActionsDialog(AppEnvironment app, TalnolorFragment parent, TalnolorFragment screen, Departure journey) {
        this.app = app;
        this.journey = journey;
    }

    public void show() {
        RouteBase route = journey.getRoute();
        String[] stops = new String[Math.max(0, route.getSectionCount() - 1)];
        for (int i = 0; i < stops.length; i++) {
            stops[i] = route.getSection(i).getLocation().getName();
        }
        new AlertDialog.Builder(app.getContext())
                .setTitle(R.string.haf_trip_search)
                .setItems(stops, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RouteBase route = journey.getRoute();
        Section stop = route.getSection(which);
        ConnectionRequestFragment screen = new ConnectionRequestFragment(app);
        ConnectionRequest request = screen.getConnectionRequest();
        request.setDeparture(stop.getLocation());
        request.setTime(new DateTime(route.getStartDate().getDay(), stop.getPlannedDeparture()));
        // 200 marks the start field as set, as for a start chosen from a station.
        screen.setRequestAt(request, 200);
        app.getTalnolorApp().openScreen(screen, null, "connection", 12);
    }
}
