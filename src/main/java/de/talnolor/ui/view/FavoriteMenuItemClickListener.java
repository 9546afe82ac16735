/*
 * Applies the favorite choice picked in the popup menu built by FavoriteButtonClickListener,
 * acting on the connection of the owner's header.
 */
package de.talnolor.ui.view;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import de.talnolor.android.vvw.R;
import de.talnolor.data.favorites.FavoriteManager;

class FavoriteMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final FavoriteButtonClickListener owner;

    FavoriteMenuItemClickListener(FavoriteButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean onMenuItemClickReturn = false;

        int itemId = item.getItemId();
        // Each save/remove pair shares one branch below, so isSave alone decides whether the
        // favorite is set or cleared.
        boolean isSave = itemId == R.id.menu_favorite_save_connection_request || itemId == R.id.menu_favorite_save_connection_request_with_time
            || itemId == R.id.menu_favorite_save_start || itemId == R.id.menu_favorite_save_destination;

        // Trip items call setTripFavorite with false for the plain request and true for the
        // request with time. Station items call updateStationFavorite with the start or target
        // location.
        if (itemId == R.id.menu_favorite_save_connection_request || itemId == R.id.menu_favorite_remove_connection_request) {
            FavoriteManager.setTripFavorite(owner.header.getContext(), owner.header.connection, false, isSave);

            onMenuItemClickReturn = true;
        }
        else if (itemId == R.id.menu_favorite_save_connection_request_with_time || itemId == R.id.menu_favorite_remove_connection_request_with_time) {
            FavoriteManager.setTripFavorite(owner.header.getContext(), owner.header.connection, true, isSave);
            onMenuItemClickReturn = true;
        }
        else if (itemId == R.id.menu_favorite_save_start || itemId == R.id.menu_favorite_remove_start) {
            FavoriteManager.updateStationFavorite(owner.header.getContext(), owner.header.connection.getStartLocation(), isSave);
            onMenuItemClickReturn = true;
        }
        else if (itemId == R.id.menu_favorite_save_destination || itemId == R.id.menu_favorite_remove_destination) {
            FavoriteManager.updateStationFavorite(owner.header.getContext(), owner.header.connection.getTargetLocation(), isSave);
            onMenuItemClickReturn = true;
        }

        // Only a recognised item shows the toast. Any other id returns false, so the menu event
        // stays unhandled.
        if (onMenuItemClickReturn) {
            owner.showFavoriteToast(isSave);
        }

        return onMenuItemClickReturn;
    }
}
