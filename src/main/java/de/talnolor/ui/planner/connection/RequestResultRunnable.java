/*
 * Opens a pending RSS item on the app's current screen. markResumed runs it on a new thread only
 * after clearing the pending item from the app.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.main.RssItem;
import de.talnolor.main.RssUpdateTask;

class RequestResultRunnable implements Runnable {
    final ConnectionRequestFragment screen;
    final RssItem pendingResult;

    RequestResultRunnable(final ConnectionRequestFragment screen, final RssItem pendingResult) {
        this.screen = screen;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        RssUpdateTask.openItem(screen.talnolorContext, screen.talnolorContext.getTalnolorApp().getCurrentScreen(true), pendingResult);
    }
}
