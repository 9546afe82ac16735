/*
 * Writes the selected stop's name into the stop field; it does nothing while either the stop or
 * the field is null.
 */
package de.talnolor.trainsearch.ui;

class UpdateStopTextRunnable implements Runnable {
    final TrainSearchRequestScreen screen;

    UpdateStopTextRunnable(TrainSearchRequestScreen argScreen) {
        this.screen = argScreen;
    }

    @Override
    public void run() {
        if (screen.stopInput != null && screen.stop != null) {
            screen.stopInput.setText(screen.stop.getName());
        }
    }
}
