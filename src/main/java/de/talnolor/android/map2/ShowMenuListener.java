/*
 * Opens the host app's options menu on click, reached through the map's context.
 */
package de.talnolor.android.map2;

import android.view.View;

class ShowMenuListener implements View.OnClickListener {

    final MapScreen map;

    ShowMenuListener(MapScreen map) {
        this.map = map;
    }

    @Override public void onClick(View v) {
        map.talnolorContext.getTalnolorApp().openOptionsMenu();
    }
}
