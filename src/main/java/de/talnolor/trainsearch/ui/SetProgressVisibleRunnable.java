/*
 * Shows or hides the overview's progress bar; setProgressVisible posts it to run on the UI thread.
 * GONE removes the bar from the layout.
 */
package de.talnolor.trainsearch.ui;

import android.view.View;

class SetProgressVisibleRunnable implements Runnable {
    final TrainSearchOverviewScreen overview;
    final boolean visible;

    SetProgressVisibleRunnable(TrainSearchOverviewScreen argOverview, boolean argVisible) {
        this.overview = argOverview;
        this.visible = argVisible;
    }

    @Override
    public void run() {
        overview.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
