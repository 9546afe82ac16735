package de.talnolor.ui.editors;

import android.view.View;

/**
 * shows the push options with all stops selectable
 */
class ShowAllStopsListener implements View.OnClickListener {

    /**
     * the fragment showing the stops
     */
    final JourneyDetailsFragment fragment;

    /**
     * Creates the listener for the given fragment.
     *
     * @param fragment the fragment showing the stops
     */
    ShowAllStopsListener(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // -1 makes every stop selectable, so the push screen is shown instead of requesting a
        // notification directly.
        fragment.showStopDetails(-1);
    }
}
