/*
 * Handles the dialog's deactivate button: it reports a null station to the station listener, then
 * shows the dialog's parent screen again.
 */
package de.talnolor.maps.fragment2;

import android.content.DialogInterface;

class DeactivateClickListener implements DialogInterface.OnClickListener {

    final NetworkMapDialog dialog;

    DeactivateClickListener(NetworkMapDialog networkMapDialog) {
        dialog = networkMapDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.mainScreen.onStationSelected(null, true);
        dialog.talnolorContext.getTalnolorApp().showScreen(dialog.parentScreen2, dialog.parentScreen2, 9);
    }
}
