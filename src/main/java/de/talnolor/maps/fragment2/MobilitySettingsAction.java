/*
 * Command handler for the mobility settings tab that only stores its owner and otherwise relies on
 * the inherited handling.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

class MobilitySettingsAction extends StartupScreenHandler
{
	final MobilityMapSettingsTab owner;

	public MobilitySettingsAction(MobilityMapSettingsTab owner, AppEnvironment appContext, TalnolorFragment screen, TalnolorFragment parent)
	{
		super(appContext, screen, parent);
		this.owner = owner;
	}
}
