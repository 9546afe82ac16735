/*
 * Click handler that removes the via at a fixed index from the owner's request, then refreshes the
 * panel so its views show the change.
 */
package de.talnolor.ui.planner.options;

import android.view.View;

/**
 * Resets one option in the request.
 */
class ClearOptionListener implements View.OnClickListener {
    final ConnectionOptionsPanel owner;
    int index;

    public ClearOptionListener(ConnectionOptionsPanel owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.request.setVia(index, null);
        owner.refresh();
    }
}
