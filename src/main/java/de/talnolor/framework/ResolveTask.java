/*
 * Runs StationResolver.processRequests on a background thread behind a progress dialog, which
 * onPreExecute shows and onPostExecute dismisses. When no location is still waiting, it restarts
 * the connection request.
 */
package de.talnolor.framework;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class ResolveTask extends AsyncTask<Void, Void, Boolean>
{
    final StationResolver owner;
    /**
     * Created in onPreExecute, which runs before finishTask, so the dismiss call finds it.
     */
    private ProgressDialog progressDialog;

    ResolveTask(final StationResolver owner)
    {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(final Void... params)
    {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(final Boolean result)
    {
        finishTask(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Shown on the app's activity with an empty title.
        progressDialog = ProgressDialog.show(owner.context.getTalnolorApp(), "", ResourceStrings.get("CORE_PROGRESS_STATIONS"));
    }

    protected Boolean runInBackground(final Void... params)
    {
        return owner.processRequests();
    }

    protected void finishTask(final Boolean waiting)
    {
        progressDialog.dismiss();
        // While waiting, the pending selection continues through onResult instead.
        if (!waiting)
            owner.restart();
        super.onPostExecute(waiting);
    }

}
