/*
 * Clears the text of the wrapped ClearableEditText's input field whenever the attached view is
 * clicked.
 */
package de.talnolor.framework;

import android.view.View;

class ClearTextListener implements View.OnClickListener {

    final ClearableEditText editText;

    ClearTextListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View target) {
        editText.input.setText("");
    }
}
