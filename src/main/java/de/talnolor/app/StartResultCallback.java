package de.talnolor.app;

import de.talnolor.main.IntChangeListener;
import de.talnolor.main.StartState;

class StartResultCallback implements IntChangeListener {
    final StartupTask task;
    final StartState result;

    /**
     * Erstellt einen neuen StartResultCallback.
     *
     * @param task   der StartupTask
     * @param result das MenuItem
     */
    StartResultCallback(StartupTask task, StartState result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void onStepChanged(int step) {
        // Any step value continues with the next item. A null next ends the chain through
        // finishStartup.
        task.handleStartResult(result.getNext());
    }
}
