/*
 * One row of the grouped list: a product-group header when groupKey is set, otherwise a departure
 * group.
 */
package de.talnolor.ui.stationtable.filter;

class GroupEntry {
    int groupKey = Integer.MIN_VALUE;
    EntryGroup entries;

    public GroupEntry(int groupKey) {
        this.groupKey = groupKey;
    }

    public GroupEntry(EntryGroup entries) {
        this.entries = entries;
    }
}
