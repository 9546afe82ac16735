/*
 * Runs on the java.util.Timer thread and forwards each minute tick to the UI thread through
 * RefreshRunnable, because views may only be touched there.
 */
package de.talnolor.ui.stationtable.view;

import java.util.TimerTask;

/**
 * TimerTask that refreshes the table each minute.
 */
class RefreshTimerTask extends TimerTask {
    final StationTableFragment fragment;

    RefreshTimerTask(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing is changed on the timer thread; all work is posted through runOnUiThread.
        this.fragment.talnolorContext.getTalnolorApp().runOnUiThread(new RefreshRunnable(this));
    }
}
