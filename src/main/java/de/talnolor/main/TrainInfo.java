/*
 * Holds one train's data as a one-item list data source: the constructor and the add methods fill
 * private fields, and the overridden getters hand them back, mostly ignoring the row argument.
 * TrainInfoHandler feeds it while parsing. It adds message rows with addRow, whose 1-based result
 * keys the link pairs passed to addAttribute, and it adds code/text entries with addOrUpdateText.
 * The row getters read back by that same 1-based index, and getRowSpan steps through those
 * indices. Several getters return fixed values, and others return constructor arguments under
 * differently named accessors.
 */
package de.talnolor.main;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Object for maintaining information about a specific train
 * (or any other traffic stream), returned to a corresponding
 * "TrainInfoRequest".
 *
 */
public class TrainInfo extends ListDataSource {
    private int hour, second, minute;
    /**
     * Entries of the form "code - text", grown one at a time by addOrUpdateText; null until the
     * first call, which getRankAt reports as 0.
     */
    private String[] texts;
    private String lineName;
    private String remark;
    private String name;
    private String title;
    private String category;
    private String note;
    private int sortOrder;
    private int flags, typeCode;
    private String direction;
    private int itemCount;

    private String stationId;
    private int colorIndex;
    /**
     * Read only by getColumnCount, where Integer.MIN_VALUE gets its own result apart from other
     * negative values.
     */
    private int delayMinutes;
    /**
     * Link pairs {label, url} grouped by the 1-based row index from addRow; created on the first
     * addAttribute.
     */
    private Map<Integer, Vector<String[]>> attributes;
    /**
     * Message rows {title, lead, display, null, null, null} as TrainInfoHandler builds them; null
     * until the first addRow.
     */
    private Vector<String[]> rows;
    private String sourceText;
    private String targetText;
    private boolean cancelled;

    /**
     * A train as a board lists it: its name ("RE 4107"), its direction, and the station (number) and day (days since
     * 1970) and time (hhmm) of its departure there. It is one entry, whose stops TrainInfoRequest adds.
     */
    public TrainInfo(String trainName, String direction, int stationNumber, int day, int departure) {
        // The train name is kept in stationId and later split by extractKey and padName. The
        // direction comes back from getCodeAt, the station number from getIconId and the departure
        // time from getTypeAt.
        this.stationId = trainName;
        this.name = direction;
        this.flags = stationNumber;
        this.colorIndex = departure;
        // Only set here, so getItemCount reports one item.
        this.itemCount = 1;
        setCount(day);
    }

    public boolean isValid() {
        // True only when hour, second and minute are all zero or more; int fields start at 0, so a
        // fresh object counts as valid.
        return hour >= 0 && second >= 0 && minute >= 0;
    }

    public int getHour() {
        return hour;
    }

    public int getSecond() {
        return second;
    }

    public int getMinute() {
        return minute;
    }

    @Override
    public int getTypeAt(final int y) {
        // Returns the constructor's departure time for any y; when this object is the request's
        // source, TrainInfoHandler compares it with parsed departure times to find the current
        // stop.
        return colorIndex;
    }

    @Override
    public int getWeightAt(final int y) {
        return 2;
    }

    @Override
    public String getTitleAt(final int y) {
        // An explicit title wins; otherwise the direction from the constructor is used, since
        // getCodeAt returns name whatever its argument.
        if (this.title != null) {
            return this.title;
        }
        return this.getCodeAt(0);
    }

    @Override
    public String getHint(final int y) {
        return this.direction;
    }

    @Override
    public String getCleanText(final int y) {
        if (this.note != null) {
            return this.note;
        } else {
            return super.getCleanText(y);
        }
    }

    @Override
    public int getRankAt(final int y) {
        // No texts yet means rank 0, so callers should make no getLabelAt calls.
        if (this.texts == null) {
            return 0;
        }
        return this.texts.length;
    }

    @Override
    public String getLabelAt(final int y, final int n) {
        // n must lie below getRankAt; there is no bounds check here.
        return this.texts[n];
    }

    @Override
    public String getShortNameAt(final int y) {
        return this.lineName;
    }

    @Override
    public String getLongNameAt(final int y) {
        return this.category;
    }

    @Override
    public int getIconId(final int y) {
        // The constructor's station number; TrainInfoHandler treats it as the origin station id.
        return this.flags;
    }

    @Override
    public String getCodeAt(final int y) {
        return this.name;
    }

    @Override
    public int getFlags(final int y) {
        // TrainInfoHandler reads this as the destination station id.
        return this.typeCode;
    }

    @Override
    public String getPrimaryTextAt(final int y) {
        return extractKey(this.stationId);
    }

