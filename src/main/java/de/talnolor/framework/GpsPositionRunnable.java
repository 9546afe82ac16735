/*
 * Starts a GPS position lookup on whatever thread runs it. It creates a GpsLocator to receive the
 * result, records the target as the current screen, shows a cancellable indeterminate progress
 * dialog and requests a location with a 10-second timeout. The dialog is kept in the shared
 * AppTools field that GpsLocator checks. Its cancel listener gets both this task and the locator,
 * so cancelling can report a null result.
 */
package de.talnolor.framework;

import android.app.ProgressDialog;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.main.LocationInfoScreen;

final class GpsPositionRunnable implements Runnable {
    final AppEnvironment app;
    final Location2 location;
    final de.talnolor.datetime.callback.ResultCallback resultCallback;
    final int flags;
    final TalnolorFragment target;
    final String text;
    final de.talnolor.location.LocationService locator;

    GpsPositionRunnable(AppEnvironment app, Location2 location,
                        de.talnolor.datetime.callback.ResultCallback resultCallback, int flags,
                        TalnolorFragment target, String text,
                        de.talnolor.location.LocationService locator) {
        this.app = app;
        this.location = location;
        this.resultCallback = resultCallback;
        this.flags = flags;
        this.target = target;
        this.text = text;
        this.locator = locator;
    }

    @Override
    public void run() {
        GpsLocator callback = new GpsLocator(app, location, resultCallback, flags, target, text);
        LocationInfoScreen.currentScreen = target;

        // Set before the request is made, because GpsLocator ignores a fix or timeout while this
        // field is null.
        AppTools.progressDialog = new ProgressDialog(app.getContext(), 0);
        AppTools.progressDialog.setTitle(ResourceStrings.getString("GPS_POS"));
        AppTools.progressDialog.setMessage(ResourceStrings.getString("GPS_PROC"));
        AppTools.progressDialog.setCancelable(true);
        AppTools.progressDialog.setOnCancelListener(new GpsCancelListener(this, callback));
        AppTools.progressDialog.setIndeterminate(true);
        AppTools.progressDialog.show();
        locator.requestLocation(10000L, callback);
    }
}
