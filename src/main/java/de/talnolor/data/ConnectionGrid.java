/*
 * Holds a width by height grid of GridCells in nested SparseArrays, one per column, each keyed by
 * row. It is filled from SearchOptions: put uses the search's maximum results as the column, its
 * offset as the row, and adds its sort order as a name to that cell.
 */
package de.talnolor.data;

import android.util.SparseArray;

public class ConnectionGrid {

    private String name, code;

    private int width, height;

    private SparseArray<SparseArray<GridCell>> cells;

    public ConnectionGrid(String name, String code, int width, int height) {
        this.name = name;
        this.code = code;
        this.width = width;
        this.height = height;

        // All columns are created here, so cells.get(x) is never null for x in 0..width-1; rows
        // stay empty until put stores them.
        cells = new SparseArray<>(width);

        for (int w = 0; w < width; w++) {
            cells.put(w, new SparseArray<GridCell>(height));
        }
    }

    public boolean put(SearchOptions search) {
        int x = search.getMaxResults();
        int y = search.getOffset();

        // Positions outside the grid store nothing and return false.
        if (x < width && y < height && x >= 0 && y >= 0) {
            GridCell cell = cells.get(x).get(y, search.getFlags());
            boolean result = cell.addName(search.getSortOrder());
            cells.get(x).put(y, cell);
            return result;
        }

        return false;
    }

    public String getName() {
        return name;
    }

    /**
     * Key under which a location groups its grids: the grid's code.
     */
    public String getKey() {
        return code;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * x must lie in 0..width-1; a row without a stored cell gives null.
     */
    public GridCell getCell(int x, int y) {
        return cells.get(x).get(y);
    }

}
