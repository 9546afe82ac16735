/*
 * Click handler for the done button; it leaves edit mode on the fragment.
 */
package de.talnolor.ui.history.fragment;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final HistoryFragment fragment;
    
    DoneClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.setEditMode(false);
    }
}
