/*
 * Runs on the worker thread that openJourney starts, rebuilding the journey synchronously from the
 * parsed request with the shared fetcher. A null result is reported through onConnectionFailed,
 * and a found journey is handed to ConnectionResultTask on the UI thread.
 */
package de.talnolor.android;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.fetch.ConnectionReconstructor;
import de.talnolor.fetch.HttpFetcher;

final class ConnectionTask implements Runnable {

    final AppEnvironment appContext;
    final ConnectionRequest request;
    final HttpFetcher loader;

    ConnectionTask( final AppEnvironment appContext, final ConnectionRequest request, final HttpFetcher loader )
    {
        this.appContext = appContext;
        this.request = request;
        this.loader = loader;
    }

    @Override
    public void run()
    {
        // The callback receives errors raised during the fetch, while the returned value decides
        // between the failure and success paths below.
        final Connection result = ConnectionReconstructor.reconstructFromRequest(appContext.getContext(),request,loader,new ConnectionCallback(appContext));

        if( result == null )
        {
            InterAppParser.onConnectionFailed(appContext);
        }
        else
        {

            appContext.getTalnolorApp().runOnUiThread( new ConnectionResultTask( this, result ) );
    }
}

}