    @Override
    public String getSecondaryTextAt(final int y) {
        return padName(this.stationId);
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public int getColumnCount() {
        // Checks run in order: cancelled gives -2, a positive delay 5, Integer.MIN_VALUE -3, any
        // other negative delay -4, and zero 0.
        if (this.cancelled) {
            return -2;
        }
        if (this.delayMinutes > 0) {
            return 5;
        }
        // Must come before the general negative test, because MIN_VALUE is negative too and would
        // otherwise give -4.
        if (this.delayMinutes == Integer.MIN_VALUE) {
            return -3;
        }
        if (this.delayMinutes < 0) {
            return -4;
        }
        return 0;
    }

    @Override
    public int getRowSpan(final int y) {
        // Walks the 1-based row indices: with 2 rows, y=0 gives 1, y=1 gives 2 and y=2 gives 0,
        // which ends the walk. With no rows it gives 0 at once.
        if (this.rows != null && this.rows.size() != 0 && y != this.rows.size()) {
            return y + 1;
        }
        return 0;
    }

    /**
     * Appends a message row and returns the new number of rows.
     */
    public int addRow(final String[] e) {
        if (this.rows == null) {
            this.rows = new Vector<String[]>();
        }
        // The returned size is the new row's 1-based index, which getDescription, getIconName and
        // getSubtext expect.
        this.rows.addElement(e);
        return this.rows.size();
    }

    /**
     * Groups {label, url} pairs under key n; TrainInfoHandler passes the 1-based row index returned by
     * addRow. Duplicate pairs are kept.
     */
    public void addAttribute(final int n, final String label, final String url) {
        if (this.attributes == null) {
            this.attributes = new HashMap<Integer, Vector<String[]>>();
        }
        // Each row index gets its own vector, created on first use.
        Vector<String[]> vector = this.attributes.get(n);
        if (vector == null) {
            vector = new Vector<String[]>();
            this.attributes.put(n, vector);
        }
        vector.addElement(new String[]{label, url});
    }

    @Override
    public String getDescription(final int y) {
        // y is 1-based, so y=1 reads the first row; column 0 holds the message title.
        return this.rows.elementAt(y - 1)[0];
    }

    @Override
    public String getTooltip(final int n) {
        return this.getDescription(n);
    }

    @Override
    public String getIconName(final int y) {
        return this.rows.elementAt(y - 1)[1];
    }

    @Override
    public String getSubtext(final int y) {
        return this.rows.elementAt(y - 1)[2];
    }

    @Override
    public String[][] getTable(final int n) {
        if (this.attributes != null && this.attributes.get(n) != null) {
            final Vector<String[]> vector = this.attributes.get(n);
            // Copies the pairs into a new array, so 3 stored pairs give a 3-by-2 result; an index
            // without pairs gives null.
            final String[][] array = new String[vector.size()][];
            vector.copyInto(array);
            return array;
        }
        return null;
    }

    @Override
    public String getActionLabel(final int y) {
        return this.sourceText;
    }

    @Override
    public String getGroupName(final int y) {
        return this.targetText;
    }

    /**
     * Replaces the first entry that starts with code; this is a prefix match, so "A" also matches an
     * existing "AB - ...". Otherwise the array is copied into one that is one element longer.
     * Entries read "code - text", so "X" and "text" give "X - text".
     */
    public void addOrUpdateText(final String code, final String text) {
        if (this.texts == null) {
            this.texts = new String[0];
        }
        // Stops at the first prefix match, so at most one entry changes per call.
        for (int i = 0; i < this.texts.length; ++i) {
            if (this.texts[i].startsWith(code)) {
                this.texts[i] = code + " - " + text;
                return;
            }
        }
        // The array grows by exactly one slot for each new code; the old entries keep their order.
        final String[] texts = new String[this.texts.length + 1];
        for (int j = 0; j < this.texts.length; ++j) {
            texts[j] = this.texts[j];
        }
        texts[this.texts.length] = code + " - " + text;
        this.texts = texts;
    }

    @Override
    public int getCategoryAt(final int y) {
        return this.sortOrder;
    }

    @Override
    public String getKeyAt(final int y) {
        return this.remark;
    }

    @Override
    public int getIndexFor(final int y) {
        return 0;
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }
    private Vector<String> values = new Vector<String>();
    private Vector<Boolean> valueFlags = new Vector<Boolean>();

    @Override
    public String getDetailAt(final int y, final int n) {
        // Each value goes to exactly one of these two getters by its flag. With values {"a","b"}
        // and flags {true,false}, getTextAt(y,0) gives "a" and getDetailAt(y,1) gives "b", and the
        // other calls give null. While the vectors are empty both return null.
        if (n >= 0 && n < this.values.size() && !this.valueFlags.get(n)) {
            return this.values.get(n);
        }
        return null;
    }

    @Override
    public String getTextAt(final int y, final int n) {
        if (n >= 0 && n < this.values.size() && this.valueFlags.get(n)) {
            return this.values.get(n);
        }
        return null;
    }
}
