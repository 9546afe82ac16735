package de.talnolor.data.offline;

import de.talnolor.data.ConnectionKey;
import de.talnolor.data.DateTime;
import de.talnolor.jni.HLibString;

import java.util.Objects;

/**
 * Validity of an offline connection: the kernel's text (released here; empty without one, as an
 * online key without service days) and the days as a bit string. The kernel gives no date range:
 * it begins and ends on the connection's date.
 */
public class OfflineConnectionKey extends ConnectionKey {

    private final String text;
    private final String id;
    private final DateTime date;

    OfflineConnectionKey(HLibString text, String id, DateTime date) {
        this.text = Objects.toString(OfflineConverters.toJavaString(text), "");
        this.id = id;
        this.date = date;
    }

    @Override
    public DateTime getStart() {
        return date;
    }

    @Override
    public DateTime getEnd() {
        return date;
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
