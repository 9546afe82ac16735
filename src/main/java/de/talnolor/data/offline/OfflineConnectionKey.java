package de.talnolor.data.offline;

import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;
import de.talnolor.jni.HLibString;

/**
 * Validity of an offline connection: the kernel's text (released here) and an id, either of which
 * may be null. The kernel gives no date range.
 */
public class OfflineConnectionKey extends ConnectionKey {

    private final String text;
    private final String id;

    OfflineConnectionKey(HLibString text, String id) {
        this.text = OfflineConverters.toJavaString(text);
        this.id = id;
    }

    @Override
    public DateTime getStart() {
        return null;
    }

    @Override
    public DateTime getEnd() {
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return text;
    }
}
