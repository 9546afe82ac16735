/*
 * Clears the via at its slot index in the panel's request, then refreshes the panel so the lists
 * show the change.
 */
package de.talnolor.ui.planner.options;

import android.view.View;

class ViaDeleteListener implements View.OnClickListener {
    final ConnectionOptionsPanel panel;
    int index;

    public ViaDeleteListener(ConnectionOptionsPanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        panel.request.setVia(index, null);
        panel.refresh();
    }
}
