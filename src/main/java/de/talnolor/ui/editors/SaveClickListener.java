/*
 * Save button handler; saveItem does nothing until canSave holds.
 */
package de.talnolor.ui.editors;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    private final TakeMeThereEditScreen screen;

    SaveClickListener(TakeMeThereEditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.saveItem();
    }
}
