/*
 * Starts the wagon plan when a touch on the view ends with ACTION_UP. It returns false, so the
 * touch event is not consumed and the view's own handling still runs.
 */
package de.talnolor.ui.view;

import android.view.MotionEvent;
import android.view.View;

class WagonPlanTouchListener implements View.OnTouchListener {

    final WagonPlanView wagonPlanView;

    WagonPlanTouchListener(WagonPlanView wagonPlanView) {
        this.wagonPlanView = wagonPlanView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            wagonPlanView.startWagonPlan();
        }

        return false;
    }
}
