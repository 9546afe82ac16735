package de.talnolor.framework;

import de.talnolor.app.AppEnvironment;

/**
 * Runnable shown inside a ProgressDialogArea when a trip row is tapped. The fragment creates it
 * with mode 7.
 */
public class TripFolderSaveTask implements Runnable {

    private HciJsonResponse trip;
    private ProgressDialogArea task;
    private AppEnvironment context;
    private TalnolorFragment callback;
    private int mode;

    public TripFolderSaveTask(HciJsonResponse trip, AppEnvironment context, TalnolorFragment callback, int mode) {
        this.trip = trip;
        this.context = context;
        this.callback = callback;
        this.mode = mode;
    }

    public void setTask(ProgressDialogArea task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
