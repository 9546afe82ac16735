package de.talnolor.ui.history.fragment;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final HistoryFragment fragment;
    
    RefreshTask(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not the UI thread.
        fragment.refresh();
    }
}
