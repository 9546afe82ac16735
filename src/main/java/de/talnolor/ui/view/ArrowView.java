/*
 * Draws a direction arrow over an optional background bitmap. The first instance builds a static
 * cache of 360 copies of the arrow drawable, turned 1 to 360 degrees about its center, and every
 * later instance shares it. onDraw then picks the copy for the current orientation instead of
 * rotating each frame. setArrowVisible and setOrientation call postInvalidate, so they can be
 * called off the UI thread.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.BitmapLoader;

public class ArrowView extends View {
    /**
     * Static and filled once; null if building failed, in which case bitmapHeight stays 0 and the
     * view measures 0 by 0.
     */
    private static Bitmap[] rotatedBitmaps = null;
    private Paint paint = new Paint();
    private int bitmapHeight = 0;
    /**
     * Angle in degrees; onDraw uses only its whole part.
     */
    private float orientation = 0.0F;
    private Bitmap bitmapBehindArrow = null;
    /**
     * Volatile so a value set from another thread is seen by onDraw.
     */
    private volatile boolean arrowVisible = false;
    /**
     * Alpha for the arrow only; the background bitmap is always drawn at 255.
     */
    private int alpha = 255;

    public ArrowView(Context context) {
        this(context, null, 0);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Bitmap origBitmap;
        int i;
        if (rotatedBitmaps == null) {
            try {
                origBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.haf_arrow_radar);
                Bitmap.Config conf = origBitmap.getConfig();
                // A bitmap with no known config is copied as ARGB_8888.
                if (conf == null) {
                    conf = Bitmap.Config.ARGB_8888;
                }
                // One pre-rotated copy of the arrow per degree
                rotatedBitmaps = new Bitmap[360];
                for (i = 1; i <= 360; i++) {
                    Bitmap bitmap = Bitmap.createBitmap(origBitmap.getWidth(), origBitmap.getHeight(), conf);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setFilterBitmap(true);
                    Matrix matrix = new Matrix();
                    // (i * 360) / 360 equals i, so entry i - 1 holds the arrow turned by i
                    // degrees: entry 0 is 1 degree and entry 359 a full turn.
                    matrix.postRotate((float) ((i * 360) / 360), (float) (origBitmap.getWidth() / 2), (float) (origBitmap.getHeight() / 2));
                    canvas.drawBitmap(origBitmap, matrix, paint);
                    rotatedBitmaps[i - 1] = Bitmap.createBitmap(bitmap);
                }
            } catch (Throwable th) {
                rotatedBitmaps = null;
            }
        }
        if (!(rotatedBitmaps == null || rotatedBitmaps.length <= 0)) {
            this.bitmapHeight = rotatedBitmaps[0].getHeight();
        }
        this.paint.setFilterBitmap(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and asks for a square as wide and tall as the arrow
        // bitmap's height.
        setMeasuredDimension(this.bitmapHeight, this.bitmapHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmapBehindArrow != null) {
            // Reset to opaque because the shared paint may still hold the arrow's alpha from the
            // previous draw.
            this.paint.setAlpha(255);
            canvas.drawBitmap(this.bitmapBehindArrow, 0.0F, 0.0F, this.paint);
        }
        if (this.arrowVisible) {
            int i;
            this.paint.setAlpha(this.alpha);
            // Bring the angle into the range covered by the pre-rotated bitmaps
            int orientationInt = (int) this.orientation;
            while (orientationInt < 0) {
                orientationInt += 360;
            }
            while (orientationInt > 360) {
                orientationInt -= 360;
            }
            // Picks the first i with orientationInt <= i. For 45.7 the value becomes 45 and draws
            // entry 44, turned 45 degrees; -30 becomes 330; 0 and 1 both draw entry 0.
            for (i = 1; i <= 360; i++) {
                if (orientationInt <= i * 1) {
                    canvas.drawBitmap(rotatedBitmaps[i - 1], 0.0F, 0.0F, this.paint);
                    return;
                }
            }
        }
    }

    public void setBitmapBehindArrow(BitmapLoader bitmapLoader) {
        try {
            // Any exception from the loader clears the background instead of propagating.
            this.bitmapBehindArrow = bitmapLoader.getBitmap();
        } catch (Exception e) {
            this.bitmapBehindArrow = null;
        }
    }

    public void setArrowVisible(boolean visible) {
        this.arrowVisible = visible;
        postInvalidate();
    }

    public void setOrientation(float angle) {
        this.orientation = angle;
        postInvalidate();
    }

    /**
     * Does not invalidate, so the new alpha shows only at the next redraw.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
