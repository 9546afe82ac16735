package de.talnolor.input.nfc;

import de.talnolor.app.LifecycleListener;

/**
 * Added only while the app is not resumed. Each onResume retries, and registers no second
 * listener while this one is set.
 */
class NfcFallbackTask extends LifecycleListener {

    final NfcReader nfcReader;

    NfcFallbackTask(NfcReader nfcReader) {
        this.nfcReader = nfcReader;
    }

    @Override
    public void onResume() {
        nfcReader.enableForeground();
    }

}
