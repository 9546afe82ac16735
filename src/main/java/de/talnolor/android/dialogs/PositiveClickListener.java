/*
 * Sends the ButtonDialog's okCommand to its command listener when the AlertDialog's positive
 * button is clicked; the field is read at click time.
 */
package de.talnolor.android.dialogs;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final ButtonDialog owner;

    PositiveClickListener(ButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.getCommandListener().onCommand(owner.okCommand, owner);
    }
}
