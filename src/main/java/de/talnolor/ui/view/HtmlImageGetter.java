package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import de.talnolor.util.AttributeResolver;

final class HtmlImageGetter implements Html.ImageGetter {

    /**
     * Referenzobjekt auf den Kontext
     */
    final Context context;

    /**
     * Initialisiert den Image Getter.
     *
     * @param context Ein Kontext, gebraucht für die Suche nach dem Drawable
     */
    HtmlImageGetter(final Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String idOrName) {
        // The image source from the HTML is resolved as an id or name through AttributeResolver.
        AttributeResolver ar = new AttributeResolver(context, idOrName);
        Drawable drawable = ar.getIcon();
        // Html draws images only within their bounds. Using the intrinsic size shows the icon
        // unscaled.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
