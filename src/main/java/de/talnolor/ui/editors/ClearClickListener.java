/*
 * Clear-button click handler that empties the search screen's input through setText, without
 * selecting text.
 */
package de.talnolor.ui.editors;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final LocationSearchScreen owner;

    ClearClickListener(LocationSearchScreen owner) { this.owner = owner; }

    @Override public void onClick(View v) {
        owner.setText("", false);
    }
}
