/*
 * Handles result loader callbacks for one SearchTask, treating both kinds of error the same way.
 * The adapter gets an error message, an empty location list for the task's query and search state
 * 3, and the task is then finished. For a cancelled task the only step taken is finishing it, so
 * nothing reaches the adapter.
 */
package de.talnolor.android;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Location2;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.util.ErrorMessages;

import java.util.Vector;

public class SearchCallback implements ResultListener
{
    final SearchTask task;

    protected SearchCallback(SearchTask task)
    {
        this.task = task;
    }

    @Override
    public void onError(ErrorInfo error)
    {
        if (this.task.cancelled) {
            this.task.finish();
            return;
        }
        if (task.reportErrors) {
            // With error reporting on, the error code's text is also put into the adapter's
            // location filter.
            this.task.owner.setLocationFilter(error.getErrorCode().toString());
        }
        this.task.owner.onLocationSearchError(ErrorMessages.getExceptionText(this.task.owner.app.getContext(), error));
        this.task.owner.onLocationsReceived(new Vector<Location2>(), this.task.loader, this.task.query);
        this.task.owner.setSearchState(3);
        this.task.finish();
    }

    /**
     * Data, start and finish events are ignored; SearchTask takes its results from the value
     * fetchAll returns.
     */
    @Override
    public void onData(byte[] data)
    {
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onError(TalnolorNetworkException exception)
    {
        if (this.task.cancelled) {
            this.task.finish();
            return;
        }
        // The message is a resource string keyed by the network error code; code 5, for example,
        // looks up INET_ERR_5.
        String msg = ResourceStrings.getString("INET_ERR_" + exception.getErrorCode());

        this.task.owner.onLocationSearchError(msg);
        this.task.owner.onLocationsReceived(new Vector<Location2>(), this.task.loader, this.task.query);
        this.task.owner.setSearchState(3);
        this.task.finish();
    }

    @Override
    public void onStart()
    {
    }
}
