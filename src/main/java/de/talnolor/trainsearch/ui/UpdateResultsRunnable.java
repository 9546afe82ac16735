package de.talnolor.trainsearch.ui;

import android.view.View;

/**
 * Must run on the UI thread. It hands the results to the adapter, hides the progress bar, and
 * shows the empty view when the list is null or empty.
 */
class UpdateResultsRunnable implements Runnable {
    final TrainSearchOverviewScreen overview;

    UpdateResultsRunnable(TrainSearchOverviewScreen argOverview) {
        this.overview = argOverview;
    }

    @Override
    public void run() {
        overview.adapter.setItems(overview.results);
        overview.adapter.notifyDataSetChanged();
        // Results can come before onCreateView (a link opens the screen and searches at once):
        // the list gets them from the adapter, and markResumed hides the progress bar.
        if (overview.progressBar == null) {
            return;
        }
        overview.progressBar.setVisibility(View.GONE);
        if (overview.results == null || overview.results.isEmpty()) {
            overview.emptyView.setVisibility(View.VISIBLE);
        } else {
            overview.emptyView.setVisibility(View.GONE);
        }
    }
}
