/*
 * Keeps the add button of the shortcut editor in step with the name field after every edit.
 */
package de.talnolor.ui.editors;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the add button only while the shortcut name is not empty.
 */
class ShortcutNameWatcher implements TextWatcher {
    final ShortcutEditorScreen screen;

    ShortcutNameWatcher(ShortcutEditorScreen screen) {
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
        // The check uses the raw length with no trim, so a name of only spaces, such as "  ",
        // still enables the button.
        screen.addButton.setEnabled(s.length() != 0);
    }
}
