/*
 * Posted to the UI thread by a tick that ran past the present; it returns playback to the initial
 * state.
 */
package de.talnolor.maps.view;

class ResetStateRunnable implements Runnable {

    final HistoricTickTask tickTask;

    ResetStateRunnable(HistoricTickTask historicTickTask) {
        this.tickTask = historicTickTask;
    }

    @Override
    public void run() {
        tickTask.controller.setState(PlaybackState.STATE_INITIAL);
    }
}
