/*
 * Routes a click on the options control. In direction-only configuration it opens the product
 * dialog; otherwise it opens the full options screen.
 */
package de.talnolor.ui.stationtable.overview;

import android.view.View;

import de.talnolor.app.AppConfig;

class OptionsClickListener implements View.OnClickListener {
    final StationTableRequestScreen owner;

    OptionsClickListener(StationTableRequestScreen caller) {
        owner = caller;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance2().isDirectionOnly()) {
            owner.showProductDialog();
        } else {
            owner.showOptions();
        }
    }
}
