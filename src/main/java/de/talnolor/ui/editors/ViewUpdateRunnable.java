/*
 * Refreshes the journey details fragment's header, notes and message list visibility from the
 * loaded journey, after queueing a control update. updateContent runs it on the UI thread, for
 * example from onResume.
 */
package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.util.TextFormatter;

/**
 * updates the fragment screen with the loaded data
 */
class ViewUpdateRunnable implements Runnable {

    /**
     * the fragment to update
     */
    final JourneyDetailsFragment fragment;

    /**
     * Creates the runnable with the given target
     *
     * @param fragment the fragment to update
     */
    ViewUpdateRunnable(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This runs before the visibility check, so progress, error and button states are queued
        // even while the fragment is hidden.
        fragment.updateControls();

        if (!fragment.isVisible()) {
            return;
        }

        if (fragment.journey != null) {
            if (fragment.summaryHeader != null) {
                fragment.summaryHeader.setData(fragment.getJourneyDay());
            }

            if (fragment.notesView != null) {
                fragment.notesView.setText(TextFormatter.buildDepartureNotice(fragment.app.getContext(), fragment.journey));
            }
        }

        if (fragment.upperMessageList != null) {
            // The journey null check comes first, so the message adapters are never read when
            // there is no journey. The constructor creates them only for a non-null journey. A
            // list is shown only once the route is loaded and its adapter has at least one item.
            fragment.upperMessageList.setVisibility((fragment.journey == null || !fragment.journey.hasRoute()
                    || fragment.upperAdapter.getCount() <= 0) ? View.GONE : View.VISIBLE);
        }

        if (fragment.lowerMessageList != null) {
            fragment.lowerMessageList.setVisibility((fragment.journey == null || !fragment.journey.hasRoute()
                    || fragment.lowerAdapter.getCount() <= 0) ? View.GONE : View.VISIBLE);
        }

        if (AppConfig.getInstance2().isScrollToStopEnabled()) {
            // scrollToHighlight waits for a global layout pass when the stop rows still have zero
            // width.
            fragment.scrollToHighlight();
        }
    }
}
