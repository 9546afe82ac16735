/*
 * Cancelling the GPS progress dialog ends the lookup: it reports a null result with the task's
 * flags, stops the location service and reshows the target screen.
 */
package de.talnolor.framework;

import android.content.DialogInterface;

class GpsCancelListener implements DialogInterface.OnCancelListener {
    final GpsPositionRunnable task;
    final GpsLocator locator;

    GpsCancelListener(GpsPositionRunnable task, GpsLocator locator) {
        this.task = task;
        this.locator = locator;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Setting resolved keeps onStop from requesting a new fix after the stop below.
        locator.retried = true;
        locator.resolved = true;
        dialog.dismiss();
        task.resultCallback.onResult(null, task.flags);
        task.locator.stop();
        task.app.getTalnolorApp().showScreen(task.target, task.target, task.text, 9);
    }
}
