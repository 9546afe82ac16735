package de.talnolor.ui.history.fragment;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final HistoryFragment fragment;
    
    RefreshTask(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not the UI thread, so the refresh is posted to the UI
        // thread, where the list reads the adapter's rows.
        fragment.app.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.refresh();
            }
        });
    }
}
