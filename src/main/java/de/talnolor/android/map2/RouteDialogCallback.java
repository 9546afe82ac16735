/*
 * Answers the stop dialog opened by RouteDialogListener: stopping ends navigation and returns to
 * the map's parent screen, while cancelling leaves everything as it is.
 */
package de.talnolor.android.map2;

import de.talnolor.navigation.NavigationActionListener;

class RouteDialogCallback implements NavigationActionListener {

    final RouteDialogListener owner;

    RouteDialogCallback(RouteDialogListener owner) {
        this.owner = owner;
    }

    @Override public void onStop() {
        owner.map.navigationManager.stop();
        owner.map.talnolorContext.getTalnolorApp().showFragment(owner.map.parentScreen, null, 9);
    }

    @Override public void onCancel() {
        // nothing to do here
    }
}
