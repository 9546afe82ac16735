/*
 * Signals a store file that doesn't exist; being a RecordStoreException, it stays unchecked.
 */
package de.talnolor.android.compat.rms;

/**
 * Der angeforderte RecordStore existiert nicht.
 */
public class RecordStoreNotFoundException extends RecordStoreException {

    public RecordStoreNotFoundException(String name) {
        super("RecordStore not found: " + name);
    }
}
