package de.talnolor.data;

import java.util.Hashtable;

/**
 * Entries are addressed by index. getSize() gives how many there are.
 */
public abstract class ReferenceTable {

    public abstract int getCount();

    public abstract int getGroupId(int idx);

    public abstract int getChildId(int groupId, int index);

    public abstract int makeTicketId(int groupId, int index);

    public abstract Hashtable<String, String> getGroupProperties(int idx);

    public abstract int getChildCount(int idx);

    public abstract int getTicketCount(int idx);

    public abstract Hashtable<String, String> getChildProperties(int idx);

    public abstract String getName3(int idx);

    public abstract int getPrice(int idx);

    public abstract String getCurrency(int idx);

    public abstract ProductMarker getChildIcon(int idx);


    /*
     * The names under which callers ask for the same data: fare sets are the groups, fares their
     * children.
     */

    public int getSetCount() {
        return getCount();
    }

    public int getPartCount() {
        return getCount();
    }

    public int getSetId(int index) {
        return getGroupId(index);
    }

    public Hashtable<String, String> getSetInfo(int setId) {
        return getGroupProperties(setId);
    }

    public int getGroupCount(int setId) {
        return getChildCount(setId);
    }

    public Hashtable<String, String> getFareData(int fareId) {
        return getChildProperties(fareId);
    }
}
