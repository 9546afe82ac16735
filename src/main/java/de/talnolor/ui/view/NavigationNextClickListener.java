package de.talnolor.ui.view;

import android.view.View;

/**
 * Click-Listener, der in der NavigationSwipeView zur nächsten Seite blättert.
 *
 */
class NavigationNextClickListener implements View.OnClickListener {

    /**
     * Referenzobjekt auf das View
     */
    final NavigationSwipeView navigationView;

    /**
     * Initialisiert die Klasse mit einem übergebenen Objekt.
     *
     * @param aView Die zugehörige NavigationSwipeView
     */
    NavigationNextClickListener(NavigationSwipeView aView) {
        navigationView = aView;
    }

    @Override
    public void onClick(View v) {
        // Moves one page forward with smooth scrolling. On the last page the ViewPager clamps the
        // index, so nothing changes.
        navigationView.pager.setCurrentItem(navigationView.pager.getCurrentItem() + 1, true);
    }

}
