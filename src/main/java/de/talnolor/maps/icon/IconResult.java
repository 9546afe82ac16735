/*
 * Holds one resolved map icon as a resource id, drawable or bitmap, plus a hash of the journey
 * data it depends on.
 */
package de.talnolor.maps.icon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class IconResult {

    public int iconHash;
    public int resourceId;
    public Drawable drawable;
    public Bitmap bitmap;

    public IconResult(int resourceId, Drawable drawable, Bitmap bitmap, int hash) {
        this.resourceId = resourceId;
        this.drawable = drawable;
        this.bitmap = bitmap;
        this.iconHash = hash;
    }
}
