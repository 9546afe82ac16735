/*
 * Handles Yes in the discard dialog: closes the dialog, then returns to the parent screen without
 * storing the edited item.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {
    private final TakeMeThereEditScreen screen;

    CancelConfirmListener(TakeMeThereEditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.finishScreen();
    }
}
