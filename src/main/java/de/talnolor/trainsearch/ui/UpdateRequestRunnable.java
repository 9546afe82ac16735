/*
 * Refreshes the date-time controller on the UI thread; it is skipped while the controller is null,
 * before onCreateView creates it.
 */
package de.talnolor.trainsearch.ui;

class UpdateRequestRunnable implements Runnable {
    final TrainSearchRequestScreen screen;

    UpdateRequestRunnable(TrainSearchRequestScreen argScreen) {
        this.screen = argScreen;
    }

    @Override
    public void run() {
        if (null != screen.requestController) {
            screen.requestController.refresh();
        }
    }
}
