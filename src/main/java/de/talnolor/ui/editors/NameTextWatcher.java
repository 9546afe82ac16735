package de.talnolor.ui.editors;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes each edit of the name field as the item's new key, which marks the screen as edited.
 * Text equal to the key, as set by fillFields, changes nothing.
 */
class NameTextWatcher implements TextWatcher {
    final TakeMeThereEditScreen screen;

    NameTextWatcher(TakeMeThereEditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().trim().equals(screen.item.getKey())) {
            screen.applyNameAndFinish();
        }
    }
}
