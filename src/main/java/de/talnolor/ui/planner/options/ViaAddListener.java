/*
 * Click handler that opens the location search to choose the via at its index. Stations are
 * disabled in the search. When the request already has a via there, its name is prefilled in the
 * search.
 */
package de.talnolor.ui.planner.options;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.editors.LocationSearchScreen;

/**
 * Opens the location search to pick the via at the given index.
 */
class ViaAddListener implements View.OnClickListener {
    final ConnectionOptionsPanel owner;

    int index;

    public ViaAddListener(ConnectionOptionsPanel owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        LocationSearchScreen lss = new LocationSearchScreen(owner.app,
                owner.listener, owner.viaHelper, index + 300);
        lss.setStationsEnabled(false);
        lss.setHintResource(R.string.haf_hint_via_input);
        // Only the STATION value, which is also the default, sets filter types; any other value
        // leaves the search unfiltered by type.
        switch (AppConfig.getInstance().getString("CONNECTION_OPTIONS_VIAS_TYPE", "STATION")) {
            case "STATION":
                lss.setFilterTypes(new int[] { 1 });
                break;
        }
        if (owner.request.getVia(index) != null) {
            lss.setText(owner.request.getVia(index).getName(), true);
        }
        lss.setTitle(owner.context.getString(R.string.haf_hint_via_input));
        owner.app.getTalnolorApp().startScreenForResult(
                lss, owner.listener, 7);
    }
}
