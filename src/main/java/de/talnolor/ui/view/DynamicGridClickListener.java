/*
 * Click listener for one grid cell. It calls AndroidUtils.launchApp with the layout's context, the
 * target of the cell's action and true.
 */
package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.data.GridCell;
import de.talnolor.util.AndroidUtils;

class DynamicGridClickListener implements View.OnClickListener {
    final DynamicDataGridLayout layout;
    final GridCell connection;

    DynamicGridClickListener(DynamicDataGridLayout layout, GridCell connection) {
        this.layout = layout;
        this.connection = connection;
    }

    @Override
    public void onClick(View v) {
        AndroidUtils.launchApp(layout.getContext(), connection.getAction().getTarget(), true);
    }
}
