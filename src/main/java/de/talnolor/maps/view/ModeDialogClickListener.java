/*
 * Applies the mode picked in the single-choice dialog. The row index is looked up in the
 * MapConfig's mode list, which also supplied the dialog's labels in the same order, and then the
 * dialog closes.
 */
package de.talnolor.maps.view;

import android.content.DialogInterface;

import de.talnolor.maps.pojo.MapMode;

class ModeDialogClickListener implements DialogInterface.OnClickListener {

    final ModeImageButton button;

    ModeDialogClickListener(ModeImageButton modeImageButton) {
        this.button = modeImageButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        MapMode item = button.mapState.getModes().get(index);
        button.modeSelector.applyMapMode(item);
        dialog.dismiss();
    }
}
