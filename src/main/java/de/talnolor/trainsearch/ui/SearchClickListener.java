/*
 * Starts a search when the search button is clicked, through the request screen's attachToDialog.
 */
package de.talnolor.trainsearch.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;

    SearchClickListener(TrainSearchRequestScreen argScreen) {
        this.screen = argScreen;
    }

    @Override
    public void onClick(View v) {
        screen.attachToDialog();
    }
}
