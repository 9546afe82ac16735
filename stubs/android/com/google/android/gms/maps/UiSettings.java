package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings: switches for the map's own controls and gestures. The
 * stand-in map only keeps them.
 */
public final class UiSettings {
    final boolean[] settings = new boolean[8];

    public void setZoomControlsEnabled(boolean enabled) {
        settings[0] = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        settings[1] = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        settings[2] = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        settings[3] = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        settings[4] = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        settings[5] = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        settings[6] = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        settings[7] = enabled;
    }
}
