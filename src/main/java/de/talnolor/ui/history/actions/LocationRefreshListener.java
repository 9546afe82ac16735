/*
 * Passes a tapped history location to the injected LocationSetter with the fixed value 10000, in
 * the same way as LocationRefreshCallback does for the take-me-there bar.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.location.setter.LocationSetter;

public class LocationRefreshListener extends LocationClickListener {
    private LocationSetter locationSetter;

    public LocationRefreshListener(AppEnvironment app, LocationSetter setter) {
        super(app);
        locationSetter = setter;
    }

    @Override
    protected void onLocationClick(View view, Location2 location) {
        locationSetter.setLocation(location, 10000);
    }
}
