/*
 * Tracks the distance and the relative direction from the device's last known location to a given
 * location. updatePosition asks the location service for a fresh fix at most once per update
 * interval, then recomputes every result field from the last known fix and the sensor heading. The
 * getters return only what the latest updatePosition call stored, so before the first call they
 * hold the field defaults.
 */
package de.talnolor.framework;

import android.content.res.Configuration;

import de.talnolor.android.SensorTracker;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.location.LocationInfo;
import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;

/**
 * Utility class for keeping track of this position relative to a given location
 */
public class LocationHeadingTracker {

    private AppEnvironment app;
    private LocationService locator;
    private long lastUpdateTime = 0;
    /**
     * Milliseconds between location requests (90000 ms is 90 s), also passed to the service as the
     * request interval.
     */
    private long updateInterval = 90000;

    private boolean locationUnavailable;
    private boolean withinRange;
    private float distance;

    private boolean rotationDefault;

    private float heading;


    public LocationHeadingTracker(AppEnvironment app) {
        this.app = app;
        locator = LocationServices.getService(app.getContext());
    }

    public void updatePosition(Location2 l) {

        long currentTimeMillis = System.currentTimeMillis();
        // Since lastUpdateTime starts at 0, the first call always requests a location; later calls
        // request again only after more than 90 s.
        if ((lastUpdateTime + updateInterval) < currentTimeMillis) {
            locator.requestLocation(updateInterval, new LocationTrackerListener(this));
            lastUpdateTime = currentTimeMillis;
        }

        locationUnavailable = locator.getLastLocation() == null;
        // The results are reset on each call, so without a fix the tracker reports in range,
        // distance 0, default rotation and heading 0.
        withinRange = true;
        distance = 0;
        rotationDefault = true;
        heading = 0;
        if (!locationUnavailable) {
            LocationInfo lastLocation = locator.getLastLocation();
            float[] distance = new float[3];
            // E6 values are degrees times one million, e.g. 8682000 becomes 8.682 degrees.
            double longitude1 = lastLocation.getLongitudeE6() / 1000000.0;
            double latitude1 = lastLocation.getLatitudeE6() / 1000000.0;
            double longitude2 = l.getX() / 1000000.0;
            double latitude2 = l.getY() / 1000000.0;

            // distanceBetween writes the distance in metres to index 0 and the initial bearing to
            // index 1; this local array shadows the distance field.
            android.location.Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, distance);

            // A distance no greater than the fix accuracy counts as within range: with accuracy 50
            // m, a distance of 30 m keeps withinRange true and distance 0.
            if (distance != null && distance.length > 0 && distance[0] > lastLocation.getAccuracy()) {
                this.distance = distance[0];
                withinRange = false;
            }

            SensorTracker tracker = SensorTracker.getInstance(app.getTalnolorApp());
            heading = tracker.startListening();
            // When the sensor returns SensorTracker.threshold, heading keeps that returned value
            // and is not turned into a relative direction.
            rotationDefault = heading == SensorTracker.threshold;
            if (!rotationDefault) {
                if (AppTools.getSdkVersion() >= 8) {
                    // The display rotation constant (0 to 3) times 90 gives the screen's turn in
                    // degrees; older SDKs only distinguish landscape, counted as 90.
                    heading += app.getTalnolorApp().getWindowManager().getDefaultDisplay().getRotation() * 90;
                } else if (app.getTalnolorApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    heading += 90;
                }
                heading %= 360;
                // The bearing lies in -180..180; negatives are moved to 0..360 before the device
                // heading is subtracted. Example: bearing -90 becomes 270, and with heading 300,
                // 270 - 300 = -30 wraps to 330.
                float correctedHeading = distance[1];
                if (correctedHeading < 0) {
                    correctedHeading += 360;
                }
                correctedHeading -= heading;
                if (correctedHeading < 0) {
                    correctedHeading += 360;
                }
                heading = correctedHeading;
            }
        }
    }

    /**
     * @return true, if position is currently unavailable
     */
    public boolean isLocationUnavailable() {
        return locationUnavailable;
    }

    /**
     * @return true, if this position is within range of the given location
     */
    public boolean isWithinRange() {
        return withinRange;
    }

    /**
     * @return distance between this position and the given location, meaningless if within range
     */
    public float getDistance() {
        return distance;
    }

    /**
     * @return true, if the sensor delivered no device heading
     */
    public boolean isRotationDefault() {
        return rotationDefault;
    }

    /**
     * @return direction to the given location relative to the device heading, in degrees
     */
    public float getHeading() {
        return heading;
    }
}
