/*
 * Single callback that FavoriteManager calls on each listener in its list after changing favorites
 * or history.
 */
package de.talnolor.data.favorites;

public interface FavoriteListener 
{
	void onChanged();
}
