/*
 * Opens the map-mode selection dialog of its ModeImageButton on each click.
 */
package de.talnolor.maps.view;

import android.view.View;

class ModeButtonClickListener implements View.OnClickListener {

    final ModeImageButton button;

    ModeButtonClickListener(ModeImageButton modeImageButton) {
        this.button = modeImageButton;
    }

    @Override
    public void onClick(View v) {
        button.showModeDialog();
    }
}
