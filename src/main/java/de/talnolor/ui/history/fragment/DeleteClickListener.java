/*
 * Click handler for the delete button that asks the fragment to show the delete confirmation.
 */
package de.talnolor.ui.history.fragment;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final HistoryFragment fragment;
    
    DeleteClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.attachToDialog();
    }
}
