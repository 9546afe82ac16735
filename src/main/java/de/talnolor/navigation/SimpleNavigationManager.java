/*
 * Navigates a connection leg by leg: each leg goes to one of three SectionNavigator instances
 * chosen by leg type. The manager moves on to the next leg when that navigator reports
 * DESTINATION_REACHED through onEvent, or when a java.util.Timer fires at the next leg's scheduled
 * time. sectionIndex is the cursor shared by start, the timer task, connection updates and events.
 * The pause, resume, stop and update hooks, onEvent and the timer body therefore synchronize on
 * this object. Starting caches the connection and subscribes to push updates; stopping cancels the
 * timer and the push subscription.
 */
package de.talnolor.navigation;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.ActiveConnectionCache;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.GisLocation;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.location.AltitudeType;
import de.talnolor.navigation.core.NavigationCallback;
import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationManager;
import de.talnolor.navigation.core.NavigationSettings;
import de.talnolor.navigation.core.NavigationUpdateListener;
import de.talnolor.navigation.core.SectionNavigator;
import de.talnolor.navigation.realtime.NavigationPushReceiver;
import de.talnolor.notification.StopAlertScheduler;
import de.talnolor.notification.old.PushServerApi;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.notification.subscribe.SubscribeTask;
import de.talnolor.notification.subscribe.SubscriptionCallback;
import de.talnolor.notification.subscription.Subscription;
import de.talnolor.notification.subscription.SubscriptionFactory;
import de.talnolor.util.TimeParser;

import java.io.NotSerializableException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the NavigationUpdateListener passed to every section navigator, so their position,
 * sub-route and event callbacks all flow back through this object.
 */
public class SimpleNavigationManager extends NavigationManager implements NavigationUpdateListener {

    /**
     * Navigator of the leg at sectionIndex; set by startSection and stopped before any switch to
     * another leg.
     */
    SectionNavigator currentNavigator;
    /**
     * Created once in prepareSections and reused, so a leg of the same kind as an earlier one gets
     * the same instance again.
     */
    private SectionNavigator trainNavigator, walkNavigator, roadNavigator;
    /**
     * sectionIndex is the leg being navigated and is -1 once findCurrentSectionIndex finds no leg
     * still ahead; routeIndex is the position inside that leg as last reported by its navigator
     * and is reset to 0 whenever the leg changes.
     */
    private int sectionIndex = 0, routeIndex = 0;
    /**
     * Fires the switch to the next leg; null when no switch is pending, for example on the last
     * leg or while paused.
     */
    private Timer sectionTimer;
    /**
     * Created lazily on the first push registration and dropped again in unregisterPush.
     */
    private NavigationPushReceiver pushReceiver;

    /**
     * Only ever set to true, and only onStartNavigation reads it.
     */
    private boolean saveFailed = false;

    public SimpleNavigationManager(AppEnvironment app, Connection connection, ConnectionRequest routeSource, NavigationCallback callback) {
        super(app, connection, routeSource, callback);

        // The NotSerializableException is caught rather than thrown, so construction still
        // finishes and the failure only shows later as a refused start.
        try {
            // save the connection
            ActiveConnectionCache.getInstance(app.getContext()).put(connection);
        } catch (NotSerializableException e) {
            saveFailed = true; // Abort navigation startup if saving a connection fails.
            Log.e("SimpleNavigationManager", e.getMessage());
        }

        // Navigators are created eagerly so getNavigator can return one for any leg type without
        // further checks.
        prepareSections();
    }

    protected void prepareSections() {
        trainNavigator = NavigationProviderFactory.create(app.getContext(), getConnection());
        walkNavigator = NavigationProviderFactory.createProvider(app);
        roadNavigator = NavigationProviderFactory.createDefaultProvider(app);
    }

