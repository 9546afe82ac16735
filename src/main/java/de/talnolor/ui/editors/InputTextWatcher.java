package de.talnolor.ui.editors;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws the clear and voice buttons, which depend on whether the input is empty.
 */
class InputTextWatcher implements TextWatcher {
    final LocationSearchScreen owner;

    InputTextWatcher(LocationSearchScreen owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateButtons();
    }
}
