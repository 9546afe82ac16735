/*
 * Settings tab that lists the mobility map's quick selection groups, one group view each, bound
 * against the current filter. A hint text is revealed when at least one group reports being bound
 * for the active map.
 */
package de.talnolor.maps.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.hint.QuickSelectionManager;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.view.MobilityMapSettingsGroup;

public class MobilityMapSettingsTab extends SettingsTab
{
	private MapConfig settings;
	private QuickSelectionManager filter;

	public MobilityMapSettingsTab(AppEnvironment appContext, TalnolorFragment baseFragment, MapConfig config, QuickSelectionManager currentFilter)
	{
		super(appContext);
		this.settings = config;
		this.filter = currentFilter;

		// Uses the inherited talnolorContext and passes this tab both as owner and as screen.
		setCommandListener(new MobilitySettingsAction(this, talnolorContext, this, baseFragment));
	}

	@Override
	public int attachToDialog()
	{
		// Resource id of the tab label used by MapSettingsDialog.
		return R.string.haf_map_filter_tab_pois;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup contentView = (ViewGroup)inflater.inflate(R.layout.haf_screen_mobilitymap_settings, container, false);
		LinearLayout listView = (LinearLayout) contentView.findViewById(R.id.list_mobilitymap_settings);

		// Starts false so the hint stays in its layout default when no group binds.
		boolean settingsForActiveMap = false;

		for (QuickSelectionGroup group : settings.getMobilityMap().getQuickSelectionGroup())
		{
			MobilityMapSettingsGroup groupView = new MobilityMapSettingsGroup(getActivityContext());

			// Every group view is added whatever bindGroup returns; the result only decides
			// whether the hint shows.
			if (groupView.bindGroup(group, this.filter))
			{
				settingsForActiveMap = true;
			}

			listView.addView(groupView);
		}

		if (settingsForActiveMap)
		{
			TextView hintView = (TextView) contentView.findViewById(R.id.text_mobilitymap_settings_hint);

			if (hintView != null)
			{
				hintView.setVisibility(View.VISIBLE);
			}
		}

		return contentView;
	}
}
