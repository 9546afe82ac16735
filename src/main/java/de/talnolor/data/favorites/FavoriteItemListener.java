/*
 * Callbacks an item sends about itself; a rename passes the key before and after, as TripItem does
 * when its arrival mode changes.
 */
package de.talnolor.data.favorites;

public interface FavoriteItemListener
{
	void onItemUpdated(FavoriteItem item);
	void onItemRenamed(FavoriteItem item, String oldKey, String newKey);
	void onFavoriteChanged(FavoriteItem item);
	void onSelectionChanged(FavoriteItem item);
}
