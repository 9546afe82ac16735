package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Maps' BitmapDescriptor: the image of a marker or ground overlay, held as
 * a bitmap or as a drawable resource id.
 */
public class BitmapDescriptor {
    final Bitmap bitmap;
    final int resource;

    BitmapDescriptor(Bitmap bitmap, int resource) {
        this.bitmap = bitmap;
        this.resource = resource;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
