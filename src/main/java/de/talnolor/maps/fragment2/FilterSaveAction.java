/*
 * Save handler for the product filter tab that routes a save request into the inherited command
 * handling, passing the tab as the command target.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

class FilterSaveAction extends StartupScreenHandler
{
	final ProductFilterTab owner;

	public FilterSaveAction(ProductFilterTab owner, AppEnvironment appContext, TalnolorFragment screen, TalnolorFragment parent)
	{
		super(appContext, screen, parent);
		this.owner = owner;
	}

	public void save()
	{
		// Reuses the inherited loadingItem as the command and hands over the owning tab so the
		// base handler knows which screen issued it.
		this.onCommand(loadingItem, owner);
	}
}
