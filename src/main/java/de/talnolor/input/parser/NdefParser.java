/*
 * Contract NfcReader uses: incoming messages, plus availability and MIME type for the filter.
 */
package de.talnolor.input.parser;

import android.nfc.NdefMessage;

public interface NdefParser {

    void onNewMessages2(NdefMessage[] msg);

    boolean isAvailable();

    String getLocation();
}
