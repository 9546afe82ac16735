package de.talnolor.data.callback;

import de.talnolor.data.search.ErrorInfo;

/**
 * Meldet das Ende eines Nachladens: onLoaded, wenn die Daten im Objekt sind, sonst onError. Eine
 * Abfrage, die eine Fahrt liefert, meldet sie zuvor mit onResult.
 */
public interface LoadCallback extends ResultCallback {

    default void onLoaded() {
    }
}
