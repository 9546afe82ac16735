package de.talnolor.android;

import android.widget.Toast;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;

/**
 * Posted to the UI thread because failures are reported from worker threads. Dismisses the loading
 * dialog there, then shows the toast.
 */
final class LoadFailedToast implements Runnable {
    final AppEnvironment appContext;

    LoadFailedToast( final AppEnvironment appContext )
    {
        this.appContext = appContext;
    }

    @Override
    public void run()
    {
        InterAppParser.loadingDialog.dismiss();
        final Toast failed = Toast.makeText( appContext.getContext(), R.string.haf_push_load_failed, Toast.LENGTH_SHORT );
        failed.show();
    }
}
