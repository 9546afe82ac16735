/*
 * Empties the owner's inputView when the clear icon next to it is tapped.
 */
package de.talnolor.android.dialogs;

import android.view.View;

class ClearClickListener implements android.view.View.OnClickListener {
    final TextInputElement owner;

    ClearClickListener(TextInputElement owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.inputView.setText("");
    }
}
