/*
 * Cancelling the progress dialog cancels the push connection of the view that owns the creating
 * ShowProgressTask, but only when one is set.
 */
package de.talnolor.notification.old;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final ShowProgressTask owner;

    ProgressCancelListener(ShowProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.owner.owner.pushConnection != null) {
            this.owner.owner.pushConnection.cancel();
        }
    }
}
