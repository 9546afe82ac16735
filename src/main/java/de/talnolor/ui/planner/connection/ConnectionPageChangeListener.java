/*
 * Pager listener that maps a settled header page to a connection. The page just before the first
 * connection asks the requester for earlier results, and the page just after the last asks for
 * later ones. Any other page switches the screen to that connection and, when the map is shown,
 * redraws its route overlay. Only onPageScrolled acts.
 */
package de.talnolor.ui.planner.connection;

import android.support.v4.view.ViewPager;

import de.talnolor.app.AppConfig;

/**
 * Switches to the selected connection and loads additional data
 */
class ConnectionPageChangeListener implements ViewPager.OnPageChangeListener {
    final ConnectionDetailsScreen planner;

    ConnectionPageChangeListener(ConnectionDetailsScreen client) {
        planner = client;
    }

    @Override
    public void onPageScrollStateChanged(int pstate) {
    }

    @Override
    public void onPageScrolled(int ppos, float pos, int posPixel) {
        // A pixel offset of 0 means the pager rests exactly on page ppos, so intermediate scroll
        // frames are ignored.
        if (planner.connections != null && posPixel == 0) {
            int selectedId = ppos;
            // Example with four connections, a leading item and header scroll enabled: page 0
            // gives -1 (load earlier), and page 5 gives 4, equal to size (load later).
            if (planner.connections.hasLeadingItem() && AppConfig.getInstance2().isDetailsSwipeHeaderScroll()) {
                selectedId--;
            }

            // check requester first
            if (selectedId == -1) {
                if (planner.requester != null) {
                    planner.setProgressVisible(true);
                    planner.requester.loadEarlier();
                }
            } else if (selectedId == planner.connections.size()) {
                if (planner.requester != null) {
                    planner.setProgressVisible(true);
                    planner.requester.loadLater();
                }
            } else if (planner.connection != planner.connections.get(selectedId)) {
                // update current viewpager item
                planner.updateConnection(planner.connections.get(selectedId));
                // also update map view (if any)
                if (planner.mapShown && planner.mapFragment != null) {
                    if (planner.routeOverlay != null) {
                        // The previous overlay is removed before the field is replaced, so only
                        // one route overlay stays on the map.
                        planner.mapFragment.removeMapObject(planner.routeOverlay);
                    }
                    planner.routeOverlay = planner.mapFragment.addStation(planner.connection);
                    planner.mapFragment.showMapObject(planner.routeOverlay);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int ppos) {
    }
}
