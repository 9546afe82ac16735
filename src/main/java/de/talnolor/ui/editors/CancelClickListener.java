/*
 * Closes the share dialog when its negative button is pressed, without sharing anything.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ShareDialog dialog;

    CancelClickListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismissDialog();
    }
}
