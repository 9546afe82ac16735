package de.talnolor.android.compat.rms;

/**
 * Filter for {@link RecordStore#enumerateRecords}; null selects every record.
 */
public interface RecordFilter {
}
