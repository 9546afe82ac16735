/*
 * When the dialog it listens to is cancelled, cancels the channel of the owning task's screen, but
 * only when that channel is set.
 */
package de.talnolor.notification.old;

import android.content.DialogInterface;

class CancelCallback implements DialogInterface.OnCancelListener {

    final CreateProgressDialogTask owner;

    CancelCallback(CreateProgressDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (owner.screen.channel != null) {
            owner.screen.channel.cancel();
        }
    }
}
