/*
 * Handles a pick in the train chooser dialog: the index selects a marker from the same list the
 * rows were built from, its flyout is shown, its key becomes the controller's selection, and
 * markers are refreshed.
 */
package de.talnolor.maps.hints;

import android.content.DialogInterface;

import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.flyout.TrainFlyout;

import java.util.List;

class TrainChooseClickListener implements DialogInterface.OnClickListener {

	final LiveMapEventHandler handler;
	final List<LiveMapMarker> list;

	TrainChooseClickListener(LiveMapEventHandler handler, List<LiveMapMarker> markers) {
		this.handler = handler;
		this.list = markers;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// check range
		if (which < 0 || which >= list.size()) {
			// Out-of-range positions, such as the negative button codes DialogInterface uses, are
			// ignored.
			return;
		}
		// access item
		LiveMapMarker mr = list.get(which);
		// apply selection
		handler.controller.mapFragment.showFlyout(new TrainFlyout(handler.controller.appEnv, mr,
				handler.controller.mapFragment, handler.controller.productIcons, handler.controller.flyoutState));
		handler.controller.selectedKey = handler.controller.trainKey(mr.getStation());
		handler.controller.updateLoop.refresh();
	}
}
