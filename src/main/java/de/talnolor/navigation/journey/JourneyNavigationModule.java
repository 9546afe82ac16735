/*
 * Guides the user through one public-transport journey leg. start() checks that the leg is a
 * Journey, replaces any earlier deviation scheduler and starts tracking. Tracking finds the
 * current stop from the timetable, sets a timer that moves on one stop after each arrival, and
 * asks for a position every ten seconds. Each fix becomes distance and time-left data for the
 * listener, and a deviation from the train raises JOURNEY_LOST. The timer task and the location
 * listener read and change the package-visible fields directly.
 */
package de.talnolor.navigation.journey;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.location.LocationInfo;
import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;
import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationOptions;
import de.talnolor.navigation.core.NavigationSettings;
import de.talnolor.navigation.core.NavigationUpdateListener;
import de.talnolor.navigation.core.SectionNavigator;
import de.talnolor.navigation.deviation.DeviationListener;
import de.talnolor.navigation.deviation.DeviationScheduler;
import de.talnolor.util.GeoUtils;
import de.talnolor.util.TimeParser;

import java.util.Date;
import java.util.Timer;

public class JourneyNavigationModule implements SectionNavigator, DeviationListener {

    private Context context;
    private Connection connection;
    /**
     * Package-visible so JourneyTimerTask can read the stop count.
     */
    Journey journey;
    /** Index of the current section within the journey. */
    int currentIndex = 0;
    private JourneyLocationListener locationListener;
    /**
     * At most one pending timer; scheduleTimer() cancels the old one before making a new one.
     */
    private Timer timer;
    /**
     * Receives section changes, position updates and events from this module and its helpers.
     */
    NavigationUpdateListener listener;
    private DeviationScheduler deviationScheduler;
    /**
     * Destination of the leg; every distance sent to the listener is measured to it.
     */
    private GeoPoint lastPoint;
    /** End arrival time; may be null. */
    private DateTime journeyEndTime;

    public JourneyNavigationModule(Context context, Connection connection) {
        this.context = context;
        this.connection = connection;
        // A single listener instance is kept so stopTracking() can remove the same object it
        // registered.
        locationListener = new JourneyLocationListener(this);
    }

    /**
     * @return true if the initialisation was successful.
     */
    @Override
    public boolean start(Leg journeySection,
            NavigationUpdateListener listener, @Nullable DateTime endArrivalTime) {
        // Any other leg type is refused, and nothing is started.
        if (!(journeySection instanceof Journey)) {
            Log.e("JourneyNavigationModule",
                     "Expected JourneyConSection. Got " +
                     journeySection.getClass().getSimpleName());
            return false;
        }
        this.journey = (Journey)journeySection;
        this.listener = listener;
        this.journeyEndTime = endArrivalTime;
        // A second start() stops the old scheduler first, so only one set of checks runs.
        if (deviationScheduler != null) {
            deviationScheduler.stop();
        }
        deviationScheduler = new DeviationScheduler(context, connection, journey, this);
        lastPoint = new GeoPoint(journeySection.getDestination().getLocation());
        // The scheduler is started before tracking, so it runs even when startTracking() returns
        // false.
        deviationScheduler.start();

        return startTracking();
    }

    @Override
    public void updateArrival(DateTime endArrivalTime) {
        journeyEndTime = endArrivalTime;
    }

    @Override
    public boolean pause() {
        // Only tracking stops here; the deviation checks keep running while paused.
        return stopTracking();
    }

    @Override
    public boolean resume() {
        // Resuming recomputes the current index from the clock, so stops passed while paused are
        // skipped.
        return startTracking();
    }

    @Override
    public void stop() {
        stopTracking();
        // Stopping tracking alone would leave the scheduled checks running.
        deviationScheduler.stop();
    }

    private boolean startTracking() {
        DateTime now = new DateTime();
        currentIndex = findCurrentIndex(now);
        // -1 means every arrival is past; no timer or location requests are started then.
        if (currentIndex == -1) {
            Log.e("JourneyNavigationModule", "Section is in past.");
            return false;
        }

        scheduleTimer();
        // The listener gets the index before the first position update.
        listener.onSectionIndexChanged(currentIndex);
        updateNavigationInfo();

        int intervalMillis = 10000;
        LocationService locationService =
                LocationServices.getLocationService(context);
        // Fixes arrive through locationListener, which calls createNavigationInfo() for each.
        locationService.addPeriodicRequest(intervalMillis, locationListener);
        return true;
    }

    /** Updates the timer for a change in the arrival time. */
    final void scheduleTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The task moves to the next stop and calls this method again, so the timer chains from
        // stop to stop.
        timer.schedule(new JourneyTimerTask(this), computeRefreshTime());
    }

    private Date computeRefreshTime() {
        // one minute after the computed time
        DateTime arrival = TimeParser.buildTime(connection, journey,
                currentIndex != journey.getStopCount() - 1);
        return new Date(arrival.getMillis() + (1000 * 60));
    }

    private boolean stopTracking() {
        if (timer != null) {
            timer.cancel();
        }

        LocationService locationService = LocationServices
                .getLocationService(context);
        // Removing is skipped when no location service is available.
        if (locationService != null) {
            locationService.removeListener(locationListener);
        }

        return true;
    }

    /**
     * Passes the last known user location to the listener.
     */
    private void updateNavigationInfo() {
        LocationService locationService = LocationServices.getLocationService(context);
        // Without a last known location the first update waits for the periodic request.
        LocationInfo li = locationService.getLastLocation();
        if (li != null) {
            NavigationSettings data = createNavigationInfo(li);
            listener.onPositionUpdate(data);
        }
    }

    NavigationSettings createNavigationInfo(LocationInfo li) {
        NavigationSettings info = new NavigationOptions()
                .setLocation(li)
                .setDistance(GeoUtils.distanceMeters(li.getGeoPoint(), lastPoint));
        int secondsLeft = computeSecondsLeft();
        // The seconds left stay unset when no end time is known or it has passed.
        if (secondsLeft >= 0) {
            info.setSecondsLeft(secondsLeft);
        }
        return info;
    }

    private int computeSecondsLeft() {
        // Whole seconds to the end arrival: with the end at 10:30:00 and now 10:25:30 this gives
        // 270; no end time gives -1.
        return (journeyEndTime == null) ? -1 :
                (int)(journeyEndTime.getMillis() - new DateTime().getMillis()) / 1000;
    }

    /**
     * @param currentTime
     * @return Index of the current section or -1 if all arrivals are in
     * the past.
     */
    private int findCurrentIndex(DateTime currentTime) {
        int index = -1,
                now = currentTime.getTotalMinutes(),
                sectionArrival;
        // The search starts from the current index, so earlier stops are never chosen again.
        for (int i = Math.max(0, currentIndex); i < journey.getStopCount(); i++) {
            sectionArrival = new DateTime(
                    connection.getStart().getDate(),
                    ConnectionChecksum.getSectionTime(journey.getStop(i), false)
                    ).getTotalMinutes();
            // The first stop whose arrival minute is now or later wins: at 10:07 with arrivals
            // 10:00 and 10:10, index 1 is returned; a stop arriving at 10:07 would still count.
            if (now <= sectionArrival) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onDeviation() {
        // Reached through DeviationResultHandler when the user is too far from the train.
        listener.onEvent(NavigationEvent.JOURNEY_LOST);
    }
}
