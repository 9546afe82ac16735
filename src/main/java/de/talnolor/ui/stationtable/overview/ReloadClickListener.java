/*
 * On a click, asks the owner to set up its toolbar again. The clicked view is ignored.
 */
package de.talnolor.ui.stationtable.overview;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final StationTableRequestScreen owner;

    ReloadClickListener(StationTableRequestScreen caller) {
        owner = caller;
    }

    @Override
    public void onClick(View view) {
        owner.setupToolbar();
    }

}
