/*
 * Html.TagHandler that turns custom product tags in HTML text into ProductBackgroundSpan badges.
 * An opening hafprodbackground tag records where the badge begins. A later opening end tag wraps
 * everything written since then in a span, which reads this handler's colors and bold flag at draw
 * time.
 */
package de.talnolor.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.XMLReader;

public class ProductTagHandler implements Html.TagHandler {
    Context context = null;
    private int spanStart = 0;
    private int backgroundColor = 0;
    private int textColor = 0;
    boolean bold = true;
    private TagStyle style = null;

    public ProductTagHandler(Context context, int backgroundColor, int textColor, boolean bold) {
        this.context = context;
        this.bold = bold;
        // A color of 0 means none: the span then skips the background, or keeps the paint's text
        // color.
        if (backgroundColor != 0) {
            this.backgroundColor = backgroundColor;
        }
        if (textColor != 0) {
            this.textColor = textColor;
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
        // Closing tags are ignored; only the opening form of each tag has an effect.
        if (opening) {
            if (tag.equalsIgnoreCase("hafprodbackground")) {
                this.spanStart = editable.length();
                this.style = TagStyle.PROD_BACKGROUND;
            } else if (tag.equalsIgnoreCase("end")) {
                switch (this.style) {
                    case PROD_BACKGROUND:
                        // Exclusive at both ends, so text inserted at either edge stays outside the
                        // span.
                        editable.setSpan(new ProductBackgroundSpan(this), this.spanStart, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    protected int getBackgroundColor() {
        return this.backgroundColor;
    }

    protected int getTextColor() {
        return this.textColor;
    }

    /**
     * Empty hook that the span calls after every draw; subclasses may override it.
     */
    protected void onProductEnd() {
    }
}
