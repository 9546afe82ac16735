/*
 * Opens the navigation screen on click: gives the navigation manager's engine and the map to the
 * navigation callback, sets suppressNavRestore, then shows that callback fragment.
 */
package de.talnolor.android.map2;

import android.view.View;

import de.talnolor.navigation.core.NavigationManager;

class NavigateListener implements View.OnClickListener {

    final MapScreen map;

    NavigateListener(MapScreen map) {
        this.map = map;
    }

    @Override public void onClick(View v) {
        NavigationManager navManager = map.navigationManager.getEngine();
        map.navigationCallback.setNavigation(navManager, map);
        map.suppressNavRestore = true;
        map.talnolorContext.getTalnolorApp().showFragment(map.navigationCallback, null, 9);
    }
}
