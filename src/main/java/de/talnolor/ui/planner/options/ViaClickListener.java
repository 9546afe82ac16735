/*
 * On click, opens a location search screen for one anti-via slot of the panel's request. The
 * screen is prefilled with that slot's current name when one is set, receives the panel's
 * ViaHelper and a code derived from the index, and is shown with the panel's fragment.
 */
package de.talnolor.ui.planner.options;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.editors.LocationSearchScreen;

class ViaClickListener implements View.OnClickListener {
    final ConnectionOptionsPanel panel;
    int index;

    public ViaClickListener(ConnectionOptionsPanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        LocationSearchScreen search = new LocationSearchScreen(panel.app, panel.listener, panel.viaHelper, index + 400);
        search.setStationsEnabled(false);
        search.setHintResource(R.string.haf_hint_via_input);
        String viasType = AppConfig.getInstance().getString("CONNECTION_OPTIONS_VIAS_TYPE", "STATION");
        // Only the "STATION" type, which is also the default when unset, adds a filter; any other
        // type leaves the search unfiltered.
        switch (viasType) {
            case "STATION":
                search.setFilterTypes(new int[]{1});
                break;
            default:
                break;
        }
        if (panel.request.getAntiVia(index) != null) {
            search.setText(panel.request.getAntiVia(index).getName(), true);
        }
        search.setTitle(panel.context.getString(R.string.haf_hint_via_input));

        panel.app.getTalnolorApp().showScreen(search, panel.listener, 7);
    }
}
