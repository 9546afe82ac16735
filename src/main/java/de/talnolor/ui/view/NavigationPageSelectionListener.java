/*
 * Reacts to page selections in the navigation swipe view. Every selected page is announced. Unless
 * the view's pagerSynced flag is set, each registered item listener also receives the connection
 * plus the section index, stop index and end flag that the pager adapter maps for that page.
 */
package de.talnolor.ui.view;

import android.support.v4.view.ViewPager;

/**
 * OnPageChangeListener der NavigationSwipeView
 *
 */
class NavigationPageSelectionListener extends ViewPager.SimpleOnPageChangeListener {

    /**
     * Referenzobjekt auf NavigationSwipeView
     */
    final NavigationSwipeView navigationView;

    /**
     * Initialisiert diese Listener-Klasse.
     *
     * @param aNavigationSwipeView Instanz von NavigationSwipeView
     */
    NavigationPageSelectionListener(NavigationSwipeView aNavigationSwipeView) {
        navigationView = aNavigationSwipeView;
    }

    @Override
    public void onPageSelected(int i) {
        navigationView.announcePage(i);

        // When pagerSynced is set, the listener callbacks for this selection are skipped, although
        // the page is still announced.
        if (!navigationView.pagerSynced) {
            for (NavigationItemListener l : navigationView.listeners) {
                l.onItemSelected(i, navigationView.connection, navigationView.pagerAdapter.getConnectionIndex(i),
                        navigationView.pagerAdapter.getPageIndexInConnection(i), navigationView.pagerAdapter.isConnectionEnd(i));
            }
        }

        // The flag is cleared after every selection, so it silences at most one selection.
        navigationView.pagerSynced = false;
    }

}
