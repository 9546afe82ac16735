/*
 * Base for map settings tabs: subclasses give a label resource, may attach a map context, and
 * provide a sort key used by TabOrderComparator.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.hint.MapContext;

public abstract class SettingsTab extends TalnolorFragment
{
	public SettingsTab(AppEnvironment appContext)
	{
		super(appContext);
	}

	/**
	 * Returns the string resource id used for the tab label.
	 */
	public abstract int attachToDialog();

	public int setupToolbar()
	{
		// Default sort key; tabs that keep it all compare equal.
		return Integer.MIN_VALUE;
	}

	public void attach(MapContext mapContext)
	{
	}
}
