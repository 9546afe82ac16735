/*
 * On click, opens the location edit screen for a newly constructed TakeMeThereItem, with the
 * settings screen as its parent.
 */
package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.data.takemethere.TakeMeThereItem;

class AddLocationClickListener implements View.OnClickListener {
    private final TakeMeThereSettingsScreen screen;

    AddLocationClickListener(TakeMeThereSettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // start edit screen
        screen.handleMapTap(new TakeMeThereItem());
    }
}
