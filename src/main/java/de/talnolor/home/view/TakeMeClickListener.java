/*
 * Turns a take-me-there selection into a connection request from the default start location to the
 * chosen destination, and passes it to the module view.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.util.ProductHtmlUtils;
import de.talnolor.ui.view.TakeMeThereSelectionListener;

class TakeMeClickListener implements TakeMeThereSelectionListener {
	final HomeModuleTakeMeView takeMeView;

	TakeMeClickListener(HomeModuleTakeMeView takeMeView) {
		this.takeMeView = takeMeView;
	}

	@Override
	public void onMessageClick(View view, Location2 destination, String mode) {
		Location2 start = ProductHtmlUtils.createDefaultLocation(takeMeView.controller.getContext());
		// A new DateTime is built on each click and used as the request time.
		DateTime now = new DateTime();
		ConnectionRequest request = new ConnectionRequest(start, destination, now);

		takeMeView.startConnection(request);
	}
}
