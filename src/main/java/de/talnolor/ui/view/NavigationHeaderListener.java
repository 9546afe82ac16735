/*
 * Keeps a NavigationHeaderView in step with navigation events. Each warning event sets a matching
 * notification string on the header. A connection update reloads the connection from the header's
 * navigation manager, and any other event clears the notification. Progress, position and section
 * callbacks are accepted and ignored.
 */
package de.talnolor.ui.view;

import android.content.res.Resources;

import de.talnolor.android.vvw.R;
import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationListener;

class NavigationHeaderListener implements NavigationListener {
    final NavigationHeaderView owner;

    NavigationHeaderListener(NavigationHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEvent(NavigationEvent event) {
        // Update notification text
        Resources r = owner.getResources();
        // CONNECTION_UPDATED leaves the notification text untouched and only replaces the shown
        // connection.
        switch (event) {
            case CONNECTION_TIGHT:
                owner.setNotificationText(r.getText(R.string.haf_navigation_info_connection_tight));
                break;
            case CONNECTION_LOST:
                owner.setNotificationText(r.getText(R.string.haf_navigation_info_connection_broken));
                break;
            case INTERNAL_RE_ROUTING:
                owner.setNotificationText(r.getText(R.string.haf_navigation_info_reroute_internal));
                break;
            case OFF_ROAD:
                owner.setNotificationText(r.getText(R.string.haf_navigation_info_off_road));
                break;
            case UNKNOWN_POSITION:
                owner.setNotificationText(r.getText(R.string.haf_navigation_info_no_position));
                break;
            case INACCURATE_POSITION:
                owner.setNotificationText(r.getText(R.string.haf_navigation_info_inaccurate_position));
                break;
            case JOURNEY_LOST:
                owner.setNotificationText(r.getText(R.string.haf_navigation_info_journey_lost));
                break;
            case CONNECTION_UPDATED:
                owner.setConnection(owner.navigationManager.getConnection());
                break;
            // Passing null clears any earlier warning, so an old message does not stay shown after
            // an event that has no text of its own.
            default:
                owner.setNotificationText(null);
                break;
        }

        // Every event reports true, whichever branch ran.
        return true;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onPosition(double latitude, double longitude, double altitude, int progress) {
    }

    @Override
    public void onSectionChanged(int sectionIndex, int routeIndex) {
    }
}
