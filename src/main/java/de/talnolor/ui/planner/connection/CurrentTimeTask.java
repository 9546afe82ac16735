/*
 * Timer task that markResumed schedules every 10000 ms. It runs on the timer thread, so it posts
 * CurrentTimeRunnable to the UI thread.
 */
package de.talnolor.ui.planner.connection;

import java.util.TimerTask;

class CurrentTimeTask extends TimerTask {

    final ConnectionOverviewScreen screen;

    CurrentTimeTask(ConnectionOverviewScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.talnolorContext.getTalnolorApp().runOnUiThread(
                new CurrentTimeRunnable(this));
    }
}
