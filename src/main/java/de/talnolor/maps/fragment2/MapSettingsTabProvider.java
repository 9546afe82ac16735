/*
 * Supplies the map settings dialog with its product filter tab when the live map controller
 * reports being enabled. It holds the shared settings, filter config and calling screen that
 * ProductFilterTab reads and writes through its provider field.
 */
package de.talnolor.maps.fragment2;

import java.util.LinkedList;
import java.util.List;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.hint.HintProvider;
import de.talnolor.maps.hint.LiveMapSettings;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.hints.LiveMapController;

public class MapSettingsTabProvider implements HintProvider
{
	private final AppEnvironment appContext;
	final TalnolorFragment screen;

	final LiveMapSettings mapSettings;

	private LiveMapController availability;

	MapConfig filterConfig;

	public MapSettingsTabProvider(AppEnvironment appContext, TalnolorFragment caller, LiveMapSettings mapSettings, LiveMapController availability, MapConfig filterConfig)
	{
		this.appContext = appContext;
		screen = caller;
		this.mapSettings = mapSettings;
		this.availability = availability;
		this.filterConfig = filterConfig;
	}

	@Override
	public List<SettingsTab> getHints()
	{
		// A new list on every call, so each dialog gets its own tab instance.
		List<SettingsTab> result = new LinkedList();

		// When disabled the list is empty, matching hasHints, and MapSettingsDialog skips the
		// provider anyway.
		if (hasHints())
		{
			result.add(new ProductFilterTab(this, appContext));
		}

		return result;
	}

	@Override
	public boolean hasHints()
	{
		// Availability is delegated to the controller on each call, so the answer can change
		// between dialogs.
		return availability.isEnabled();
	}
}
