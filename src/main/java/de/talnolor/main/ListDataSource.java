/*
 * Abstract per-row data model for a window: subclasses supply row values through the abstract
 * getters, and the many optional getters return null, zero, -1 or empty defaults until overridden.
 * It also keeps per-column state: label strings, left/right vector pairs, sort keys and sort
 * orders. Each of these arrays is created lazily with one slot per getItemCount() entry. The
 * vector cache records the count at which it was first filled, and hasEntries discards all cached
 * column state through reset once getCount() differs from that snapshot.
 */
package de.talnolor.main;

import de.talnolor.data.relation.RelationData;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Klasse, die die Daten hinter einem Fenster enthaelt.
 */
public abstract class ListDataSource {

    public abstract String getLabelAt(int index, int offset);

    public abstract int getItemCount();

    /**
     * Compared by hasEntries against savedCount, so changing it through setCount invalidates the
     * cached vectors on the next hasEntries call.
     */
    protected int count = 0;

    private Vector[] leftVectors;

    private Vector[] rightVectors;

    private int[] sortKeys;

    private int[] sortOrders;

    /**
     * Snapshot of getCount() taken when the vector arrays are first allocated; reset sets it to
     * -1.
     */
    private int savedCount; // To make sure we have fresh data

    private boolean showAll = false;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    //----------------------------------------------------------------------------
    protected String labels[];

    /**
     * The array is sized once from getItemCount() and never resized, so index must stay below that
     * first length.
     */
    public void setLabel(int index, String str) {
        if (labels == null) {
            labels = new String[getItemCount()];
        }
        labels[index] = str;
    }

    /**
     * A negative type counts as absent and falls back to the category, e.g. type -1 and category 3
     * give 3.
     */
    public int resolveIndex(int row) {
        int type = getTypeAt(row);
        if (type < 0) {
            type = getCategoryAt(row);
        }

        return type;
    }

    /**
     * An optional hint for the user.
     *
     * @param row
     * @return
     */
    public String getHint(int row) {
        return null;
    }

    public String getCleanText(int row) {
        return getNormalizedText(row);
    }

    public int getRankAt(int i) {
        return 0;
    }

    public int getFlags(int row) {
        return 0;
    }

    /**
     * After trimming, a '#' wins: "abc#12" gives "12". Without '#', a space drops the last word
     * ("Foo Bar Baz" gives "Foo Bar"); otherwise only the leading letters are kept.
     */
    protected String extractKey(String candidate) {
        String s = candidate.trim();
        int index = s.indexOf('#');
        if (index >= 0) {
            return s.substring(index + 1);
        }
        if (s.indexOf(' ') >= 0) {
            return cutLastWord(s);
        } else {
            return leadingLetters(s);
        }
    }

    private String cutLastWord(String s) {
        return s.substring(0, s.lastIndexOf(' ')).trim();
    }

