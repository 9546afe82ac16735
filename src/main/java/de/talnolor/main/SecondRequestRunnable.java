/*
 * Captures environment, request, fragment and tag as final fields and, when run, passes them to
 * ConnectionRequest.prefetch, the same call RequestRunnable makes, so the call can be given to
 * another thread.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;

final class SecondRequestRunnable implements Runnable
{

    final JourneyRequest params;
    final TalnolorFragment callback;
    final String tag;
    final AppEnvironment context;

    SecondRequestRunnable(AppEnvironment context, JourneyRequest request, TalnolorFragment callback, String tag)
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
