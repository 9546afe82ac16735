/*
 * Swipe-to-refresh handler that reruns the fragment's location subscription and view refresh.
 */
package de.talnolor.home.screen;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeScreenRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final HomeScreenFragment screen;

	HomeScreenRefreshListener(HomeScreenFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onRefresh() {
		screen.attachToDialog();
		// Ends the spinner right away, without waiting for a location callback.
		if (screen.refreshLayout!=null) {
			screen.refreshLayout.setRefreshing(false);
		}
	}
}
