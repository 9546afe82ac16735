/*
 * Draws a range of text as a padded badge with rounded corners, using colors and weight from the
 * ProductTagHandler that created it. getSize reports the text width plus horizontal padding on
 * both sides, so layout reserves room for the badge. draw then paints the background, then the
 * text shifted by that padding, and finally notifies the handler.
 */
package de.talnolor.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import de.talnolor.res.DimenIds;

class ProductBackgroundSpan extends ReplacementSpan {
    final ProductTagHandler tagHandler;
    float cornerRadius;
    float horizontalPadding;
    float verticalPadding;

    /**
     * The corner radius and paddings are read once from dimension resources through the handler's
     * context.
     */
    ProductBackgroundSpan(ProductTagHandler productTagHandler) {
        this.tagHandler = productTagHandler;
        this.cornerRadius = this.tagHandler.context.getResources().getDimension(DimenIds.product_background_corner_radius);
        this.horizontalPadding = this.tagHandler.context.getResources().getDimension(DimenIds.product_background_padding_horizontal);
        this.verticalPadding = this.tagHandler.context.getResources().getDimension(DimenIds.product_background_padding_vertical);
    }

    private float measureWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end) + (2.0f * this.horizontalPadding);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        return Math.round(measureWidth(paint, text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseline, int bottom, Paint paint) {
        if (this.tagHandler.bold) {
            // Style 1 (BOLD) or 0 (NORMAL) is derived from the paint's current typeface, and the
            // change stays on the paint passed in.
            paint.setTypeface(Typeface.create(paint.getTypeface(), 1));
        } else {
            paint.setTypeface(Typeface.create(paint.getTypeface(), 0));
        }
        if (this.tagHandler.getBackgroundColor() != 0) {
            int color = paint.getColor();
            paint.setColor(this.tagHandler.getBackgroundColor());
            // The clamps keep the rectangle from inverting. For example, top 0, bottom 40 and
            // padding 4 give a badge from 4 to 36.
            float max = Math.max(0.0f, ((float) bottom) - this.verticalPadding);
            float min = Math.min(max, ((float) top) + this.verticalPadding);
            canvas.drawRoundRect(new RectF(x, min, measureWidth(paint, text, start, end) + x, max), this.cornerRadius, this.cornerRadius, paint);
            // Restoring the color keeps the background color out of the text when no text color is
            // set.
            paint.setColor(color);
        }
        if (this.tagHandler.getTextColor() != 0) {
            paint.setColor(this.tagHandler.getTextColor());
        }
        canvas.drawText(text, start, end, x + this.horizontalPadding, (float) baseline, paint);
        this.tagHandler.onProductEnd();
    }
}
