/*
 * Timer task that, on each tick, schedules a NavigationPreviewUiUpdater on the UI thread. It skips
 * the tick when the view has no app context.
 */
package de.talnolor.ui.view;

import java.util.TimerTask;

class NavigationPreviewTimerTask extends TimerTask {
    final NavigationPreviewView view;

    NavigationPreviewTimerTask(NavigationPreviewView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (this.view.appContext != null) {
            this.view.appContext.getTalnolorApp().runOnUiThread(new NavigationPreviewUiUpdater(this));
        }
    }
}
