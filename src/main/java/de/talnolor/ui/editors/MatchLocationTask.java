/*
 * Resolves a location through a station lookup on a background thread while a cancelable progress
 * dialog is shown. A lookup with exactly one match yields that match retyped as 102; any other
 * count, and any network or response error, yields null. Back on the UI thread, null shows a
 * failure toast, while a match is stored in the history as start or target, as chosen at
 * construction, and a map screen opens centred on it. Cancelling the progress dialog cancels the
 * task through TaskCancelListener.
 */
package de.talnolor.ui.editors;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import de.talnolor.android.vvw.R;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.history.HistoryManager;
import de.talnolor.main.ResponseException;
import de.talnolor.main.StationLookup;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.fragment2.MapFragment;

import java.util.Vector;

class MatchLocationTask extends AsyncTask<Location2, Void, Location2> {
    final WagonPlanScreen screen;
    private ProgressDialog progressDialog;
    /**
     * True stores the match as the history's start, false as its target.
     */
    private boolean toStart;

    public MatchLocationTask(WagonPlanScreen screen, boolean toStart) {
        this.screen = screen;
        this.toStart = toStart;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(screen.talnolorContext.getContext(), null, "Lade", true, true);
        progressDialog.setOnCancelListener(new TaskCancelListener(this));
        progressDialog.show();
    }

    @Override
    protected Location2 doInBackground(Location2... locations) {
        try {
            Vector<Location2> matches = StationLookup.requestLocations(screen.getAppContext(), new HttpFetcher(screen.getAppContext()), locations[0]);
            // Zero matches and several matches are both treated as no result, so an ambiguous
            // lookup never picks one entry.
            if (matches.size() != 1) {
                return null;
            } else {
                Location2 location = matches.get(0);
                location.setType(102);
                return location;
            }
        } catch (TalnolorNetworkException | ResponseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Location2 result) {
        super.onPostExecute(result);

        if (!isCancelled()) {
            progressDialog.dismiss();
            if (result == null) {
                Toast.makeText(screen.talnolorContext.getContext(), R.string.haf_indoor_match_failed, Toast.LENGTH_LONG).show();
            } else {
                HistoryManager historyManager = HistoryManager.getInstance(screen.talnolorContext);
                historyManager.setAutoSearch(false);
                if (toStart) {
                    historyManager.setStart(result);
                } else {
                    historyManager.setTarget(result);
                }
                MapFragment mapFragment = new MapFragment(screen.talnolorContext, screen);
                screen.talnolorContext.getTalnolorApp().showView(mapFragment, screen, 7);
                // The camera is set on the map fragment after it is shown, zoomed to 17.5 around
                // the single matched point.
                mapFragment.setCamera(new CameraBuilder().setPoints(new GeoPoint[]{result.getCoordinates()}).setZoom(17.5f));
            }
        }
    }
}
