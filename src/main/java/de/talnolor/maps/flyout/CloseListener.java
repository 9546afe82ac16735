/*
 * Closes the shown flyout by handing the map controller a null flyout when the view is clicked.
 */
package de.talnolor.maps.flyout;

import android.view.View;

class CloseListener implements View.OnClickListener {

    final TrainFlyout flyout;

    CloseListener(TrainFlyout flyout) {
        this.flyout = flyout;
    }

    @Override
    public void onClick(View v) {
        flyout.mapController.showFlyout((Flyout)null);

    }
}
