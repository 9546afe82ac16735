/*
 * Sets the flyout's favorite icon for its current station: the active bitmap when FavoriteManager
 * reports the station as a favorite, otherwise the plain one. StationFlyout.refreshFavIcon posts
 * it to the UI thread.
 */
package de.talnolor.framework;

import de.talnolor.data.favorites.FavoriteManager;

class FavIconUpdater implements Runnable {
    final StationFlyout owner;

    FavIconUpdater(StationFlyout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if(FavoriteManager.isStationFavorite(owner.talnolorContext.getContext(), owner.currentStation)) {
            owner.favoriteIcon.setImageBitmap(new BitmapLoader(owner.talnolorContext.getContext(), "haf_ic_fav_active").getBitmap2());
        } else {
            owner.favoriteIcon.setImageBitmap(new BitmapLoader(owner.talnolorContext.getContext(), "haf_ic_fav").getBitmap2());
        }
    }
}
