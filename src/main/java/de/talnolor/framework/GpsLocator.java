/*
 * Receives the results of one location request and turns them into either the user's current
 * position or a dialog. A found fix becomes a virtual Location2 that is stored as the current
 * location and passed to the result callback with the request code. The first timeout retries once
 * with a 20-second request, and the next one shows a timeout message. A stop before any result
 * requests again with a 10-second timeout. An error offers to open the location settings. The
 * progress dialog shared through AppTools decides whether a fix or timeout is still acted on.
 */
package de.talnolor.framework;

import android.util.Log;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;
import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;
import de.talnolor.main.LocationInfoScreen;

public class GpsLocator implements LocationCallback2 {

    /**
     * Set after the first timeout, or by the cancel listener, so that the next timeout gives up
     * instead of retrying.
     */
    public boolean retried = false;
    /**
     * True once a fix, timeout, error or cancel has arrived; onStop only requests again while this
     * is false.
     */
    public boolean resolved = false;
    private Location2 location;
    private de.talnolor.datetime.callback.ResultCallback callback;
    private int requestCode;
    private LocationService locator;
    TalnolorFragment target;
    String text;
    AppEnvironment app;

    public GpsLocator(AppEnvironment _app, Location2 _location, de.talnolor.datetime.callback.ResultCallback _callback,
                      int _requestCode, TalnolorFragment _target, String _text) {
        app = _app;
        location = _location;
        callback = _callback;
        requestCode = _requestCode;
        locator = LocationServices.getService(app.getContext());
        target = _target;
        text = _text;
    }

    @Override
    public void onLocationFound(LocationInfo li) {
        resolved = true;
        // If no progress dialog exists, the fix is not reported, but the service is still stopped
        // below.
        if (AppTools.progressDialog != null) {
            String adr = AppTools.getAddressFromCoords(app, li.getLatitudeE6(), li.getLongitudeE6());
            Location2 cur = new Location2(adr, "A=2@O=" + adr + "@X=" + li.getLongitudeE6() + "@Y=" + li.getLatitudeE6());
            cur.setX(li.getLongitudeE6());
            cur.setY(li.getLatitudeE6());
            cur.setType(2);
            cur.setVirtual(true);
            cur.setSelected(true);
            // Copies the reference of the location given at construction onto the new position.
            cur.setRange(location.getRef(), -1, -1);
            LocationInfoScreen.currentLocation = cur;

            AppTools.progressDialog.dismiss();

            callback.onResult(cur, requestCode);
        }
        locator.stop();
    }

    @Override
    public void onTimeout() {
        resolved = true;
        if (AppTools.progressDialog != null) {
            if (retried == true) {
                AppTools.progressDialog.dismiss();
                HtmlMessageDialog dlg = new HtmlMessageDialog(app, ResourceStrings
                        .getString("LOCATING_UNKNOWN"), ResourceStrings.getString("GPS_NOT_POSSIBLE"),
                        new LocatingTimeoutCallback(this), 0);
                app.getTalnolorApp().showFragmentOnUi(dlg);
            } else {
                retried = true;
                locator.requestLocation(20000L, this);
            }
        }
    }

    @Override
    public void onStop() {
        if (!resolved) {
            locator.requestLocation(10000L, this);
        }
    }

    @Override
    public void onError(LocationError error) {
        resolved = true;
        if (de.talnolor.location.LocationError.ERR_NO_SERVICE != error) {
            locator.stop();
        }
        Log.e("Tools", "Fehler: Keine Ortung moeglich!");

        AppTools.progressDialog.dismiss();
        ConfirmDialog dlg = new ConfirmDialog(app, new LocationSettingsCallback(this), ResourceStrings
                .getString("LOCATING_UNKNOWN"), ResourceStrings.getString("GPS_EINST_SET"), 0,
                ResourceStrings.getString("CMD_YES"), ResourceStrings.getString("CMD_NO"));
        app.getTalnolorApp().showFragmentOnUi(dlg);
    }

}
