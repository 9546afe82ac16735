/*
 * Handles a tap on a station row by opening its flyout on the map, centring the camera on it and
 * switching the map to a mode.
 */
package de.talnolor.maps.fragment2;

import android.view.View;
import android.widget.AdapterView;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.flyout.LocationFlyout;
import de.talnolor.maps.pojo.MapMode;

class StationClickListener implements AdapterView.OnItemClickListener
{
	final LiveMapListFragment owner;

	StationClickListener(LiveMapListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		MapItem item = owner.adapter.getStation(position);

		Location2 loc = item.getLocation();

		owner.mapHost.showFlyout(new LocationFlyout(owner.appContext, loc, owner.mapHost));
		// The camera receives a single point, the tapped location's coordinates.
		owner.mapHost.moveCamera(new CameraBuilder().setPoints(new GeoPoint[]{loc.getCoordinates()}));

		// Uses the mode given to the list fragment when set; otherwise the first mode of the
		// host's configuration, so that list must not be empty.
		MapMode modeToShow = owner.mapMode != null ? owner.mapMode : owner.mapHost.attachToDialog().getModes().get(0);
		owner.mapSelection.applyMapMode(modeToShow);
	}
}
