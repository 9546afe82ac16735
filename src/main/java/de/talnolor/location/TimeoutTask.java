/*
 * Scheduled by TimeoutLocationCallback. If the request is not finished when it runs, it reports
 * TIMEOUT, and the callback checks finished again under its lock.
 */
package de.talnolor.location;

class TimeoutTask implements Runnable
{
    final TimeoutLocationCallback callback;
    
    TimeoutTask(TimeoutLocationCallback callback)
    {
        this.callback = callback;
    }
    
    @Override
    public void run()
    {
        if (!callback.finished)
        {
            callback.onLocationStatus(LocationStatus.TIMEOUT);
        }
    }
}