    private String leadingLetters(String s) {
        int index = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = Character.toLowerCase(s.charAt(i));
            if ((c < 'a' || c > 'z') && c != '-' && c <= '\u00C0') {
                break;
            }
            index = i + 1;
        }
        return s.substring(0, index);
    }

    public static String padName(String candidate) {
        String s = candidate;

        // Only the part before the first '#' is padded; "ab#x" becomes "ab" plus six spaces, and
        // strings of eight or more chars are returned unchanged.
        int index = candidate.indexOf('#');
        if (index != -1) {
            s = s.substring(0, index);
        }
        // pad to at least 8 characters
        StringBuffer buf = new StringBuffer(s);
        while (buf.length() < 8) {
            buf.append(" ");
        }

        return buf.toString();
    }

    public String getNormalizedText(int row) {
        String text2 = getSecondaryTextAt(row);
        // collapse double blanks
        StringBuffer buf = new StringBuffer(text2);
        while (true) {
            int index = buf.toString().indexOf("  ");
            if (index == -1) {
                return buf.toString().trim();
            }
            // Each pass removes one blank of the first double blank, so a run of n blanks needs
            // n-1 passes to shrink to one before the final trim.
            buf.deleteCharAt(index);
        }
    }

    public int getColumnCount() {
        return 0;
    }

    public int getRowSpan(int row) {
        return 0;
    }

    public int getIconId(int row) {
        return 0;
    }

    /**
     * The running-days texts set by setLabel.
     */
    public int getRunsCount() {
        // Stays 0 until setLabel has been called at least once.
        return labels == null ? 0 : labels.length;
    }

    /**
     * Needs a prior setLabel and an index below getRunsCount().
     */
    public String getRunsText(int index) {
        return labels[index];
    }

    public void setVectors(Vector left, Vector right, int column) {
        setVectorsFlagged(left, right, column, false);
    }

    /**
     * The arrays and savedCount are set up only on the first call after construction or reset;
     * showAll is overwritten by every call, so the last one wins.
     */
    public void setVectorsFlagged(Vector left, Vector right, int column, boolean show) {
        if (leftVectors == null) {
            savedCount = getCount();
            leftVectors = new Vector[getItemCount()];
            rightVectors = new Vector[getItemCount()];
        }
        leftVectors[column] = left;
        rightVectors[column] = right;
        showAll = show;
    }

    /**
     * Specify a sortkey for a given datatype.
     *
     * @param sortkey the identifier of the key.
     * @param column  the column for which to apply sortkey.
     */
    public void setSortKey(int sortkey, int column) {
        if (sortKeys == null) {
            // Columns never given a key keep the int default 0.
            sortKeys = new int[getItemCount()];
        }
        sortKeys[column] = sortkey;
    }

    /**
     * Specify a sort order for a given datatype.
     *
     * @param sortorder the identifier of the order.
     * @param column    the column for which to apply sortorder.
     */
    public void setSortOrder(int sortorder, int column) {
        if (sortOrders == null) {
            // Unset columns keep order 0, as with sort keys.
            sortOrders = new int[getItemCount()];
        }
        sortOrders[column] = sortorder;
    }

    public Vector getVectorAt(int column) {
        // Null both before any setVectors call and after reset.
        return leftVectors == null ? null : leftVectors[column];
    }

    public boolean hasEntries(int column) {
        boolean res = false;
        // A count change resets and reports false even if vectors were stored. Until
        // setVectorsFlagged captures a new snapshot, savedCount stays -1 and each call resets
        // again.
        if (savedCount != getCount()) { // outdated?
            reset();
        } else if (leftVectors != null) {
            if (leftVectors[column] != null) {
                if (leftVectors[column].size() != 0) {
                    res = true;
                }
            }
        }
        return res;
    }

    public void reset() {
        rightVectors = null; // force refresh
        leftVectors = null;
        sortKeys = null;
        sortOrders = null;
        // -1 cannot equal a non-negative count, so the next hasEntries sees the cache as stale.
        savedCount = -1;
    }

    public abstract int getTypeAt(int i);

    public abstract int getCategoryAt(int i);

    public abstract int getWeightAt(int i);

    public abstract String getTitleAt(int i);

    public abstract String getShortNameAt(int i);

    public abstract String getLongNameAt(int i);

    public abstract String getCodeAt(int i);

    public abstract String getPrimaryTextAt(int i);

    public abstract String getSecondaryTextAt(int i);

    public String getDescription(int row) {
        return null;
    }

    public String getTooltip(int row) {
        return null;
    }


    public String getIconName(int row) {
        return null;
    }

    public String getSubtext(int row) {
        return null;
    }

    public String[][] getTable(int row) {
        return null;
    }

    public int[] getOffsets(int row) {
        return null;
    }

    public String getActionLabel(int row) {
        return null;
    }

    public String getGroupName(int row) {
        return null;
    }

    public String getFooter(int row) {
        return null;
    }

    /**
     * Defaults to the primary text of the row.
     */
    public String getDisplayText(int row) {
        return getPrimaryTextAt(row);
    }

    public int getDisplayMode() {
        return 0;
    }

    public String getEmptyText(int row) {
        return "";
    }

    public static boolean isCancel(String s) {
        // Exact lowercase match after trimming, so "Cancel" is false.
        return s.trim().equals("cancel");
    }

    public Hashtable getMap(int row) {
        return null;
    }

    public String[] getNames(int row) {
        // Returns an empty array rather than null, unlike most defaults here.
        return new String[0];
    }

    public String[] getOptions(int row) {
        return new String[0];
    }

    public int getSelectedIndex() {
        return -1;
    }

    public String getTextAt(int i, int j) {
        return null;
    }

    public String getDetailAt(int i, int column) {
        return null;
    }

    protected RelationData getLocation() {
        return null;
    }

    public int getIndexFor(int j) {
        return -1;
    }

    public String getKeyAt(int j) {
        return null;
    }

    public String[] getKeysAt(int j) {
        return null;
    }

    public int[] getValuesAt(int j) {
        return null;
    }
}
