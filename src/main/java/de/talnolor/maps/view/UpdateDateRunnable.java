/*
 * Posted from the timer thread so the playback date label is rewritten on the UI thread.
 */
package de.talnolor.maps.view;

class UpdateDateRunnable implements Runnable {

    final HistoricTickTask tickTask;

    UpdateDateRunnable(HistoricTickTask historicTickTask) {
        this.tickTask = historicTickTask;
    }

    @Override
    public void run() {
        tickTask.controller.updateDateText();
    }
}
