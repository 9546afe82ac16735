/*
 * Sends the ButtonDialog's cancelCommand to its command listener when the AlertDialog's negative
 * button is clicked; the field is read at click time.
 */
package de.talnolor.android.dialogs;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final ButtonDialog owner;

    NegativeClickListener(ButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.getCommandListener().onCommand(owner.cancelCommand, owner);
    }
}
