/*
 * Sends the ButtonDialog's cancelCommand to its command listener when the AlertDialog is
 * cancelled.
 */
package de.talnolor.android.dialogs;

import android.content.DialogInterface;

class CancelDispatcher implements DialogInterface.OnCancelListener {
    final ButtonDialog owner;

    CancelDispatcher(ButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.getCommandListener().onCommand(owner.cancelCommand, owner);
    }
}
