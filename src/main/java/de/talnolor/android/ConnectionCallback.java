/*
 * Reports a failed connection rebuild to the user. Both error callbacks route to
 * InterAppParser.onConnectionFailed with the stored environment, while data, start and finish
 * events are ignored.
 */
package de.talnolor.android;

import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;

class ConnectionCallback implements ResultListener
{
    /**
     * Kept only so that it can be passed to onConnectionFailed when an error arrives.
     */
    private final AppEnvironment appContext;


    public ConnectionCallback( final AppEnvironment appContext )
    {
        this.appContext = appContext;
    }

    @Override
    public void onError( final ErrorInfo error )
    {
        InterAppParser.onConnectionFailed(this.appContext);
    }

    @Override
    public void onError( final TalnolorNetworkException exception )
    {
        InterAppParser.onConnectionFailed(this.appContext);

    }

    @Override
    public void onData( final byte[] request )
    {

    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onFinish()
    {

    }
}
