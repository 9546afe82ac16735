/*
 * Reloads the station list whenever the map's quick selection changes, ignoring the new selection
 * value.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.maps.hint.QuickSelectionListener;

class MapChangeListener implements QuickSelectionListener
{
	final LiveMapListFragment owner;

	MapChangeListener(LiveMapListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onQuickSelectionChanged(String s)
	{
		owner.reload();
	}
}
