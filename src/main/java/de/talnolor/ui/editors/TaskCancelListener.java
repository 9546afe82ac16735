/*
 * Cancels the location-matching task, allowing its running thread to be interrupted, when its
 * progress dialog is cancelled.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener {
    final MatchLocationTask task;

    TaskCancelListener(MatchLocationTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
