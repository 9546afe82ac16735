package de.talnolor.framework;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.location.LocationInfo;
import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hints.MapState;

/**
 * Map fragment that shows the current position
 */

public class CurrentPositionMap extends MapFragment {

    // if not null, the position is selected and shown in a flyout on the next onResume event
    Location2 position;

    public CurrentPositionMap(AppEnvironment app, TalnolorFragment fragment) {
        super(app, fragment);
        // The position is created here and cleared again without a fix. Type 98 is set as the code has it.
        position = new Location2(app.getContext().getString(R.string.haf_current_position));
        position.setType(98);
        LocationService locationService = LocationServices.getService(app.getContext());
        LocationInfo lastLocation = locationService.getLastLocation();
        // Without a last known fix, there is no position.
        if (lastLocation != null) {
            position.setX(lastLocation.getLongitudeE6());
            position.setY(lastLocation.getLatitudeE6());
        } else {
            position = null;
        }
        // Either coordinate being 0 counts as no position, so the map zooms to the overview
        // instead of adding a route.
        if (position != null && position.getX() != 0 && position.getY() != 0) {
            addRoute(position);
        } else {
            zoomToOverview();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only while no flyout is open and the config enables it.
        if (position != null && flyout.getState() == MapState.CLOSED && AppConfig.getInstance2().isCurrentPositionFlyoutEnabled()) {
            talnolorContext.getTalnolorApp().runOnUiThread(new CurrentPositionRunnable(this));
        }
    }
}
