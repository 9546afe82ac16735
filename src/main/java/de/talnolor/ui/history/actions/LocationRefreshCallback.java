/*
 * Passes a location picked in the take-me-there bar straight to a LocationSetter, along with the
 * fixed second argument 10000.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.data.Location2;
import de.talnolor.location.setter.LocationSetter;
import de.talnolor.ui.view.TakeMeThereSelectionListener;

public class LocationRefreshCallback implements TakeMeThereSelectionListener {
    LocationSetter locationSetter;

    public LocationRefreshCallback(LocationSetter setter) {
        locationSetter = setter;
    }

    @Override
    public void onMessageClick(View view, Location2 location, String s) {
        locationSetter.setLocation(location, 10000);
    }
}
