/*
 * Click handler for the progress dialog's back button: it stores BUTTON_POSITIVE as the owning
 * area's result, then sends that area's cancel command to the area's own onCommand.
 */
package de.talnolor.framework;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final DialogSetupTask owner;

    CancelClickListener(DialogSetupTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.result = AlertDialog.BUTTON_POSITIVE;
        owner.owner.onCommand(owner.owner.cancelCommand, owner.owner);
    }
}
