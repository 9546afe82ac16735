/*
 * Gives the owning view a fresh progress dialog whose cancellation cancels the view's push
 * connection. It only creates the dialog and does not show it.
 */
package de.talnolor.notification.old;

import android.app.ProgressDialog;

class ShowProgressTask implements Runnable {

    final PushAlarmView owner;

    ShowProgressTask(PushAlarmView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.progressDialog = new ProgressDialog(
                this.owner.environment.getContext());
        this.owner.progressDialog
                .setOnCancelListener(new ProgressCancelListener(this));
    }
}
