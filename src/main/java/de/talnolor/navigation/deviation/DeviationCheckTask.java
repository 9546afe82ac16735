package de.talnolor.navigation.deviation;

import android.content.Context;
import android.os.PowerManager;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Journey;
import de.talnolor.data.Section;
import de.talnolor.fetch.ConnectionTaskFactory;
import de.talnolor.location.AccuracyType;
import de.talnolor.location.LocationInfo;
import de.talnolor.location.LocationServices;
import de.talnolor.location.LocationService;
import de.talnolor.util.GeoUtils;

/**
 * Compares the user's position with the current position of the train and
 * reports the result to the listener.
 */
public class DeviationCheckTask extends DelayedTask implements Cancellable {

    private long checkInterval;
    DeviationCallback listener;

    private long matchRadius;
    private Context context;
    private Connection connection;
    private Journey journey;
    private int sectionIndex;
    private Section startStop;
    private PowerManager.WakeLock wakeLock;
    /**
     * Volatile because cancel() and the location and fetch callbacks run on different threads.
     */
    volatile boolean cancelled = false;
    private LocationInfo lastPosition;
    GeoPoint routePoint;

    public DeviationCheckTask(Context context, Connection connection,
            Journey journey, int sectionIndex, long checkInterval,
            DeviationCallback listener) {
        // Base time unused; getScheduledTime is overridden.
        super(0);
        this.context = context;
        this.connection = connection;
        this.journey = journey;
        this.sectionIndex = sectionIndex;
        startStop = journey.getStop(sectionIndex);
        this.checkInterval = checkInterval;
        this.listener = listener;
    }

    /**
     * For example, departure 10:00:00 gives 10:01:00 plus checkInterval.
     */
    @Override
    public long getScheduledTime() {
        // one minute after departure plus the check interval
        return new DateTime(connection.getStart().getDate(),
                ConnectionChecksum.getSectionTime(startStop, true)).getMillis()
                + checkInterval + 60000;
    }

    @Override
    public void run() {
        // Held across the asynchronous location request and route fetch so the CPU keeps running
        // while the screen is off.
        acquireWakeLock();
        LocationService locationService = LocationServices.getLocationService(context);
        // No callback will follow, so the lock is released here.
        if (locationService == null) {
            listener.onResult(DeviationResult.NO_USER_POSITION);
            releaseWakeLock();
        }
        else {
            // The result arrives in PositionListener. Error, timeout and cancel fall back to
            // checkUserPosition.
            locationService.onLocationUpdate();
            locationService.requestLocation(true, 30000,
                    new PositionListener(this));
        }
    }

    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "DeviationCheckTaskWakeLock");
        wakeLock.acquire();
    }

    /**
     * Stored before the accuracy check; checkDeviation reads it. Only a meter accuracy can be
     * added to the match radius.
     */
    final void onPositionReceived(LocationInfo info) {
        lastPosition = info;
        if (info.getAccuracyType() != AccuracyType.METERS) {
            listener.onResult(DeviationResult.POSITION_INVALID);
            releaseWakeLock();
        }
        else {
            fetchRoute();
        }
    }

    private void fetchRoute() {
        ConnectionTaskFactory.getInstance(context).createAlternativeTask(
                journey.getReference(), new RouteFetchCallback(this)).execute();
    }

    /*
     * Compares user and train positions; calls back
     */
    final void checkDeviation() {
        int distance = GeoUtils.distanceMeters(lastPosition.getGeoPoint(), routePoint);
        DeviationResult result;
        // For example, accuracy 40 and matchRadius 500 accept distances up to 540.
        if (distance <= (lastPosition.getAccuracy() + matchRadius)) {
            result = DeviationResult.POSITION_MATCH;
        }
        else {
            result = DeviationResult.DEVIATION;
        }
        // A cancelled check reports nothing but still releases the lock.
        if (!cancelled) {
            listener.onResult(result);
        }
        releaseWakeLock();
    }

    /*
     * Half of the distance the train covers at its average speed within the
     * check interval.
     */
    final void updateMatchRadius() {
        // matchRadius stays zero until this runs, so it must precede checkDeviation.
        matchRadius = computeSpeed() * checkInterval / 2;
    }

    /*
     * average speed of the train between our current stop and the next
     */
    private int computeSpeed() {
        // Needs a following stop; the scheduler only builds tasks for indices below getStopCount()
        // - 1.
        Section nextStop = journey.getStop(sectionIndex + 1);
        // Both stop times may fall in the same minute, so the divisor is at least one minute (60
        // seconds).
        int speed = (int) (GeoUtils.distanceMeters(startStop.getLocation().toGeoPoint(),
                nextStop.getLocation().toGeoPoint())
                / Math.max(60L, getSecondsBetween(startStop, nextStop)));
        return speed;
    }

    private long getSecondsBetween(Section stop1, Section stop2) {
        // true selects the departure time of stop1 and false the arrival time of stop2. Both use
        // the connection's start date.
        DateTime datetime1 = new DateTime(connection.getStart().getDate(),
                ConnectionChecksum.getSectionTime(stop1, true));
        DateTime datetime2 = new DateTime(connection.getStart().getDate(),
                ConnectionChecksum.getSectionTime(stop2, false));
        return (datetime2.getTotalMinutes() - datetime1.getTotalMinutes()) * 60;
    }

    @Override
    public void cancel() {
        // Set first so that pending callbacks stop reporting.
        cancelled = true;
        releaseWakeLock();
    }

    final void releaseWakeLock() {
        // Several paths can release for one run. Releasing a lock that is not held throws, hence
        // the guard.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Fallback when no fresh fix arrives. The last known location counts only if it is within 30
     * seconds of now, in either direction.
     */
    final void checkUserPosition() {
        LocationService ls = LocationServices.getLocationService(context);
        LocationInfo li = ls.getLastLocation();
        boolean userPositionValid = false;

        if (li != null) {
            final long now = new DateTime().getMillis();
            final long lastLocTime = li.getTime().getMillis();

            // accept the last position only if it is at most 30 seconds off
            if (Math.abs(now - lastLocTime) <= 30000) {
                // From here, onPositionReceived is responsible for the wake lock.
                onPositionReceived(li);
                userPositionValid = true;
            }
        }
        if (!userPositionValid) {
            listener.onResult(DeviationResult.NO_USER_POSITION);
            releaseWakeLock();
        }
    }
}
