package de.talnolor.data.callback;

import de.talnolor.data.Departure;
import de.talnolor.data.search.ErrorInfo;

/**
 * Empfaengt das Ergebnis einer Abfrage zu einer Fahrt (zum Beispiel ihren Verlauf) oder den Fehler.
 */
public interface ResultCallback {

    void onError(ErrorInfo error);

    default void onResult(Departure result) {
    }
}
