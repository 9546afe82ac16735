package de.talnolor.ui.view;

import android.view.View;

/**
 * Click-Listener, der in der NavigationSwipeView zur vorherigen Seite blättert.
 *
 */
class NavigationPreviousClickListener implements View.OnClickListener {

    /**
     * Referenzobjekt auf das View
     */
    final NavigationSwipeView navigationView;

    /**
     * Initialisiert die Klasse mit einem übergebenen Objekt.
     *
     * @param aView Die zugehörige NavigationSwipeView
     */
    NavigationPreviousClickListener(NavigationSwipeView aView) {
        navigationView = aView;
    }

    @Override
    public void onClick(View v) {
        // Moves one page back with smooth scrolling. On the first page the ViewPager clamps the
        // index at zero.
        navigationView.pager.setCurrentItem(navigationView.pager.getCurrentItem() - 1, true);
    }

}
