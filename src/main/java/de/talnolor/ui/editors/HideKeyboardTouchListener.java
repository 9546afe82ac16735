/*
 * Hides the keyboard on each touch of the result list; returning false leaves the touch to the
 * list's own scrolling and clicks.
 */
package de.talnolor.ui.editors;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final LocationSearchScreen owner;

    HideKeyboardTouchListener(LocationSearchScreen owner) { this.owner = owner; }

    @Override public boolean onTouch(View v, MotionEvent event) {
        owner.hideKeyboard();
        return false;
    }
}
