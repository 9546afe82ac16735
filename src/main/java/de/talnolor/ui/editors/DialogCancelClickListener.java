/*
 * Handles the time dialog's cancel button by showing the dialog's parent screen again, without
 * touching the dialog's time or direction.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final TimeSearchDialog dialog;

    DialogCancelClickListener(TimeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        dialog.talnolorContext.getTalnolorApp().showView(dialog.parentScreen, dialog.parentScreen, 9);
    }
}
