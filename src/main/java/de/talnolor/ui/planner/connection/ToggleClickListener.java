/*
 * Handles the earlier/later buttons: forward=true loads the next page and false loads the previous
 * one, through the planner's dataLoader.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen planner;
    boolean forward;

    public ToggleClickListener(ConnectionOverviewScreen planner, boolean forward) {
        this.planner = planner;
        this.forward = forward;
    }

    public void onClick(View v) {
        // With no loader, for example after PlannerOptionsMenu cleared it, or no list yet, the
        // click only shows the scroll limit error.
        if (planner.dataLoader == null || planner.connections == null) {
            planner.showScrollLimitError();
            return;
        }

        // Example: forward=true gives setLoadingState(true, false, true), marking only the later
        // direction as loading.
        planner.setLoadingState(true, !forward, forward);
        if (forward) {
            planner.dataLoader.loadNext();
        } else {
            planner.dataLoader.loadPrevious();
        }
    }
}
