/*
 * On a tap, requests a location from the platform location service, passing 5000L, and hands the
 * outcome to a GpsLocationListener bound to the same map content.
 */
package de.talnolor.maps.view;

import android.view.View;

import de.talnolor.location.LocationServices;

class GpsButtonClickListener implements View.OnClickListener {

    final DefaultMapContent content;

    GpsButtonClickListener(DefaultMapContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        LocationServices.getLocationService(content.getContext()).requestLocation(5000L, new GpsLocationListener(content));
    }
}
