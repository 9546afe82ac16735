package de.talnolor.android.compat.rms;

/**
 * Fehler beim Zugriff auf einen RecordStore, zum Beispiel ein Store, der nicht geoeffnet werden kann,
 * oder eine unbekannte Record-Id.
 */
public class RecordStoreException extends RuntimeException {

    public RecordStoreException(String message) {
        super(message);
    }
}
