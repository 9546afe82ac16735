package de.talnolor.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.DateTime;
import de.talnolor.framework.ResourceStrings;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * This class provides methods for requesting location information from a
 * LocationService.
 * 
 */
public abstract class LocationService
{

    protected Context context;
    private LocationManager locationManager;
    private List<LocationRequest2> pendingRequests;
    private LocationInfo lastLocation;
    private final List<LocationCallback> listeners;
    private final List<LocationCallback> backgroundListeners;
    private ScheduledExecutorService executor;
    private final String logTag = "LocationService";
    private int lastLatitudeKey = 0;
    private int lastLongitudeKey = 0;
    private DateTime lastTrack;
    private boolean recording = false;
    private Vector<String> trackHistory = new Vector<String>();

    /**
     * Creates an new LocationService instance.
     * 
     * @param context
     *            the Context for creating the instance.
     */
    protected LocationService(Context context)
    {
        this.context = context;
        // One scheduler thread serves delayed tasks.
        executor = Executors.newScheduledThreadPool(1);
        listeners = new CopyOnWriteArrayList<LocationCallback>();
        backgroundListeners = new CopyOnWriteArrayList<LocationCallback>();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns a <b>cached</b> location info. This method could return null or
     * very old informations under certain circumstances.
     * 
     * @return the last known LocationInfo.
     */
    public LocationInfo getLastLocation()
    {
        return lastLocation;
    }

    /**
     * Starts locating in the background, so that a fresh fix is in {@link #getLastLocation()}
     * when a screen asks for it a moment later (e.g. a request form whose start is the current
     * position). Nobody is told about the result.
     */
    public void requestLocation()
    {
        addListener(true, 30000L, IGNORE_RESULT, false);
    }

    private static final LocationCallback2 IGNORE_RESULT = new LocationCallback2()
    {
        @Override
        public void onError(LocationError error)
        {
        }

        @Override
        public void onLocationFound(LocationInfo locationInfo)
        {
        }

        @Override
        public void onTimeout()
        {
        }

        @Override
        public void onStop()
        {
        }
    };

    /**
     * Requests the current location.
     * 
     * @param minTime
     *            time value passed to the created callback.
     * @see LocationService#requestLocation(boolean, long,
     *      LocationCallback2)
     */
    public void requestLocation(long minTime, LocationCallback2 callback)
    {
        addListener(false, minTime, callback, false);
    }

    /**
     * Requests the current location.
     * 
     * @param background
     *            loads the request either in background or foreground.
     * @param minTime
     *            time value passed to the created callback.
     * @see LocationService#addListener(boolean, long,
     *      LocationCallback2, boolean)
     */
    public void requestLocation(boolean background, long minTime,
            LocationCallback2 callback)
    {
        addListener(background, minTime, callback, false);
    }

    /**
     * Requests the current location.
     * 
     * @param background
     *            loads the request either in background or foreground.
     * @param minTime
     *            time value passed to the created callback.
     * @param listener
     *            Callback which will be called with a timeout, stop or
     *            location information.
     * @param forever
     *            flag passed to the created callback.
     */
    public synchronized void addListener(boolean background, long minTime,
            LocationCallback2 listener, final boolean forever)
    {
        // The callback is registered first so the notifications below reach it too.
        if (!background)
        {
            listeners.add(new TimeoutLocationCallback(this, listener, minTime,
                    forever));
        } else
        {
            backgroundListeners.add(new TimeoutLocationCallback(this, listener,
                    minTime, forever));
        }

        // A cached location is delivered at once, to foreground listeners only; FOUND then drops
        // them all from the list.
        if (lastLocation != null && !background)
            dispatchState(LocationStatus.FOUND, false);

        // Errors go to both foreground and background listeners, and no update is started.
        if (!isConnected())
        {
            notifyState(LocationStatus.ERR_NO_SERVICE);
            return;
        } else if (!isAnyProviderEnabled())
        {
            notifyState(LocationStatus.ERR_NO_PROVIDER);
            return;
        }

        // Posted to the main looper so onLocationUpdate always runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new LocationServiceStartTask(LocationService.this));
    }

    /**
     * notifies all listeners and sends the state.
     * 
     * @param state
     *            the new state of the LocationService.
     */
    protected void notifyState(LocationStatus state)
    {
        dispatchState(state, true);
    }

    /**
     * @param isBackground
     *            determines if background listeners should be notified as well.
     */
    private void dispatchState(LocationStatus state, boolean isBackground)
    {
        // Foreground listeners are always notified; background listeners only when isBackground is
        // true.
        notifyListeners(listeners, state);

        // Each FOUND appends the cached location to the track while recording.
        if (state == LocationStatus.FOUND)
            recordTrack();

        if (isBackground == true)
        {
            notifyListeners(backgroundListeners, state);
        }
    }

    private void notifyListeners(List<LocationCallback> listeners,
            LocationStatus state)
    {
        // The lists are CopyOnWriteArrayList, so removing inside the loop is allowed; the loop
        // walks a snapshot.
        for (LocationCallback listener : listeners)
        {
            listener.onLocationStatus(state);
            // Every listener is dropped after FOUND; for other states only a
            // TimeoutLocationCallback that does not keep waiting is dropped.
            if (state == LocationStatus.FOUND
                    || (listener instanceof TimeoutLocationCallback
                            && !((TimeoutLocationCallback) listener)
                                    .isKeepWaiting()))
            {
                listeners.remove(listener);
            }
        }
    }

    void dispatchTo(LocationStatus state, LocationCallback2 listener)
    {
        switch (state)
        {
            case ERR_NO_PROVIDER:
            {
                listener.onError(LocationError.ERR_NO_PROVIDER);
                break;
            }

            case ERR_NO_SERVICE:
            {
                listener.onError(LocationError.ERR_NO_SERVICE);
                break;
            }

            case FOUND:
            {
                listener.onLocationFound(lastLocation);
                break;
            }

            case TIMEOUT:
            {
                listener.onTimeout();
                break;
            }

            case STOP:
            {
                listener.onStop();
                break;
            }
        }
    }

    protected boolean isAnyProviderEnabled()
    {
        final boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        final boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // True if either GPS or the network provider is on.
        return gpsEnabled || networkEnabled;
    }

    /**
     * Signals the LocationService to stop all running requests.
     */
    public synchronized void stop()
    {
        // Nothing happens when not connected; otherwise subclass cleanup runs before listeners get
        // STOP.
        if (isConnected())
        {
            onStop();
            notifyState(LocationStatus.STOP);
        }
        // Already scheduled tasks still run; the thread ends once they are done.
        executor.shutdown();
    }

    protected void onStop()
    {
    }

    void postDelayed(long timeMills, Runnable callable)
    {
        // Negative delays are ignored and nothing is scheduled.
        if (timeMills >= 0)
        {
            synchronized (this)
            {
                if (executor.isShutdown())
                    executor = Executors.newScheduledThreadPool(1);
                executor.schedule(callable, timeMills, TimeUnit.MILLISECONDS);
            }
        }
    }

    protected abstract boolean isConnected();

    protected boolean isBetterLocation(LocationInfo location)
    {
        boolean better = true;
        // A null location clears the cached one and is reported as not better.
        if (location == null)
        {
            lastLocation = null;
            better = false;

        } else if (lastLocation != null)
        {
            final long delta = location.getTime().getMillis()
                    - lastLocation.getTime().getMillis();

            // A fix more than a minute newer always wins; one more than a minute older always
            // loses; within that window only isBetterThan decides. E.g. delta 90000 is better,
            // -90000 is not.
            if (delta < 60000)
            {
                if (delta < -60000
                        || !location.isAccuracyBetterOrEqual(lastLocation))
                    better = false;
            }
        }

        return better;
    }

    protected void setLastLocation(LocationInfo location)
    {
        if (isBetterLocation(location))
        {
            lastLocation = location;
        }
    }

    /**
     * Loads periodically location informations, defined by the minTime.
     * 
     * @param minTime
     *            interval between two location updates in milliseconds
     * @param callback
     *            to inform the application about errors and result of the
     *            location request.
     * @return true if no other request is waiting with the same callback.
     */
    public synchronized boolean addPeriodicRequest(long minTime,
            LocationCallback2 callback)
    {
        // Zero is allowed; negative intervals are rejected before any request is created.
        if (minTime < 0)
        {
            throw new IllegalArgumentException("minTime < 0");
        }
        if (pendingRequests != null)
        {
            for (LocationRequest2 request : pendingRequests)
            {
                // Callbacks match by identity; a duplicate returns false and starts nothing.
                if (request.callback == callback)
                {
                    return false;
                }
            }
            LocationRequest2 request = createRequest(minTime, callback, context);
            request.start();
            pendingRequests.add(request);
        } else
        {
            // The list is created on the first periodic request.
            pendingRequests = new LinkedList<LocationRequest2>();
            LocationRequest2 request = createRequest(minTime, callback, context);
            request.start();
            pendingRequests.add(request);
        }
        return true;
    }

    protected abstract LocationRequest2 createRequest(long minTime,
            LocationCallback2 callback, Context context);

    public abstract void onLocationUpdate();

    /**
     * unregisters a location callback, freeing resources.
     * 
     * @return true if request was canceled, false if the list does not contain
     *         the callback.
     */
    public synchronized boolean removeListener(LocationCallback2 callback)
    {
        boolean result = false;

        if (pendingRequests == null)
        {
            return result;
        }

        // Only periodic requests are searched; the first match is stopped before it leaves the
        // list.
        for (Iterator<LocationRequest2> iterator = pendingRequests.iterator(); iterator
                .hasNext();)
        {
            LocationRequest2 requestInfo = iterator.next();
            if (requestInfo.callback == callback)
            {
                requestInfo.cancel();
                iterator.remove();
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Starts recording the track of the user's movement.
     */
    public void startTrack()
    {
        // Resets the reference keys so the next fix starts a new reference point.
        lastTrack = new DateTime();
        lastLatitudeKey = 0;
        lastLongitudeKey = 0;
        recording = true;

        recordTrack();
    }

    /**
     * Appends the last location to the track history while recording. An
     * entry too close to the previous location replaces the previous entry.
     */
    private void recordTrack()
    {
        if (recording && lastLocation != null)
        {
            int latitudeKey = lastLocation.getLatitudeE6();
            int longitudeKey = lastLocation.getLongitudeE6();

            DateTime now = new DateTime();

            // Keys 0/0 mean no reference point (startTrack resets them), so the first fix becomes
            // its own reference and is never merged with an earlier entry.
            boolean isFirstFix = lastLatitudeKey == 0 && lastLongitudeKey == 0;
            if (isFirstFix)
            {
                lastLatitudeKey = latitudeKey;
                lastLongitudeKey = longitudeKey;
            }

            // Entry layout: lat#lon#accuracy#startTime#startDate#nowTime#nowDate, where start is
            // lastTrack.
            StringBuilder track = new StringBuilder();
            track.append(latitudeKey).append("#");
            track.append(longitudeKey).append("#");
            track.append(getAccuracy()).append("#");
            track.append(ResourceStrings.formatTime(lastTrack)).append("#");
            track.append(formatTrackDate(lastTrack)).append("#");
            track.append(ResourceStrings.formatTime(now)).append("#");
            track.append(formatTrackDate(now));

            // The history keeps at most 50 entries; the oldest is dropped before adding.
            if (trackHistory.size() >= 50)
            {
                trackHistory.removeElementAt(0);
            }

            trackHistory.addElement(track.toString());

            // do not remember too similar locations in the track
            boolean isLocationTooSimilar = !isFirstFix
                    && Math.abs(latitudeKey - lastLatitudeKey) <= getAccuracy()
                    && Math.abs(
                            longitudeKey - lastLongitudeKey) <= getAccuracy();

            // Similar means both coordinate deltas are within the current accuracy; e.g. accuracy
            // 30, lat moved 20, lon moved 10 merges the entries.
            if (isLocationTooSimilar && trackHistory.size() > 1)
            {
                // Replaces the previous entry with the new one, keeping lastTrack so the merged
                // entry's start time stays at the earlier fix.
                trackHistory.removeElementAt(trackHistory.size() - 2);
            } else
            {
                lastTrack = now;
            }
            lastLatitudeKey = latitudeKey;
            lastLongitudeKey = longitudeKey;
        }
    }

    /**
     * Returns the accuracy of the last location.
     * 
     * @return the accuracy of the last location
     */
    private int getAccuracy()
    {
        // Only called from recordTrack, which has already checked lastLocation for null.
        return this.lastLocation.getAccuracy();
    }

    /**
     * formats a date as yyyyMMdd
     * 
     * @return formatted date
     */
    private String formatTrackDate(DateTime date)
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(date.get(Calendar.YEAR));

        // Calendar months are zero-based, hence +1; month and day are zero-padded, e.g. month 3
        // becomes "03".
        if (date.get(Calendar.MONTH) + 1 < 10)
        {
            sb.append("0");
        }

        sb.append(date.get(Calendar.MONTH) + 1);

        if (date.get(Calendar.DAY_OF_MONTH) < 10)
        {
            sb.append("0");
        }

        sb.append(date.get(Calendar.DAY_OF_MONTH));

        return sb.toString();
    }
}
