/*
 * Handles Yes in the name-exists dialog: the edited item takes over the slot position of the
 * existing item with that name, is stored, and the edit screen returns to its parent.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;

class OverwriteConfirmListener implements DialogInterface.OnClickListener  {
    private final TakeMeThereEditScreen editScreen;
    private final TakeMeThereItem existingItem;
    private final TakeMeThereManager storage;

    OverwriteConfirmListener(TakeMeThereEditScreen screen, TakeMeThereItem existingItem,
                             TakeMeThereManager storage) {
        this.editScreen = screen;
        this.existingItem = existingItem;
        this.storage = storage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Copies the existing entry's position, so the overwritten entry keeps its slot instead of
        // getting the edited item's slot.
        editScreen.item.setPosition(existingItem.getPosition());
        storage.storeItem(editScreen.item);
        dialog.dismiss();
        editScreen.finishScreen();
    }
}
