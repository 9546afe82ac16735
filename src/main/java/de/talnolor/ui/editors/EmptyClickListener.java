/*
 * Click listener that ignores every click; the edit screen sets it on the map preview.
 */
package de.talnolor.ui.editors;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    private final TakeMeThereEditScreen screen;

    EmptyClickListener(TakeMeThereEditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
    }
}
