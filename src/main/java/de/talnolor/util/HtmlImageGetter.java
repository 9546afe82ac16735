/*
 * Turns image sources in HTML text into drawables for Html.fromHtml by loading each source through
 * BitmapLoader.
 */
package de.talnolor.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import de.talnolor.framework.BitmapLoader;

public class HtmlImageGetter implements Html.ImageGetter {

    private Context context;

    public HtmlImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String id) {
        Drawable result = null;

        BitmapLoader loader = new BitmapLoader(context, id);
        // A fallback bitmap gives null, so no image is shown.
        if (!loader.isFallback()) {

            result = new BitmapDrawable(context.getResources(), loader.getBitmap2());
            // Without bounds the drawable would be drawn with zero size.
            result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
        }
        return result;
    }
}
