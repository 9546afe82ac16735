/*
 * Wraps a LocationCallback2 so a request ends on its first FOUND or at the timeout. Statuses are
 * passed to the wrapped callback through the service until finished is set, and a TimeoutTask
 * scheduled at construction sends TIMEOUT if the request is still open. With keepWaiting false any
 * first status ends the request; with it true only FOUND does, so a TIMEOUT is passed on and
 * waiting continues.
 */
package de.talnolor.location;

/**
 * This LocationCallback wrapper implements a timeout within the request.
 */
class TimeoutLocationCallback implements LocationCallback
{
    private LocationCallback2 callback;
    boolean finished;
    private boolean keepWaiting;
    final LocationService service;
    
    public TimeoutLocationCallback(LocationService service, LocationCallback2 callback, long timeout, boolean keepWaiting)
    {
        this.service = service;
        this.callback = callback;
        // The timer starts at construction, before any status can arrive.
        this.service.postDelayed(timeout, new TimeoutTask(this));
        finished = false;
        this.keepWaiting = keepWaiting;
    }
    
    @Override
    public synchronized void onLocationStatus(LocationStatus status)
    {
        if (!finished)
        {
            service.dispatchTo(status, callback);
            if (status == LocationStatus.FOUND || !keepWaiting)
            {
                finished = true;
            }
        }
    }
    
    public boolean isKeepWaiting()
    {
        return keepWaiting;
    }
}
