/*
 * Accepts TripItem and its subclasses, selecting trips for the trip list.
 */
package de.talnolor.data.favorites;

final class TripItemFilter implements FavoriteFilter
{
	@Override
	public boolean accepts(FavoriteItem item)
	{
		return item instanceof TripItem;
	}
}
