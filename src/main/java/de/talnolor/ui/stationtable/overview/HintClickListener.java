/*
 * Opens a location search screen when the hint is clicked. The search is filtered to location type
 * 1 and titled with the station hint, and it receives the owner's history with key 100, the key
 * that the clear command in ActionMenuHandler resets to null.
 */
package de.talnolor.ui.stationtable.overview;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.editors.LocationSearchScreen;

class HintClickListener implements View.OnClickListener {
    final StationTableRequestScreen owner;

    HintClickListener(StationTableRequestScreen caller) {
        owner = caller;
    }

    @Override
    public void onClick(View v) {
        final LocationSearchScreen screen = new LocationSearchScreen(owner.talnolorContext, owner, owner.history, 100)
                .setFilterTypes(new int[] { 1 })
                .setHintResource(R.string.haf_hint_station);
        screen.setTitle(owner.getAppContext().getString(R.string.haf_hint_station));
        owner.talnolorContext.getTalnolorApp().openScreen(screen, owner, 7);
    }
}
