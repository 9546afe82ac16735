package de.talnolor.data;

import java.util.Hashtable;

/**
 * Entries are addressed by index. getSize() gives how many there are.
 */
public abstract class ReferenceTable {

    public abstract int getSize();

    public abstract int getCode(int idx);

    public abstract int getCodeFor(int start, int end);

    public abstract int getIndexFor(int start, int end);

    public abstract Hashtable<String, String> getAttributes(int idx);

    public abstract int getFlags(int idx);

    public abstract int getExtra(int idx);

    public abstract Hashtable<String, String> getParams(int idx);

    public abstract String getText(int idx);

    public abstract int getLevel(int idx);

    public abstract String getLabel(int idx);

    public abstract ProductMarker getProduct(int idx);

}
