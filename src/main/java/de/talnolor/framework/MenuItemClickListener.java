/*
 * Passes toolbar menu clicks to the fragment's onOptionsItemSelected, so a dialog's toolbar items
 * reach commands the same way as options-menu items.
 */
package de.talnolor.framework;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final TalnolorFragment fragment;

    MenuItemClickListener(TalnolorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return this.fragment.onOptionsItemSelected(item);
    }
}
