/*
 * Custom-drawn strip for a station: one icon per product group, each followed by rounded colored
 * signets with the line names of that group. setLocation rebuilds index-aligned lists of icons,
 * line names, background and text colors, then computes heights and whether everything fits the
 * width before requesting layout. onMeasure keeps the measured width, sets the height from padding
 * plus the content height, and rechecks the fit. onDraw draws icons left to right and adds signets
 * only when everything fits. The descriptions list becomes the spoken content description.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.StopInfo;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.ProductSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of icons of atransportations means and in signets the corresponding lines available
 * an a given station (<code>Location2</code>) object.
 */
public class LocationProductsView extends View {

    /**
     * Height of the drawn content without the view's own padding: the largest of signet height,
     * icon height and suggested minimum.
     */
    private int contentHeight = 0;
    private int iconHeight = 0;
    private int maxTextHeight = 0;
    private int textSize;
    /**
     * Reused by onDraw for every signet, as is clipRect, instead of allocating during drawing.
     */
    private RectF backgroundRect = new RectF();
    private final TextPaint textPaint;
    private final Paint backgroundPaint;
    /**
     * Corner radius on both axes of each signet.
     */
    private float signetRadius;
    /**
     * Signet inner paddings from resources, separate from the View's own padding returned by
     * getPaddingLeft and related getters.
     */
    private int paddingBottom;
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int lineNameMargin;
    private Rect clipRect = new Rect();

    /**
     * The list of icons that corresponds to the products the location serves.
     */
    private List<Bitmap> icons = new ArrayList<>();
    /**
     * The list of descriptions that corresponds to the products available.
     */
    private List<String> descriptions = new ArrayList<>();
    /**
     * One array per icon at the same index; entry j pairs with the colors at the same i and j.
     */
    private List<String[]> lineNames = new ArrayList<>();

    private List<int[]> backgroundColors = new ArrayList<>();

    private List<int[]> textColors = new ArrayList<>();

    private AppEnvironment appContext;
    private Location2 station;
    /**
     * When false, onDraw skips all line names and draws icons only.
     */
    private boolean fitsWidth;

    public LocationProductsView(Context context) {
        this(context, null, 0);
    }

