/*
 * Shown when a map link gives no coordinates and the current position cannot be resolved. The
 * toast uses the app object as its context and a long duration.
 */
package de.talnolor.android;

import android.widget.Toast;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;

final class NoPositionToast implements Runnable {

    final AppEnvironment appContext;

    NoPositionToast( final AppEnvironment appContext )
    {
        this.appContext = appContext;
    }

    @Override
    public void run()
    {
        final Toast noPosition = Toast.makeText( appContext.getTalnolorApp(), R.string.haf_interapp_map_no_position,
                Toast.LENGTH_LONG );
        noPosition.show();
    }
}
