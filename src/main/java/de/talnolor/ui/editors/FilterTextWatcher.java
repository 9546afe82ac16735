/*
 * Re-filters the owner's result list after every edit of the input, using the whole current text.
 */
package de.talnolor.ui.editors;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the result list with the typed text.
 */
class FilterTextWatcher implements TextWatcher {
    final LocationSearchScreen owner;

    FilterTextWatcher(LocationSearchScreen owner) {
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
        // While the owner's suppressFilter flag is set, edits leave the list as it is; otherwise
        // the full text, not just the changed part, goes to the filter.
        if (!owner.suppressFilter) {
            owner.resultAdapter.getFilter().filter(s.toString());
        }
    }
}
