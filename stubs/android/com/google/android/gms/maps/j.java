package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' listener interface under its ProGuard name j: CancelableCallback: a()
 * when the camera move has finished, b() when it was cancelled.
 */
public interface j {
    void a();

    void b();
}
