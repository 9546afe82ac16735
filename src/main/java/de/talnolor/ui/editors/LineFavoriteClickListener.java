/*
 * Click listener bound to the line favorite button of a LineInfoScreen, which it keeps as screen.
 */
package de.talnolor.ui.editors;

import android.view.View;

class LineFavoriteClickListener implements View.OnClickListener {
    final LineInfoScreen screen;

    LineFavoriteClickListener(LineInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
    }
}
