/*
 * Opens the edit screen for the location item of the tapped row, with the settings screen as its
 * parent.
 */
package de.talnolor.ui.editors;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.view.ItemClickListener;

class LocationItemClickListener implements ItemClickListener {
    private final TakeMeThereSettingsScreen screen;

    LocationItemClickListener(TakeMeThereSettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int index) {
        // The cast assumes that the row view carries a TakeMeThereItem under the
        // tag_takemethere_item key.
        TakeMeThereItem item = (TakeMeThereItem) view
                .getTag(R.id.tag_takemethere_item);
        screen.handleMapTap(item);
    }
}
