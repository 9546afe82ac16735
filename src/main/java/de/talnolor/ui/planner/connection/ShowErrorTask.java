/*
 * Switches the overview to an error display. The message is shown in the adapter and, if present,
 * in the matrix view, with matrix loading turned off. The progress indicators and the earlier, now
 * and later buttons are hidden, and refreshView redraws.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class ShowErrorTask implements Runnable {
    final ConnectionOverviewScreen planner;
    final String message;

    ShowErrorTask(ConnectionOverviewScreen planner, String message) { this.planner = planner; this.message = message; }

    @Override
    public void run() {
        // The same message goes to the adapter's empty-list text and to the matrix view.
        planner.adapter.setTitle(message);

        if (planner.matrixView != null) {
            planner.matrixView.setLoading(false);
            planner.matrixView.setErrorVisible(true);
            planner.matrixView.setErrorText(message);
        }

        if (planner.scrollUpProgress != null) {
            planner.scrollUpProgress.setVisibility(View.GONE);
        }
        if (planner.scrollDownProgress != null) {
            planner.scrollDownProgress.setVisibility(View.GONE);
        }

        // PlannerViewUpdater shows these buttons again once a list exists and no load runs, when
        // group requests are disabled.
        if (planner.earlierButton != null) {
            planner.earlierButton.setVisibility(View.GONE);
        }
        if (planner.nowButton != null) {
            planner.nowButton.setVisibility(View.GONE);
        }
        if (planner.laterButton != null) {
            planner.laterButton.setVisibility(View.GONE);
        }
        planner.refreshView();
    }
}
