/*
 * Click handler for the edit button; it turns on edit mode for the fragment.
 */
package de.talnolor.ui.history.fragment;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final HistoryFragment fragment;
    
    EditClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.setEditMode(true);
    }
}
