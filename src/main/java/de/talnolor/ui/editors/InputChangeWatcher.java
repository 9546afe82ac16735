package de.talnolor.ui.editors;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Cancels a running online search as soon as the input changes; the filter starts a new one for
 * the new text.
 */
class InputChangeWatcher implements TextWatcher {
    final LocationSearchScreen owner;

    InputChangeWatcher(LocationSearchScreen owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.resultAdapter.stopSearch();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
