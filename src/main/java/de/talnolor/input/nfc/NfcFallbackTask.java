package de.talnolor.input.nfc;

import de.talnolor.app.LifecycleListener;

/**
 * Added while the reader is started. Each onResume enables the foreground dispatch again, and no
 * second listener is registered while this one is set.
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
