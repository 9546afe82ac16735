package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Maps' BitmapDescriptor under the ProGuard name the callers use (a_2);
 * made by b.
 */
public class a_2 extends BitmapDescriptor {
    a_2(Bitmap bitmap, int resource) {
        super(bitmap, resource);
    }
}
