package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Maps' BitmapDescriptorFactory under its ProGuard name b: a(Bitmap) and
 * a(int resource) make a descriptor.
 */
public final class b {
    private b() {
    }

    public static a_2 a(Bitmap bitmap) {
        return new a_2(bitmap, 0);
    }

    public static a_2 a(int resource) {
        return new a_2(null, resource);
    }
}
