package de.talnolor.android.compat.rms;

/**
 * Walks the record ids that a RecordStore held when the enumeration was made.
 */
public class RecordEnumeration {

    private final int[] ids;
    private int next;

    RecordEnumeration(int[] ids) {
        this.ids = ids;
    }

    public boolean hasNextElement() {
        return ids != null && next < ids.length;
    }

    public int nextRecordId() {
        if (!hasNextElement()) {
            throw new RecordStoreException("No next record");
        }
        return ids[next++];
    }

    public void destroy() {
        next = ids == null ? 0 : ids.length;
    }
}
