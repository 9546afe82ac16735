package de.talnolor.ui.editors;

import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;

class SearchCallbackAdapter implements LocationCallback2 {
    final LocationSearchScreen owner;

    SearchCallbackAdapter(LocationSearchScreen owner) { this.owner = owner; }

    @Override
    public void onTimeout() {}

    @Override
    public void onError(LocationError error) {}

    @Override
    public void onStop() {}

    @Override
    public void onLocationFound(LocationInfo location) {
        // Only a delivered position changes the filter, by its name. Timeout, stop and errors leave
        // the filter as it was.
        owner.resultAdapter.setLocationFilter(location.getName());
    }
}
