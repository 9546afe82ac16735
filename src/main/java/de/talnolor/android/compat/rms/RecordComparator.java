package de.talnolor.android.compat.rms;

/**
 * Order for {@link RecordStore#enumerateRecords}; null keeps the order of the record ids.
 */
public interface RecordComparator {
}
