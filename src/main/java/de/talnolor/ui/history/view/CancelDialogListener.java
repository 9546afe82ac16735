/*
 * Dialog button listener bound to one HistoryItemView; pressing a button runs no action on that
 * view or the dialog.
 */
package de.talnolor.ui.history.view;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final HistoryItemView item;

    CancelDialogListener(HistoryItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
