package de.talnolor.ui.view;

import de.talnolor.data.Connection;
import de.talnolor.ui.adapter.JourneyActionListener;

/**
 * Empfängt Änderungen an Einträgen und leitet sie an die NavigationItemListener weiter.
 *
 */
class NavigationSelectionAdapter implements JourneyActionListener {

    /**
     * Referenzobjekt auf das View der Navigation-Komponente
     */
    final NavigationSwipeView navigationView;

    /**
     * Initialisiert diesen Listener.
     *
     * @param aNavigationView Die zugehörige NavigationSwipeView
     */
    NavigationSelectionAdapter(NavigationSwipeView aNavigationView) {
        navigationView = aNavigationView;
    }

    @Override
    public void onItemAction(int i, Connection connection, int action, int detId, boolean b) {
        // Reported as onItemChanged. Action, detId and the flag are dropped; section, stop index
        // and stop state are looked up by position.
        for (NavigationItemListener l : navigationView.listeners) {
            l.onItemChanged(i, connection, navigationView.pagerAdapter.getConnectionIndex(i),
                    navigationView.pagerAdapter.getPageIndexInConnection(i), navigationView.pagerAdapter.isConnectionEnd(i));
        }
    }
}
