/*
 * Hides the given options panel on any touch and returns true, so the touch is consumed and never
 * reaches the views beneath the view it is attached to.
 */
package de.talnolor.ui.stationtable.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class OverviewTouchListener implements View.OnTouchListener {

    private final StationTableOverviewOptions options;

    OverviewTouchListener(StationTableOverviewOptions options) {
        this.options = options;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        options.setVisibility(View.GONE);
        return true;
    }
}
