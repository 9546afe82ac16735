/*
 * Dialog button listener that copies the rename field's text into the bound history item's
 * description.
 */
package de.talnolor.ui.history.view;

import android.content.DialogInterface;

import de.talnolor.framework.ClearableEditText;

class RenameDialogListener implements DialogInterface.OnClickListener {

    final HistoryItemView itemView;
    final ClearableEditText editText;

    RenameDialogListener(HistoryItemView itemView, ClearableEditText editText) {
        this.itemView = itemView;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String description = editText.getText();

        // A null or empty entry is stored as null, so clearing the field removes the description
        // rather than saving an empty string.
        itemView.item.setDescription(description == null || description.isEmpty() ?
                null
                : description);
    }
}
