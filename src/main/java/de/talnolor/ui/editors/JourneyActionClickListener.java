package de.talnolor.ui.editors;

import android.view.View;

/**
 * shows a dialog of journey actions
 */
class JourneyActionClickListener implements View.OnClickListener {

    /**
     * Provides showJourneyActions. The trip search button is enabled only once the details are
     * ready.
     */
    final JourneyDetailsFragment fragment;

    /**
     * Creates a listener for the given fragment
     *
     * @param fragment the fragment to show the dialog in
     */
    JourneyActionClickListener(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showJourneyActions();
    }
}
