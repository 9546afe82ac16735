/*
 * Opens the stop-navigation dialog on click, with a RouteDialogCallback that reaches the map
 * through this listener.
 */
package de.talnolor.android.map2;

import android.view.View;

import de.talnolor.navigation.NavigationDialogs;

class RouteDialogListener implements View.OnClickListener {

    final MapScreen map;

    RouteDialogListener(MapScreen map) {
        this.map = map;
    }

    public void showRouteDialog() {
        NavigationDialogs.showStopDialog(map.talnolorContext.getContext(), new RouteDialogCallback(this));
    }

    @Override public void onClick(View v) {
        showRouteDialog();
    }

    /**
     * @return Whether this screen is currently showing an active route.
     */
    public boolean hasActiveRoute() {
        // A paused navigation also counts as an active route; a null navigation manager means
        // none.
        return map.navigationManager != null && (map.navigationManager.isPaused() || map.navigationManager.isStarted());
    }
}
