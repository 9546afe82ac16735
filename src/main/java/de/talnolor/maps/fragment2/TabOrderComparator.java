/*
 * Sorts settings tabs by ascending setupToolbar value for MapSettingsDialog.
 */
package de.talnolor.maps.fragment2;

import java.util.Comparator;

class TabOrderComparator implements Comparator<SettingsTab>
{
	@Override
	public int compare(SettingsTab left, SettingsTab right)
	{
		return compareOrder(left, right);
	}

	public int compareOrder(SettingsTab tab1, SettingsTab tab2)
	{
		// Lower values sort first; for example keys 1 and 3 give -2, so the first tab comes first.
		return tab1.setupToolbar() - tab2.setupToolbar();
	}
}
