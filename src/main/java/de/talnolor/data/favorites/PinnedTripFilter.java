/*
 * Accepts only LocationHistoryEntry items whose location has type 1; FavoriteManager uses it for
 * the pinned trip list.
 */
package de.talnolor.data.favorites;

final class PinnedTripFilter implements FavoriteFilter
{
	@Override
	public boolean accepts(FavoriteItem item)
	{
		return item instanceof LocationHistoryEntry
				&& ((LocationHistoryEntry) item).getLocation().getType() == 1;
	}
}
