/*
 * Timer task that runs on the Timer's background thread and posts a RefreshRunnable to the
 * handler. updateTime therefore runs on the main looper, where RelationHistoryItemView creates the
 * handler.
 */
package de.talnolor.ui.history.view;

import android.os.Handler;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final RelationHistoryItemView view;
    final Handler handler;

    RefreshTimerTask(RelationHistoryItemView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new RefreshRunnable(this));
    }
}
