package de.talnolor.ui.editors;

import android.view.View;

/**
 * opens the map through the fragment's action handler
 */
class MapClickListener implements View.OnClickListener {

    /**
     * the fragment whose action handler opens the map
     */
    final JourneyDetailsFragment fragment;

    /**
     * Creates the listener for the given fragment.
     *
     * @param fragment the fragment whose action handler opens the map
     */
    MapClickListener(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The map button is enabled only once the details are ready, unless configuration hides
        // it.
        fragment.actionHandler.openMap();
    }
}
