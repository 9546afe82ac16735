package de.talnolor.data.search;

import de.talnolor.app.TalnolorNetworkException;

/**
 * Begleitet eine Server-Anfrage: Start, empfangene Rohdaten, Ende oder Abbruch, und die beiden
 * Fehlerarten (Fehler des Servers oder der Auswertung, Fehler des Netzes). Start, Daten, Ende und
 * Abbruch muss nur ueberschreiben, wer sie braucht.
 */
public interface ResultListener {

    void onError(ErrorInfo error);

    void onError(TalnolorNetworkException exception);

    default void onData(byte[] data) {
    }

    default void onStart() {
    }

    default void onFinish() {
    }

    default void onCancel() {
    }

    /**
     * The task completed; as {@link #onFinish()} unless overridden.
     */
    default void onComplete() {
        onFinish();
    }

    /**
     * The result is there, as {@link #onComplete()}.
     */
    default void onResult() {
        onComplete();
    }

    /**
     * As {@link #onError(TalnolorNetworkException)}.
     */
    default void onNetworkError(TalnolorNetworkException exception) {
        onError(exception);
    }
}
