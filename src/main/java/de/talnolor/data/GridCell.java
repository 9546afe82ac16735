package de.talnolor.data;

import java.util.LinkedList;
import java.util.List;

import de.talnolor.data.search.CellStyle;

public class GridCell {

    /**
     * Names keep insertion order. Duplicates are allowed.
     */
    private List<String> names = new LinkedList<>();

    private int level;

    private int x;
    private int y;
    private float weight;

    private CellStyle styleInfo;
    private int flags;

    /**
     * Package-private default with level 1, x 1, y 0, weight 0, no style and flags 0.
     */
    GridCell() {
        this(1, 1, 0, 0f, null, 0);
    }

    public GridCell(int level, int x, int y, float weight, CellStyle info, int flags) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.weight = weight;
        styleInfo = info;
        this.flags = flags;
    }

    public boolean addName(String name) {
        // LinkedList.add always returns true.
        return names.add(name);
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        // Returns the first name added. Throws IndexOutOfBoundsException when none has been added.
        return names.get(0);
    }

    public int getY() {
        return y;
    }

    public float getWeight() {
        return weight;
    }

    public CellStyle getStyleInfo() {
        return styleInfo;
    }

    public int getFlags() {
        return flags;
    }

    /** Number of columns the cell spans. */
    public int getSpan() {
        return x;
    }

    /** Icon drawn above the text; 0 for none. */
    public int getIconRes() {
        return styleInfo != null ? styleInfo.getIconRes() : 0;
    }

    /** Layout of the cell; 0 for the column's layout. */
    public int getLayoutRes() {
        return styleInfo != null ? styleInfo.getLayoutRes() : 0;
    }

    /** The link of the cell (see {@link CellStyle#getUrl()}); null for none. */
    public CellStyle getLink() {
        return styleInfo;
    }

    /** What a click opens (see {@link CellStyle#getTarget()}); null for nothing. */
    public CellStyle getAction() {
        return styleInfo;
    }
}
