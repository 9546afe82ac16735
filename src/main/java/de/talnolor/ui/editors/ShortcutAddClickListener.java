/*
 * On click, sends the install-shortcut broadcast first and then calls the screen's handleBack.
 */
package de.talnolor.ui.editors;

import android.view.View;

class ShortcutAddClickListener implements View.OnClickListener {
    private final ShortcutEditorScreen shortcutEditorScreen;

    ShortcutAddClickListener(ShortcutEditorScreen shortcutEditorScreen) {
        this.shortcutEditorScreen = shortcutEditorScreen;
    }

    @Override
    public void onClick(View view) {
        shortcutEditorScreen.attachToDialog();
        shortcutEditorScreen.handleBack();
    }

}
