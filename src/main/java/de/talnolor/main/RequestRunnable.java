/*
 * Wraps one ConnectionRequest.prefetch call as a Runnable. Environment, request, fragment and tag
 * are captured as final fields at construction and passed unchanged when run executes, on
 * whichever thread calls it.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;

final class RequestRunnable implements Runnable
{
	final JourneyRequest params;
    final TalnolorFragment callback;
    final String tag;
    final AppEnvironment context;

    RequestRunnable(AppEnvironment context, JourneyRequest request, TalnolorFragment callback, String tag)
    {
        this.context = context;
        this.params = request;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void run()
    {
        ConnectionRequest.prefetch(context, params, callback, tag);
    }
}
