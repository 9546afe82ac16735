/*
 * Handles a click on one navigation line by framing the map camera on the points of that line's
 * path section. When debugging is enabled it moves the app's existing map view directly. Otherwise
 * it opens a new map fragment showing the connection, with the current fragment as the back
 * target.
 */
package de.talnolor.ui.adapter;

import android.view.View;

import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.util.AndroidUtils;

class LineClickListener implements View.OnClickListener {

	final NavigationViewProvider provider;
	private int lineIndex;

	LineClickListener(NavigationViewProvider provider, int lineIndex) {
		this.provider = provider;
		// Index into the GisLocation's path points, passed to getSectionStops on each click.
		this.lineIndex = lineIndex;
	}

	@Override
	public void onClick(View v) {

		if (AndroidUtils.debugEnabled) {
			provider.app.getTalnolorApp().getMapView()
					.moveCamera(new CameraBuilder().setAnimated(false).setPoints(
							provider.getSectionStops(lineIndex)));
		} else {

			TalnolorFragment backFrag = provider.app
					.getTalnolorApp().getCurrentFragment(true);
			MapFragment mapFrag = new MapFragment(provider.app, backFrag);
			mapFrag.addStation(provider.connection);
			mapFrag.moveCamera(new CameraBuilder().setAnimated(false).setPoints(
					provider.getSectionStops(lineIndex)));
			provider.app.getTalnolorApp().showFragment(mapFrag, backFrag, 7);
		}

	}

}
