/*
 * Handles clicks in a saved trip's popup menu. Either of the two save entries stores the item's
 * connection request as a favorite through FavoriteManager, and the second entry also keeps the
 * request's time.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import de.talnolor.android.vvw.R;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.favorites.TripItem;
import de.talnolor.data.h.search.ConnectionRequest;

class ConnectionRequestMenuListener implements PopupMenu.OnMenuItemClickListener {

	final ConnectionRequestHistoryItemView historyItemView;
	final TripItem request;

	ConnectionRequestMenuListener(ConnectionRequestHistoryItemView historyItemView, TripItem request) {
		this.historyItemView = historyItemView;
		this.request = request;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.menu_favorite_save_connection_request
				|| itemId == R.id.menu_favorite_save_connection_request_with_time) {

			final Context context = historyItemView.getContext();
			final ConnectionRequest connectionRequest = request.getTrip();

			// Only the with-time entry sets addTime, so the plain save entry stores the request
			// without its time.
			final boolean addTime = itemId == R.id.menu_favorite_save_connection_request_with_time;

			FavoriteManager.setTripFavorite(context, connectionRequest, addTime, true);

			return true;
		}
		// Other ids return false so the popup menu treats the click as unhandled and can pass it
		// on.
		return false;
	}
}
