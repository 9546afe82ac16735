/*
 * A CancelableTask that never reports cancellation and ignores result messages. It always hands
 * out the single HttpFetcher it built from the environment's context at construction.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.HttpFetcher;

final class ProgressListenerAdapter implements CancelableTask
{
    private HttpFetcher progress;
    final AppEnvironment context;

    ProgressListenerAdapter(AppEnvironment context)
    {
        this.context = context;
        progress = new HttpFetcher(context.getContext());
    }

    @Override
    public void onResult(String message)
    {

    }
    @Override
    public boolean isCancelled()
    {
            return false;
    }
    @Override
    public HttpFetcher getRequest()
    {
            return progress;
    }
}
