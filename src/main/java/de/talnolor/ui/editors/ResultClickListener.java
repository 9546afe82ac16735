/*
 * Handles taps on search results: it stops the running search, hides the keyboard, then dispatches
 * by location type. Types 96 and, under a filter without it, 98 resolve the current position; 103
 * opens the station dialog; 104 opens the alternative input; other types are selected only when
 * their name is non-empty.
 */
package de.talnolor.ui.editors;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import de.talnolor.data.Location2;
import de.talnolor.framework.AppTools;

class ResultClickListener implements AdapterView.OnItemClickListener {
    final LocationSearchScreen owner;

    ResultClickListener(LocationSearchScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Location2 location;

        owner.resultAdapter.stopSearch();
        owner.hideKeyboard();

        location = owner.resultAdapter.getLocation(position);
        if (isNavigableResult(location)) {
            resolveNearby(location);
        } else if (isStationType(location)) {
            owner.openStationSearch();
        } else if (isPoiType(location)) {
            owner.openAlternative();
        } else if (location.getName().length() > 0) {
            owner.selectResult(location);
        }
    }

    private boolean isNavigableResult(@NonNull Location2 location) {
        // && binds tighter than ||: type 96 always qualifies, but 98 only when the type filter
        // excludes it; with no filter, containsType returns true, so 98 does not qualify.
        return location.getType() == 96 || location.getType() == 98 && owner.containsType(98) == false;
    }

    private boolean isStationType(@NonNull Location2 location) {
        return location.getType() == 103;
    }

    private boolean isPoiType(@NonNull Location2 location) {
        return location.getType() == 104;
    }

    private void resolveNearby(Location2 target) {
        Location2 origin = new Location2();
        origin.setType(98);
        Location2 location = AppTools.resolveCurrentLocation(owner.app, origin, owner, new ResultCallback(owner), 0);

        // On a null return nothing opens; otherwise the resolved position takes the tapped
        // result's name before its details screen opens.
        if (location != null) {
            location.setName(target.getName());
            owner.openLocationDetails(location);
        }
    }
}
