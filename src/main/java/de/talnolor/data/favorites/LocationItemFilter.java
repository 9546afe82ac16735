/*
 * Accepts LocationItem and its subclasses, such as LocationItemWithDetails, for the location list.
 */
package de.talnolor.data.favorites;

final class LocationItemFilter implements FavoriteFilter
{
	@Override
	public boolean accepts(FavoriteItem item)
	{
		return item instanceof LocationItem;
	}
}
