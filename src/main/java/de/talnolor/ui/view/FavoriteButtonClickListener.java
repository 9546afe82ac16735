/*
 * Handles clicks on the favorite button of a connection overview header. If
 * OVERVIEW_SHOW_FAVORITE_MENU is set, a click opens a popup menu whose items save or remove the
 * trip request, the trip with time, and the start and destination stations; otherwise the click
 * toggles the trip favorite directly. Both paths end in showFavoriteToast, which also refreshes
 * the header's button; the menu's item handler reaches it through this listener.
 */
package de.talnolor.ui.view;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.favorites.FavoriteManager;

class FavoriteButtonClickListener implements View.OnClickListener {
    final ConnectionOverviewHeaderView header;

    FavoriteButtonClickListener(ConnectionOverviewHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance().getBoolean("OVERVIEW_SHOW_FAVORITE_MENU", false)) {
            showFavoriteMenu(v);
        }
        else {
            toggleConnectionFavorite();
        }
    }

    private void toggleConnectionFavorite() {
        // The new state is the inverse of header.hasAttributes(). The false argument selects the
        // favorite without request time, as in the matching menu item.
        boolean saveFavorite = !header.hasAttributes();
        FavoriteManager.setTripFavorite(header.getContext(), header.connection, false, saveFavorite);
        showFavoriteToast(saveFavorite);
    }

    private void showFavoriteMenu(View v) {
        // These flags decide which item of each save/remove pair stays visible. Trip flags come
        // from addTripFavorite and station flags from isStationFavorite.
        boolean isSaveRequest = FavoriteManager.addTripFavorite(header.getContext(), header.connection, false);
        boolean isSaveTime = FavoriteManager.addTripFavorite(header.getContext(), header.connection, true);
        boolean isSaveStart = FavoriteManager.isStationFavorite(header.getContext(), header.connection.getStartLocation());
        boolean isSaveDest = FavoriteManager.isStationFavorite(header.getContext(), header.connection.getTargetLocation());

        PopupMenu popupMenu = new PopupMenu(header.getContext(), v);
        popupMenu.getMenuInflater().inflate(R.menu.haf_connection_favorite_button_menu, popupMenu.getMenu());

        updateMenuItem(popupMenu, isSaveRequest, R.id.menu_favorite_save_connection_request, R.id.menu_favorite_remove_connection_request);
        updateMenuItem(popupMenu, isSaveTime, R.id.menu_favorite_save_connection_request_with_time, R.id.menu_favorite_remove_connection_request_with_time);
        // Unless OVERVIEW_ALLOW_FAVORITES_WITH_REQUEST_TIME is set, this second call with the
        // inverted flag hides the other time item too. As a result, both time items end up hidden.
        if (!AppConfig.getInstance().getBoolean("OVERVIEW_ALLOW_FAVORITES_WITH_REQUEST_TIME", false)) {
            updateMenuItem(popupMenu, !isSaveTime, R.id.menu_favorite_save_connection_request_with_time, R.id.menu_favorite_remove_connection_request_with_time);
        }

        updateMenuItem(popupMenu, isSaveStart, R.id.menu_favorite_save_start, R.id.menu_favorite_remove_start);
        updateMenuItem(popupMenu, isSaveDest, R.id.menu_favorite_save_destination, R.id.menu_favorite_remove_destination);

        popupMenu.setOnMenuItemClickListener(new FavoriteMenuItemClickListener(this));
        popupMenu.show();
    }

    /**
     * Hides the save item when isFavorite is true and the remove item otherwise. Ids that are
     * missing from the inflated menu are ignored.
     */
    private void updateMenuItem(PopupMenu popupMenu, boolean isFavorite, int saveItemId, int removeItemId) {
        MenuItem menuItem = popupMenu.getMenu().findItem(isFavorite ? saveItemId : removeItemId);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    /**
     * Shared by the direct toggle and the menu handler. It picks the added or removed text, shows
     * it as a toast, then refreshes the favorite button.
     */
    void showFavoriteToast(boolean saveFavorite) {
        String toastText = saveFavorite ?
                header.getContext().getString(R.string.haf_toast_favorite_added) :
                header.getContext().getString(R.string.haf_toast_favorite_removed);
        header.environment.getTalnolorApp().showToast(toastText, false);
        header.updateFavoriteButton();
    }
}
