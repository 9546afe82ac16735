package de.talnolor.maps.view;

import android.view.View;

class LiveMapButtonClickListener implements View.OnClickListener {

    final LiveMapButton button;

    LiveMapButtonClickListener(LiveMapButton mapButton) {
        this.button = mapButton;
    }

    @Override
    public void onClick(View v) {
        // Flips the live map first, so update sees the new value.
        button.liveMap.setEnabled(!button.liveMap.isEnabled());
        button.update();
    }
}
