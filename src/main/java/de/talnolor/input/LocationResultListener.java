/*
 * Receives the parsed location and closes the NFC dialog if one exists. It then passes the
 * location to the dialog's listener with the dialog's index in place of the result code.
 */
package de.talnolor.input;

import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;

class LocationResultListener implements ResultCallback {
    final NfcInputDialog nfcInputDialog;

    LocationResultListener(NfcInputDialog nfcInputDialog) {
        this.nfcInputDialog = nfcInputDialog;
    }

    @Override
    public void onResult(Location2 l, int resultCode) {
        if (nfcInputDialog.dialog != null) {
            nfcInputDialog.dialog.dismiss();
        }
        nfcInputDialog.listener.onResult(l, nfcInputDialog.index);
    }
}
