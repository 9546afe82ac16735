/*
 * Builds a placeholder location of type 98, named for nearby stations, and has AppTools resolve
 * the current position for it. A non-null result is stored in the owner's history under key 200,
 * the same key passed to the resolver.
 */
package de.talnolor.ui.stationtable.overview;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Location2;
import de.talnolor.framework.AppTools;

class NearbyClickListener implements View.OnClickListener {
    final StationTableRequestScreen owner;

    NearbyClickListener(StationTableRequestScreen caller) {
        owner = caller;
    }

    @Override
    public void onClick(View v) {
        final Location2 nearby = new Location2();
        nearby.setType(98);
        nearby.setName(owner.talnolorContext.getContext().getString(R.string.haf_nearby_stations));
        final Location2 result = AppTools.resolveCurrentLocation(owner.talnolorContext, nearby, owner, owner.history, 200);
        // When the result is null, history is left unchanged, but the screen is still refreshed.
        // On success the nearby label is set again on the resolved location.
        if (result != null) {
            result.setName(owner.talnolorContext.getContext().getString(R.string.haf_nearby_stations));
            owner.history.addResult(result, 200);
        }
        owner.refreshAll();

    }
}
