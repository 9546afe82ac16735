/*
 * Receives the answer to the delete confirmation dialog. Only a positive answer clears the history
 * and refreshes the fragment, and the id is ignored.
 */
package de.talnolor.ui.history.fragment;

import de.talnolor.main.BoolIntListener;

class DeleteConfirmListener implements BoolIntListener {
    final HistoryFragment fragment;
    
    DeleteConfirmListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onStateChanged(boolean state, int id) {
        if (state) {
            fragment.history.clear();
            fragment.refresh();
        }
    }
}
