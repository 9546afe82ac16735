/*
 * Concrete drawer that adds nothing to NavigationDrawer; its constructor passes every argument
 * through unchanged.
 */
package de.talnolor.android;

import de.talnolor.app.TalnolorBaseApp;

public class DefaultNavigationDrawer extends NavigationDrawer
{
	public DefaultNavigationDrawer(TalnolorBaseApp app,
			int navigationItemsRsrc,
			int colorRsrc,
			int iconsRsrc,
			StringFilter listener)
	{
		super(app, navigationItemsRsrc,  colorRsrc, iconsRsrc, listener);
	}
	
}