    public LocationProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationProductsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes first: createTextPaint reads textSize, which stays 0 until readAttributes
        // sets it.
        readAttributes(attrs);
        this.textPaint = createTextPaint();
        this.backgroundPaint = createBackgroundPaint();
        Resources r = context.getResources();
        signetRadius = r.getDimension(R.dimen.haf_product_signet_radius);
        paddingBottom = r.getDimensionPixelSize(R.dimen.haf_product_padding_line_background_bottom);
        paddingTop = r.getDimensionPixelSize(R.dimen.haf_product_padding_line_background_top);
        paddingLeft = r.getDimensionPixelSize(R.dimen.haf_product_padding_line_background_left);
        paddingRight = r.getDimensionPixelSize(R.dimen.haf_product_padding_line_background_right);
        lineNameMargin = r.getDimensionPixelSize(R.dimen.haf_product_margin_line_names);
    }


    private TextPaint createTextPaint() {
        TextPaint p = new TextPaint();
        p.setTextSize(textSize);
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.LEFT);
        return p;
    }

    private Paint createBackgroundPaint() {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        return p;
    }

    public void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, de.talnolor.android.R.styleable.LocationProductsView, 0, 0);
        try {
            // haf_textSize in pixels, falling back to the haf_text_normal dimension.
            textSize = a.getDimensionPixelSize(R.styleable.LocationProductsView_haf_textSize, getResources().getDimensionPixelSize(R.dimen.haf_text_normal));
        } finally {
            a.recycle();
        }
    }

    /**
     * Supply a location to be used.
     */
    public void setLocation(AppEnvironment appEnvironment, Location2 station) {
        this.appContext = appEnvironment;
        this.station = station;
        // Lists are rebuilt before the height and width computations, which all read them.
        buildProductLists();

        iconHeight = computeIconHeight();
        maxTextHeight = computeMaxTextHeight();
        contentHeight = computeContentHeight();
        // Uses the last measured width, which is 0 before the first measure; onMeasure repeats
        // this check.
        computeFitsWidth();

        invalidate();
        // forceLayout plus requestLayout makes the next pass call onMeasure again, so the new
        // content height is applied.
        forceLayout();
        requestLayout();
    }

    private int computeMaxTextHeight() {
        int max = 0;
        for (String[] line: lineNames) {
            for (String text : line) {
                // The result is the tallest ink height among all names, 0 when there are none.
                Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                max = Math.max(bounds.height(), max);
            }
        }
        return max;
    }

    private int computeIconHeight() {
        // Only the first icon's height is used for all icons.
        return icons.size() > 0 ? icons.get(0).getHeight() : 0;
    }

    private int computeContentHeight() {
        // Example: text 14 with signet paddings 3 and 3 gives 20; an icon of 24 wins, and a larger
        // suggested minimum height would win over both.
        return Math.max(Math.max(maxTextHeight + paddingBottom + paddingTop, iconHeight), getSuggestedMinimumHeight());
    }

    private void buildProductLists() {
        // New lists rather than clearing, so a null station leaves everything empty and onDraw
        // draws nothing.
        lineNames = new ArrayList<>();
        icons = new ArrayList<>();
        backgroundColors = new ArrayList<>();
        textColors = new ArrayList<>();
        descriptions = new ArrayList<>();

        if (station != null) {
            ProductSelection ps = new ProductSelection(getContext(), R.array.haf_prodgroups_default, station);

            for (int i = 0; i < ps.size(); i++) {
                ProductIcons pi = new ProductIcons(getContext(), ps.getName(i));

                // A config flag picks large or normal product icons.
                final Bitmap productBitmap = AppConfig.getInstance2().getBoolean("STATION_LIST_USE_LARGE_PROD_ICONS", false) ?
                        pi.getLargeBitmap() : pi.getBitmap();

                icons.add(productBitmap);
                int defaultFontColor = appContext.getContext().getResources().getColor(R.color.haf_product_signet_text);

                List<String> linesNamesOfProduct = new ArrayList<>();
                List<Integer> backgroundColorsOfProduct = new ArrayList<>();
                List<Integer> textColorsOfProduct = new ArrayList<>();
                for (StopInfo stopInfo : station.getStopInfos()) {
                    // A stop belongs to group i when all bits of its product class lie in the
                    // group's mask: class 4 with mask 6 passes, class 8 with mask 6 fails, and
                    // class 0 passes every group. Stops without a line name are left out.
                    if (((stopInfo.getProductClass() & ps.getValue(i)) == stopInfo.getProductClass())
                            && (stopInfo.getLineName() != null && stopInfo.getLineName().length() > 0)
                            ) {
                        // A color of 0 counts as unset: background falls back to the product
                        // icon's getColor2 value, text to the resource default.
                        int bc = stopInfo.getBackgroundColor() != 0 ? stopInfo.getBackgroundColor() : pi.getColor2();
                        backgroundColorsOfProduct.add(bc);
                        textColorsOfProduct.add(stopInfo.getForegroundColor() != 0 ? stopInfo.getForegroundColor() : defaultFontColor);
                        linesNamesOfProduct.add(stopInfo.getLineName());
                    }
                }
                // Per group: the group name, then, if it has lines, a label and each line name,
                // for example name, label, 1, 5.
                descriptions.add(ps.getStringName(i));

                if (linesNamesOfProduct.size() > 0) {
                    descriptions.add(appContext.getContext().getResources().getString(R.string.haf_descr_stationlist_lines));
                    descriptions.addAll(linesNamesOfProduct);
                }

                // Added even when empty, so lineNames, backgroundColors and textColors keep one
                // entry per icon.
                String[] namesOfLinesOfProduct = new String[linesNamesOfProduct.size()];
                lineNames.add(linesNamesOfProduct.toArray(namesOfLinesOfProduct));


                int[] backgroundColorsOfProductArr = new int[backgroundColorsOfProduct.size()];
                for (int j = 0; j < backgroundColorsOfProduct.size(); j++) {
                    backgroundColorsOfProductArr[j] = backgroundColorsOfProduct.get(j);
                }
                backgroundColors.add(backgroundColorsOfProductArr);

                int[] textColorsOfProductArr = new int[textColorsOfProduct.size()];
                for (int j = 0; j < textColorsOfProduct.size(); j++) {
                    textColorsOfProductArr[j] = textColorsOfProduct.get(j);
                }
                textColors.add(textColorsOfProductArr);


            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width from super, height replaced by top padding plus content height plus bottom
        // padding.
        setMeasuredDimension(getMeasuredWidth(), getPaddingTop() + contentHeight + getPaddingBottom());
        // Rechecked here because the measured width is only known now.
        computeFitsWidth();
    }

    private void computeFitsWidth() {
        // Starts at left padding; each icon adds its width plus 2, each line its text width, both
        // signet paddings and the margin. Example: padding 8 and icon 24 give 34; one name of
        // width 10 with paddings 3 and 3 and margin 4 gives 54, which fits a width of 54 or more.
        int productesX = getPaddingLeft();
        for (int i = 0; i < icons.size(); i++) {
            productesX += icons.get(i).getWidth() + 2;
            for (int j = 0; j < lineNames.get(i).length; j++) {
                productesX += this.textPaint.measureText(lineNames.get(i)[j], 0, lineNames.get(i)[j].length()) + paddingLeft + paddingRight + lineNameMargin;
            }
        }
        fitsWidth = productesX <= getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        if (icons != null) {
            int x = getPaddingLeft(); //padding
            // Right edge after padding; drawing stops once an icon's advance reaches it.
            int maxX = c.getWidth() - getPaddingRight();
            int y = getPaddingTop(); //padding

            // The baseline uses the clip height with integer division: text height 15 and clip
            // height 41 give 7 + 20 = 27, about half the text height below the middle.
            c.getClipBounds(clipRect);
            // Center text vertically.
            float textY = maxTextHeight / 2 + clipRect.height() / 2;
            for (int i = 0; i < icons.size(); i++) {
                Bitmap b = icons.get(i);
                // Draw icons
                int advance = b.getWidth() + 2;
                // Icons are drawn at the top padding, not centred.
                c.drawBitmap(b, x, y, null);
                x += advance;
                // The icon that pushes x to maxX or beyond is still drawn; its lines and all later
                // groups are skipped.
                if (x < maxX) {
                    if (fitsWidth) {
                        // If LocationProductView is clipped in width then we omit rendering texts and just render icons.
                        // Draw line names
                        for (int j = 0; j < lineNames.get(i).length; j++) {

                            backgroundPaint.setColor(backgroundColors.get(i)[j]);
                            textPaint.setColor(textColors.get(i)[j]);
                            final float textWidth = this.textPaint.measureText(lineNames.get(i)[j], 0, lineNames.get(i)[j].length());
                            // Signet spans from the tallest text's top minus paddingTop to the
                            // baseline plus paddingBottom, clamped to the canvas: baseline 27,
                            // text 15 and paddings 4 give top 8 and bottom 31.
                            float top = Math.max(0, textY - maxTextHeight - paddingTop);
                            float bottom = Math.min(c.getHeight(), textY + paddingBottom);
                            backgroundRect.set(x, top, x + textWidth + paddingLeft + paddingRight, bottom);
                            c.drawRoundRect(backgroundRect, signetRadius, signetRadius, backgroundPaint);
                            c.drawText(lineNames.get(i)[j], 0, lineNames.get(i)[j].length(), x + paddingLeft, textY, this.textPaint);
                            // Advance matches the per-line amount added in computeFitsWidth.
                            x += textWidth + paddingLeft + paddingRight + lineNameMargin;
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }

    public void setTextSize(int textSize) {
        // Icon height is unaffected, so only the text-based height and the fit are recomputed.
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        maxTextHeight = computeMaxTextHeight();
        contentHeight = computeContentHeight();
        computeFitsWidth();
        invalidate();
        requestLayout();
    }

    @Override
    public CharSequence getContentDescription() {
        // Starts with the means-of-transport label and appends each description after a comma; it
        // reads appContext, so setLocation must have been called first.
        String result = appContext.getContext().getResources().getString(R.string.haf_descr_stationlist_meansoftransport);
        for (String s : descriptions) {
            result += ", " + s;
        }
        return result;
    }
}
