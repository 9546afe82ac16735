package de.talnolor.app;

import de.talnolor.main.IntChangeListener;
import de.talnolor.main.MenuItem2;

class StartResultCallback implements IntChangeListener {
    final StartupTask task;
    final MenuItem2 result;

    /**
     * Erstellt einen neuen StartResultCallback.
     *
     * @param task   der StartupTask
     * @param result das MenuItem
     */
    StartResultCallback(StartupTask task, MenuItem2 result) {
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
