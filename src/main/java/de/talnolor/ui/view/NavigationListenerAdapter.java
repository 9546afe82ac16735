package de.talnolor.ui.view;

import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationListener;

/**
 * Adapter for responding to navigation events for the swipe view.
 */
class NavigationListenerAdapter implements NavigationListener {
    final NavigationSwipeView swipeView;

    NavigationListenerAdapter(NavigationSwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public void onPosition(double latitude, double longitude, double altitude, int progress) {
        // position updates are not used
    }

    @Override
    public void onProgress(int progress) {
        // progress updates are not used
    }

    @Override
    public boolean onEvent(NavigationEvent event) {
        switch (event) {

            case NAVIGATION_RESUMED:
                // scroll the pager to the current section of the navigation
                // The page comes from the manager's current section and route position, as in
                // NavigationSwipeView; the pager scrolls there animated.
                int pageIndex = swipeView.pagerAdapter.getPagePosition(swipeView.navigationManager.getSectionIndex(), swipeView.navigationManager.getRouteIndex());
                swipeView.pagerSynced = swipeView.pager.getCurrentItem() != pageIndex;
                swipeView.pager.setCurrentItem(pageIndex, true);
                break;

            case CONNECTION_UPDATED:
                // Replaces the shown connection with the manager's updated one.
                swipeView.setConnection(swipeView.appContext, swipeView.navigationManager.getConnection());
                break;
            default:
                break;
        }

        // Returns true for every event, including ignored ones.
        return true;
    }

    @Override
    public void onSectionChanged(int sectionIndex, int routeIndex) {
        // Same as resume, but uses the section and route indices passed in.
        int pageIndex = swipeView.pagerAdapter.getPagePosition(sectionIndex, routeIndex);
        swipeView.pagerSynced = swipeView.pager.getCurrentItem() != pageIndex;
        swipeView.pager.setCurrentItem(pageIndex, true);
    }

}
