/*
 * Posts a layout request for the overview options view when it runs.
 */
package de.talnolor.ui.stationtable.view;

class OptionsLayoutRunnable implements Runnable {
    final StationTableOverviewOptions options;

    OptionsLayoutRunnable(StationTableOverviewOptions options) {
        this.options = options;
    }

    @Override
    public void run() {
        this.options.requestLayout();
    }
}
