package de.talnolor.ui.view;

import android.view.View;

/**
 * Click-Listener, der die NavigationSwipeView auf- bzw. zuklappt.
 *
 */
class NavigationActionClickListener implements View.OnClickListener {

    /**
     * Referenzobjekt auf das View
     */
    final NavigationSwipeView navigationView;

    /**
     * Initialisiert die Klasse mit einem übergebenen Objekt.
     *
     * @param aView Die zugehörige NavigationSwipeView
     */
    NavigationActionClickListener(NavigationSwipeView aView) {
        navigationView = aView;
    }

    @Override
    public void onClick(View v) {
        // Each click flips the expanded state, so two clicks restore the previous state.
        navigationView.togglePreview();
    }

}
