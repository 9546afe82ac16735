/*
 * Stops the NFC reader of its NfcInputDialog whenever that dialog is dismissed, whether by the
 * user or by code.
 */
package de.talnolor.input;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final NfcInputDialog nfcInputDialog;

    DismissListener(NfcInputDialog nfcInputDialog) {
        this.nfcInputDialog = nfcInputDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        nfcInputDialog.nfcReader.stop();
    }
}
