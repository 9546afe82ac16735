/*
 * Builds a GridLayout from a ConnectionGrid, with one TextView per non-null cell. setDataGrid
 * stores the grid and rebuilds immediately, removing all previous views. Per-column layouts
 * registered through setLayoutForColumn are read only during that rebuild, so they must be set
 * before setDataGrid. Each cell's weight, span and position in the last column decide its layout
 * params, and cells with a link get a click listener.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.ConnectionGrid;
import de.talnolor.data.GridCell;

import java.util.HashMap;

public class DynamicDataGridLayout extends GridLayout {

    /**
     * Maps a column index to a layout resource used to inflate that column's cells.
     */
    private HashMap<Integer, Integer> columnLayouts;
    private ConnectionGrid dataGrid;

    public DynamicDataGridLayout(Context context) {
        super(context);
        columnLayouts = new HashMap<Integer, Integer>();
    }

    public DynamicDataGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnLayouts = new HashMap<Integer, Integer>();
    }

    public DynamicDataGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        columnLayouts = new HashMap<Integer, Integer>();
    }

    public void setLayoutForColumn(int column, int layout) {
        // Registering the same column again replaces its earlier layout, and no rebuild happens.
        columnLayouts.put(column, layout);
    }

    public void setDataGrid(ConnectionGrid grid) {
        dataGrid = grid;
        populateGrid();
    }

    private void populateGrid() {
        removeAllViews();
        // A null grid leaves the layout empty.
        if (dataGrid == null) {
            return;
        }

        // build the new layout
        setColumnCount(dataGrid.getWidth());
        setRowCount(dataGrid.getHeight());
        for (int y = 0; y < dataGrid.getHeight(); ++y) {
            for (int x = 0; x < dataGrid.getWidth(); ++x) {
                GridCell cell = dataGrid.getCell(x, y);
                // A null cell adds no view, so its position stays blank.
                if (cell == null) {
                    continue;
                }

                TextView cellView = createCell(x, cell);
                cellView.setText(cell.getName());

                int iconResource = cell.getIconRes();
                // An icon resource of 0 means no icon. Otherwise the icon is drawn above the text.
                if (iconResource != 0) {
                    cellView.setCompoundDrawablesWithIntrinsicBounds(0, iconResource, 0, 0);
                }

                float weight = cell.getWeight();

                int horizontalSpan = cell.getSpan();
                LayoutParams layoutParams;
                // A positive weight sizes the column proportionally. Otherwise the cell takes its
                // span, with weight 0 or less.
                if (weight > 0) {
                    // relative sizing
                    layoutParams = new LayoutParams(spec(y), spec(x, weight));
                } else {
                    // span based sizing
                    layoutParams = new LayoutParams(spec(y), spec(x, horizontalSpan));
                }

                layoutParams.setGravity(Gravity.FILL);
                // A width of 0 together with FILL gravity lets the grid stretch the cell instead
                // of using its text width. This covers spans above 1 and unweighted cells in the
                // last column.
                if (horizontalSpan > 1 || (weight <= 0 && x == dataGrid.getWidth() - 1)) {
                    // for items with higher spans or items in the last column without weight
                    // ignore wrap_content width
                    layoutParams.width = 0;
                }
                cellView.setLayoutParams(layoutParams);
                this.addView(cellView);
            }
        }
    }

    private TextView createCell(int column, GridCell item) {
        View cellView = null;
        // The cell's own layout resource wins over the column's layout, and a value of 0 means the
        // cell has none.
        if (columnLayouts.containsKey(column) || item.getLayoutRes() != 0) {
            View inflated = LayoutInflater.from(getContext())
                    .inflate(item.getLayoutRes() != 0 ? item.getLayoutRes() : columnLayouts.get(column), null, false);
            // An inflated view is used only if it is a TextView with the id R.id.text. Anything
            // else falls back to a plain TextView.
            if (inflated != null && inflated instanceof TextView && inflated.getId() == R.id.text) {
                cellView = (TextView) inflated;
            }
        }
        if (cellView == null) {
            // The fallback cell is top-left aligned with a minimum width of 80 dp, for example 160
            // px at density 2.
            cellView = new TextView(this.getContext());
            ((TextView) cellView).setGravity(Gravity.TOP | Gravity.LEFT);
            ((TextView) cellView).setMinWidth((int) (80 * getContext().getResources().getDisplayMetrics().density));
        }

        // A click listener is attached only when the link exists and its URL is non-empty.
        if (item.getLink() != null && !TextUtils.isEmpty(item.getLink().getUrl())) {
            ((TextView) cellView).setOnClickListener(new DynamicGridClickListener(this, item));
        }
        return (TextView) cellView;
    }
}
