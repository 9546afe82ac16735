package de.talnolor.maps.view;

import android.view.View;

class LiveMapButtonClickListener implements View.OnClickListener {

    final LiveMapButton button;

    LiveMapButtonClickListener(LiveMapButton mapButton) {
        this.button = mapButton;
    }

    @Override
    public void onClick(View v) {
        // Flips the live map first, so updateState sees the new value.
        button.liveMap.setActive(!button.liveMap.isActive());
        button.updateState();
    }
}
