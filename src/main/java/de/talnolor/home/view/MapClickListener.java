/*
 * Opens a full map when the home map preview is clicked, centered on the last stored position at
 * zoom 15 when there is one, or on the overview otherwise.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.fragment2.MapFragment;

import java.util.Arrays;
import java.util.List;

class MapClickListener implements View.OnClickListener {
	final HomeModuleMapView mapView;

	MapClickListener(HomeModuleMapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void onClick(View view) {
		MapFragment mapFragment = new MapFragment(mapView.controller, null);

		if(mapView.location != null) {
			mapFragment.setCamera(new CameraBuilder().setPoints(new GeoPoint[]{mapView.location}).setZoom(15.0F));
		} else {
			mapFragment.zoomToOverview();
		}

		String[] stackNames = mapView.controller.getTalnolorApp().getResources().getStringArray(R.array.haf_nav_stacknames);
		List<String> stackList = Arrays.asList(stackNames);
		// The livemap stack is used only when the app's navigation stack names include "livemap",
		// and then the map also follows the position; otherwise it opens in the "map" stack
		// without following. For example, names {"home","livemap"} select livemap.
		if(stackList.contains("livemap")) {
			mapFragment.setFollowPosition(true);
			mapView.controller.getTalnolorApp().showFragment(mapFragment, null, "livemap", 12);
		} else {
			mapView.controller.getTalnolorApp().showFragment(mapFragment, null, "map", 12);
		}
	}
}
