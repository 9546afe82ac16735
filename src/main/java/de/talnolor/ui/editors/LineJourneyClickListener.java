/*
 * Click listener bound to the show-journey button of a LineInfoScreen, which it keeps as screen.
 */
package de.talnolor.ui.editors;

import android.view.View;

class LineJourneyClickListener implements View.OnClickListener {
    final LineInfoScreen screen;

    LineJourneyClickListener(LineInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
    }
}
