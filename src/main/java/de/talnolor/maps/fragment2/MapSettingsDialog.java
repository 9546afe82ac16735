/*
 * Settings screen for the map, built as a tab host whose tabs come from the given hint providers.
 * Each tab from a provider that reports hints is attached to the map context, the tabs are put in
 * order, and each gets a numbered tab id. The base fragment is replaced by the application's map
 * screen when debugging is enabled and one exists.
 */
package de.talnolor.maps.fragment2;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.hint.HintProvider;
import de.talnolor.maps.hint.MapContext;
import de.talnolor.ui.TabEntry;
import de.talnolor.ui.editors.TabHostScreen;
import de.talnolor.util.AndroidUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MapSettingsDialog extends TabHostScreen
{
	private static TabEntry[] buildTabs(@NonNull List<HintProvider> providers, MapContext mapContext)
	{
		List<SettingsTab> tabs = new LinkedList<>();

		for (HintProvider provider : providers)
		{
			// Providers without hints are skipped entirely, so getHints is never called on them.
			if (provider.hasHints())
			{
				for (SettingsTab hint : provider.getHints())
				{
					// Attaching happens before the tabs are wrapped, so tabs such as
					// ProductFilterTab hold the map context before their views are created.
					hint.attach(mapContext);
					tabs.add(hint);
				}
			}
		}

		// Collections.sort is stable, so tabs with equal setupToolbar values, such as all tabs
		// using the default, keep the providers' order.
		Collections.sort(tabs, new TabOrderComparator());

		TabEntry[] result = new TabEntry[tabs.size()];

		for (int i = 0; i < tabs.size(); i++)
		{
			SettingsTab tab = tabs.get(i);
			// Ids follow the sorted position, for example the third tab becomes
			// MAP_SETTINGS_TAB_2, and the label is the string resource returned by attachToDialog.
			result[i] = new TabEntry("MAP_SETTINGS_TAB_" + i, tab.attachToDialog(), tab);
		}

		return result;
	}

	private static TalnolorFragment resolveBase(AppEnvironment appContext, TalnolorFragment base)
	{
		// getMapScreen(true) is called a second time to return the same screen that the condition
		// found.
		if (AndroidUtils.debugEnabled && (appContext.getTalnolorApp().getMapScreen(true) != null))
		{
			return appContext.getTalnolorApp().getMapScreen(true);
		}

		return base;
	}

	public MapSettingsDialog(AppEnvironment appContext, TalnolorFragment baseActivity, @NonNull List<HintProvider> providers, MapContext mapContext)
	{
		super(appContext, resolveBase(appContext, baseActivity), buildTabs(providers, mapContext));

		setTitle(appContext.getContext().getString(R.string.haf_action_settings));
	}

	@Override
	public boolean hasOverflowMenu()
	{
		return true;
	}
}
