/*
 * Handles the countdown button: it records BUTTON_NEGATIVE, which makes an aborted run call the
 * start listener, then sends the cancel command.
 */
package de.talnolor.framework;

import android.app.AlertDialog;
import android.view.View;

class OkClickListener implements View.OnClickListener {

    final DialogSetupTask owner;

    OkClickListener(DialogSetupTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.result = AlertDialog.BUTTON_NEGATIVE;
        owner.owner.onCommand(owner.owner.cancelCommand, owner.owner);
    }
}
