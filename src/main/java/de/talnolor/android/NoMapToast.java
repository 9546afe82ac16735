/*
 * Shown when a map link arrives but no 'mobilitymap' stack is configured. The toast uses the app
 * object as its context and a long duration.
 */
package de.talnolor.android;

import android.widget.Toast;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;

final class NoMapToast implements Runnable {
    final AppEnvironment appContext;

    NoMapToast( final AppEnvironment appContext )
    {
        this.appContext = appContext;
    }

    @Override
    public void run()
    {
        final Toast noMap = Toast.makeText( appContext.getTalnolorApp(), R.string.haf_interapp_map_no_map,
                Toast.LENGTH_LONG );
        noMap.show();
    }
}
