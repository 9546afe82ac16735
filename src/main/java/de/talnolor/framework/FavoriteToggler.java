/*
 * Toggles the given station's favorite state when run: removes it if it is already a favorite,
 * otherwise adds it, then swaps the flyout's favorite icon to the matching inactive or active
 * bitmap. When a map is attached, its content is invalidated so it redraws with the new state.
 */
package de.talnolor.framework;

import de.talnolor.data.Location2;
import de.talnolor.data.favorites.FavoriteManager;

class FavoriteToggler implements Runnable
{
    final StationFlyout flyout;
    final Location2 station;

    FavoriteToggler(StationFlyout flyout, Location2 station)
    {
        this.flyout = flyout;
        this.station = station;
    }

    @Override
    public void run()
    {
        if (FavoriteManager.isStationFavorite(flyout.talnolorContext.getContext(), station))
        {
            FavoriteManager.removeStation(flyout.talnolorContext.getContext(), station);
            flyout.favoriteIcon.setImageBitmap((new BitmapLoader(flyout.talnolorContext.getContext(), "haf_ic_fav")).getBitmap());
        } else
        {
            FavoriteManager.addStation(flyout.talnolorContext.getContext(), station);
            flyout.favoriteIcon.setImageBitmap((new BitmapLoader(flyout.talnolorContext.getContext(), "haf_ic_fav_active")).getBitmap());
        }
        if (flyout.map != null) {
            flyout.map.invalidateContent();
        }
    }
}
