/*
 * Delete button handler: removes the stored original item, if there is one, and returns to the
 * parent screen.
 */
package de.talnolor.ui.editors;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    private final TakeMeThereEditScreen screen;

    DeleteClickListener(TakeMeThereEditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.deleteAndClose();
    }
}
