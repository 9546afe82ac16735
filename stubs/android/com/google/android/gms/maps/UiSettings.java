package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings: switches for the map's own controls and gestures
 * (a..h). The stand-in map only keeps them.
 */
public final class UiSettings {
    final boolean[] settings = new boolean[8];

    public void a(boolean enabled) {
        settings[0] = enabled;
    }

    public void b(boolean enabled) {
        settings[1] = enabled;
    }

    public void c(boolean enabled) {
        settings[2] = enabled;
    }

    public void d(boolean enabled) {
        settings[3] = enabled;
    }

    public void e(boolean enabled) {
        settings[4] = enabled;
    }

    public void f(boolean enabled) {
        settings[5] = enabled;
    }

    public void g(boolean enabled) {
        settings[6] = enabled;
    }

    public void h(boolean enabled) {
        settings[7] = enabled;
    }
}