    @Override
    protected boolean onStartNavigation() {
        boolean result = false;

        if(saveFailed) {
            Log.e("SimpleNavigationManager", "Connection was not saved correctly");
            return false;
        }
        // A connection whose final arrival time already lies in the past cannot be started.
        if (isConnectionExpired()) {
            return false;
        }

        // Push is registered before the leg lookup, so it is set up even when no leg is ahead and
        // the method then returns false.
        registerPush();

        // With -1 neither super nor startSection runs, and false makes the base class report
        // NOT_STARTED; super.onStartNavigation records the call for the base class check, and
        // startSection runs only after it returned true.
        if((sectionIndex = findCurrentSectionIndex()) >= 0) {
            if(super.onStartNavigation() && startSection()) {
                result = true;
            }
        }
        return result;
    }

    private boolean isConnectionExpired() {
        // The expiry moment is the connection's day combined with the arrival time of its arrival
        // stop; a trip arriving at 18:40 counts as expired from 18:40 that day on.
        DateTime expiration = new DateTime(getConnection().getDate().getDay(), getConnection().getArrivalStop().getArrivalTime());
        return new DateTime().getTimestamp() >= expiration.getTimestamp();
    }

    private void registerPush() {
        // Stop alerts are scheduled on every start whether or not push is usable; unregisterPush
        // cancels them.
        StopAlertScheduler.scheduleAll(app.getContext());
        // When push is unusable the method stops here; the toast appears only when the route
        // source is null, not when the flag or an all-GIS connection is the cause.
        if(!canUsePush()) {
            if(getRouteSource() == null) {
                Toast.makeText(app.getContext(), "push not possible", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The receiver is created and registered once; later calls reuse it.
        if(pushReceiver == null) {
            pushReceiver = new NavigationPushReceiver(app.getContext(), this);
            pushReceiver.register();
        }
        // The subscription is built from the connection and its route source and sent by
        // SubscribeTask; the callback methods have empty bodies, so the outcome does not change
        // navigation state.
        Subscription subscription = SubscriptionFactory.createFromSubscription(app.getContext(),
                getConnection(), getRouteSource());
        new SubscribeTask(app.getContext(), new HttpFetcher(app.getContext())).start(subscription, new SubscriptionCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onDone() {
            }
        });
    }

    // push needs the feature flag, a route source and at least one section that is not a GIS route
    private boolean canUsePush() {
        boolean hasPureGisRoute = true; // by default, assume that all sections are GIS routes

        // check if the whole connection is just a group of GIS routes.
        for (int i = 0; i < getConnection().getLegCount(); i++) {
            // One leg that is not a GisLocation clears the flag; with zero legs it stays true and
            // push is not used.
            if (!(getConnection().getLeg(i) instanceof GisLocation)) {
                hasPureGisRoute = false;
            }
        }

        return
                AppConfig.getInstance().hasPushFlag(
                        1
                ) && getRouteSource() != null && !hasPureGisRoute;
    }

    private boolean startSection() {
        // The navigator is chosen and the switch timer scheduled before listeners hear of the new
        // leg and before the navigator starts, so the timer exists even if start fails; the
        // method's result is the navigator's start result alone.
        currentNavigator = getNavigator(sectionIndex);

        scheduleNextSection();
        notifySectionChanged();
        return currentNavigator.start(
                getConnection().getLeg(sectionIndex),
                this,
                getNextArrival()
        );
    }

    @Nullable
    private DateTime getNextArrival() {
        // The next leg's time, built by TimeParser with the flag true, is passed as this leg's
        // latest time, and the last leg gets none. With 3 legs, sectionIndex 1 uses leg 2 and
        // sectionIndex 2 yields null.
        if(sectionIndex < getConnection().getLegCount()-1) {
            return TimeParser.buildTime(getConnection(), getConnection().getLeg(sectionIndex+1), true);
        } else {
            return null;
        }
    }

    @Override
    protected synchronized boolean onPauseNavigation() {
        // Cancelling the timer keeps a paused navigation from jumping to the next leg;
        // onResumeNavigation schedules it again.
        if(sectionTimer != null) {
            sectionTimer.cancel();
            sectionTimer = null;
        }
        currentNavigator.pause();
        // super must be called, or the base class stops navigation and throws
        // NavigationFlowException.
        return super.onPauseNavigation();
    }

    @Override
    protected synchronized boolean onResumeNavigation() {
        currentNavigator.resume();
        // Rescheduling uses the current sectionIndex, so a switch time that passed during the
        // pause fires at once, since java.util.Timer runs tasks with a past date immediately.
        scheduleNextSection();
        return super.onResumeNavigation();
    }

    @Override
    protected synchronized void onStopNavigation() {
        // The timer goes first so no pending switch starts another navigator after this one is
        // stopped.
        if(sectionTimer != null) {
            sectionTimer.cancel();
            sectionTimer = null;
        }
        unregisterPush();
        currentNavigator.stop();
        super.onStopNavigation();
    }

    @Override
    protected synchronized void onConnectionUpdated() {
        Log.d("SimpleNavigationManager", "Received onConnectionUpdated.");

        // Check if current section is still the same after updating connection
        int oldSectionIndex = sectionIndex;
        // findCurrentSectionIndex starts at the current sectionIndex, so resetting it to 0 first
        // lets an updated connection move navigation back to an earlier leg.
        sectionIndex = 0; // search from the first section
        sectionIndex = findCurrentSectionIndex();
        Log.d("SimpleNavigationManager", "SectionIndex before -> after " + oldSectionIndex + " -> " + sectionIndex);

        //  restart section navigator when current section has changed
        if(sectionIndex != oldSectionIndex && sectionIndex >= 0) {
            Log.d("SimpleNavigationManager", "Changing navigated section.");
            currentNavigator.stop();
            routeIndex = 0;
            startSection();
        }
        //  update provider with new arrival data for current section
        else if(sectionIndex >= 0) {
            Log.d("SimpleNavigationManager", "Updating latest arrival of current section.");
            currentNavigator.updateArrival(getNextArrival());
        }
        // no leg ahead any more: the passed leg's navigator and the timer must not go on to leg 0
        else if(currentNavigator != null) {
            currentNavigator.stop();
            if(sectionTimer != null) {
                sectionTimer.cancel();
                sectionTimer = null;
            }
        }
    }

    private void unregisterPush() {
        // Alarm cancelling mirrors scheduleAll in registerPush and runs whether or not push
        // applies.
        StopAlertScheduler.cancelAll(app.getContext());
        if(!canUsePush()) {
            // push not possible
            return;
        }

        if(pushReceiver != null) {
            pushReceiver.unregister();
            pushReceiver = null;
        }

        // The subscription id is looked up in the local store through the connection's ANYDAY
        // checksum, removed locally, then deleted on the server; any exception from that server
        // call is swallowed so stopping completes.
        String checksum = ConnectionChecksum.getChecksum(
                getConnection(), TalnolorDataTypes.ConnectionChecksumType.ANYDAY);
        String id = SubscriptionStore.findIdByChecksum(
                app.getContext(), checksum);

        SubscriptionStore.remove(app.getContext(), id);
        try {
            PushServerApi.deleteSubscription(app.getContext(), new HttpFetcher(app.getContext()),
                    id);
        } catch (Exception e) {
            // nop
        }
    }

    @Override
    public int getSectionIndex() {
        return sectionIndex;
    }

    @Override
    public int getRouteIndex() {
        return routeIndex;
    }

    @Override
    protected boolean usesVoiceOutput() {
        // No voice output, so the base class never obtains a VoiceOutputManager for this manager.
        return false;
    }

    protected SectionNavigator getNavigator(int section) {
        // Journey legs use trainNavigator, GisLocation legs use walkNavigator when hasRoute is
        // true and roadNavigator otherwise, and any other leg type throws
        // IllegalArgumentException.
        Leg c = getConnection().getLeg(section);
        if(c instanceof Journey) {
            return trainNavigator;
        } else if(c instanceof GisLocation) {
            if(c.hasRoute()) {
                return walkNavigator;
            } else {
                return roadNavigator;
            }
        } else {
            throw new IllegalArgumentException("Ung\u00fcltiger ConSection-Typ: " + c);
        }
    }

    @Override
    public void onPositionUpdate(NavigationSettings options) {
        // Altitude is passed only when its type is METERS_NN, otherwise -1; the location's
        // accuracy goes as the last argument, which the base class hands to listeners' onProgress.
        this.notifyPosition(options.getLocation().getLatitude(), options.getLocation().getLongitude(),
                options.getLocation().getAltitudeType() == AltitudeType.METERS_NN ? options.getLocation().getAltitude() : -1,
                options.getProgress(), options.getLocation().getAccuracy());
    }

    @Override
    public void onSectionIndexChanged(int index) {
        // routeIndex changes and is announced only when the reported index differs, so repeated
        // reports cause no listener calls.
        if(index != routeIndex) {
            routeIndex = index;
            notifySectionChanged();
        }
    }

    @Override
    public synchronized void onEvent(NavigationEvent event) {
        switch (event) {
            case DESTINATION_REACHED:
                /*
                 * If the routing has finished we start the next section, in case there is one.
                 * Only if there is no next section we forward the "destination reached".
                 */
                if(!advanceSection()) {
                    reachDestination(true);
                }
                break;
            default:
                // All other navigator events go straight to listeners on the UI thread.
                notifyEvent(event);
                break;
        }
    }

    final boolean advanceSection() {
        // startSection runs only when the incremented index is still a valid leg. With 3 legs and
        // sectionIndex 2, it becomes 3 and 3 < 3 fails. False is returned and sectionIndex stays
        // 3.
        routeIndex = 0;
        return ++sectionIndex < getConnection().getLegCount() && startSection();
    }

    protected boolean scheduleNextSection() {
        // Any earlier timer is cancelled first, so at most one switch is pending at a time.
        if(sectionTimer != null) {
            sectionTimer.cancel();
            sectionTimer = null;
        }

        // switch to the next section at its scheduled time
        if(sectionIndex >= 0 && sectionIndex < getConnection().getLegCount()-1) {
            sectionTimer = new Timer();
            // The local copy lets the task detect that its timer was cancelled or replaced: a task
            // that already began running then sees a different sectionTimer under the lock and
            // returns without switching.
            final Timer timer = sectionTimer;
            DateTime nextDep = TimeParser.buildTime(getConnection(), getConnection().getLeg(sectionIndex+1), true);

            sectionTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (SimpleNavigationManager.this) {
                        if(sectionTimer != timer) {
                            return;
                        }
                        // The leaving leg's navigator is stopped first; advanceSection then starts
                        // the next one through startSection, which also schedules the following
                        // switch.
                        currentNavigator.stop();
                        advanceSection();
                    }
                }
            }, new Date(nextDep.getMillis()));
            return true;
        }
        else {
            return false;
        }
    }

    private int findCurrentSectionIndex() {
        // The search never starts below the current leg, and -1 is treated as 0.
        int index = Math.max(0, sectionIndex);

        // navigate to the section with arrival in the future
        DateTime currentTime = new DateTime();
        while(index < getConnection().getLegCount()) {
            DateTime arrival = TimeParser.buildTime(
                    getConnection(), getConnection().getLeg(index), false);
            // The first leg whose time, built by TimeParser with the flag false, is still after
            // now is returned, or -1 when all lie in the past. Leg times 10:00, 10:30 and 11:00
            // with now at 10:15 give 1.
            if(currentTime.getTimestamp() < arrival.getTimestamp()) {
                return index;
            }
            index += 1;
        }
        return -1;
    }

}
