/*
 * Sets the start to a default location from ProductHtmlUtils through the location selector, using
 * code 100, the code the start picker uses. It then resets the form time through EmptyTimeFactory,
 * asks LocationServices for a fix and redraws the start text.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.data.Location2;
import de.talnolor.location.LocationServices;
import de.talnolor.util.EmptyTimeFactory;
import de.talnolor.util.ProductHtmlUtils;

class CurrentPositionClickListener implements View.OnClickListener {
    final ConnectionRequestFragment screen;

    CurrentPositionClickListener(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Location2 currentPos = ProductHtmlUtils.createDefaultLocation(screen.talnolorContext.getContext());
        screen.locationSelector.setLocation(currentPos, 100);
        screen.requestFormAdapter.setDateTime(EmptyTimeFactory.createTime(screen.requestFormAdapter.getDateTime()));

        LocationServices.getInstance(screen.talnolorContext.getContext()).requestLocation();

        screen.updateStartText();
    }
}
