package de.talnolor.ui.editors;

import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;

/**
 * Location callback updating the wagon position every time the user's location changes
 */
class WagonPlanMapListener implements LocationCallback2 {
    WagonPlanScreen screen;

    @Override
    public void onError(LocationError locationError) {
        // NO-OP
    }

    @Override
    public void onTimeout() {
        // NO-OP
    }

    @Override
    public void onLocationFound(LocationInfo locationInfo) {
        // Every fix is forwarded; a point off the segment gives -1, which is still sent to the
        // page.
        int position = screen.getWagonPosition(locationInfo.getGeoPoint());

        screen.setPositionMarker(position);
    }

    @Override
    public void onStop() {
        // NO-OP
    }
}
