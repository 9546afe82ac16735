/*
 * Hands one key/value change to every listener in the app's overlay list, in list order, on
 * whatever thread runs it.
 */
package de.talnolor.app;

class ListenerNotifier implements Runnable {
    final TalnolorBaseApp app;
    final String key;
    final String value;

    ListenerNotifier(TalnolorBaseApp app, String key, String value) {
        super();
        this.app = app;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        for (ValuesListener listener : app.overlayListeners) {
            listener.onValuesChanged(this.key, this.value);
        }
    }
}
