/*
 * Draws a wrapping row of product icons and optional coloured text signets for the legs of the
 * inherited connection. initData fills five parallel lists with one entry per shown leg: icons,
 * icon sizes, labels, label sizes and label colours. These lists must stay index-aligned, because
 * measuring and drawing read the same index from each. initData also fixes rowHeight. onMeasure
 * adds up item widths and simulates line wrapping to get the height, and onDraw lays the items out
 * left to right, starting a new row when an item does not fit. Text metrics come from a single
 * TextPaint built from styled attributes in the constructor.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.GisLocation;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.util.ProductIcons;

import java.util.ArrayList;

public class SimpleProductsView extends ProductsView {
    TextPaint textPaint;
    int textColor;
    int textSize;
    private boolean showText;
    private boolean useAlternateIcons;
    private boolean showIcons;
    private int lineSpacing;
    private int itemSpacing;
    private int iconSpacing;
    private int labelPaddingY;
    private int labelPaddingX;
    private int capitalHeight;
    /**
     * The lists stay null until initData runs; onMeasure and onDraw both check for that.
     */
    private ArrayList<Drawable> icons;
    private ArrayList<String> labels;
    /**
     * Each inner list holds [width, height] of the icon's minimum size.
     */
    private ArrayList<ArrayList<Integer>> iconSizes;
    /**
     * Each inner list holds [width, height] of the label as returned by measureLabelWidth and
     * measureLabelHeight, so it already includes signet padding when showText is set.
     */
    private ArrayList<ArrayList<Integer>> labelSizes;
    /**
     * Each inner list holds [signet background colour, label text colour].
     */
    private ArrayList<ArrayList<Integer>> labelColors;
    /**
     * The tallest of all icon heights and the label box height; every row drawn or measured uses
     * this single height.
     */
    private int rowHeight = 0;
    /**
     * Half of the extra height that accented capitals and descenders need beyond plain capitals.
     * It centres the label box so those glyphs fit.
     */
    private int textInset;
    private float cornerRadius;
    private boolean boldText;
    /**
     * Reused by onDraw for each signet, so drawing allocates no rectangles.
     */
    private RectF labelRect = new RectF();

    public SimpleProductsView(Context context) {
        this(context, null, 0);
    }

    public SimpleProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, because the paint below is configured from textColor,
        // textSize and boldText.
        readStyledAttributes(attrs);
        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        if (boldText) {
            textPaint.setTypeface(
                    Typeface.create(textPaint.getTypeface(), Typeface.BOLD));
        } else {
            textPaint.setTypeface(
                    Typeface.create(textPaint.getTypeface(), Typeface.NORMAL));
        }
    }

    private void readStyledAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(attrs, de.talnolor.android.R.styleable.SimpleProductsView, 0, 0);
        try {
            textSize = typedArray.getDimensionPixelSize(R.styleable.SimpleProductsView_textSize,
                    getContext().getResources().getDimensionPixelSize(R.dimen.haf_text_normal));
            textColor = typedArray.getColor(R.styleable.SimpleProductsView_textColor,
                    getContext().getResources().getColor(R.color.haf_text_normal));
            // When this is true, buildItems takes the small icon from ProductIcons; otherwise it
            // takes the regular one.
            useAlternateIcons = typedArray.getBoolean(R.styleable.SimpleProductsView_useLargeIcons, true);
            showIcons = typedArray.getBoolean(R.styleable.SimpleProductsView_useIcons, true);
            boldText = typedArray.getBoolean(R.styleable.SimpleProductsView_useBoldFont, true);
            // Stored as showText: when true, labels get padding and are drawn inside a rounded
            // coloured box.
            showText = typedArray.getBoolean(R.styleable.SimpleProductsView_useSignetStyle, true);
            lineSpacing = typedArray.getDimensionPixelSize(R.styleable.SimpleProductsView_line_spacing, 0);
            itemSpacing = typedArray.getDimensionPixelSize(R.styleable.SimpleProductsView_item_spacing, 0);
            iconSpacing = typedArray.getDimensionPixelSize(R.styleable.SimpleProductsView_drawablePadding, 0);
            labelPaddingX = typedArray.getDimensionPixelSize(R.styleable.SimpleProductsView_signetHorizontalPadding, 0);
            labelPaddingY = typedArray.getDimensionPixelSize(R.styleable.SimpleProductsView_signetVerticalPadding, 0);
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.SimpleProductsView_signetRadius, 0);
        } finally {
            // recycle runs in finally, so the TypedArray is released even if a lookup throws.
            typedArray.recycle();
        }
    }

    @Override
    protected void initData() {
        buildItems();
        rowHeight = computeMaxHeight();
    }

    /**
     * Only GisLocation legs whose type is TRANSFER, WALK or UNKNOWN count. Any other leg type,
     * including every Journey, returns false.
     */
    private boolean isTransferLike(Leg leg) {
        return (leg instanceof GisLocation) && (((((GisLocation) leg).getGisType() == TalnolorDataTypes.IVGisType.TRANSFER
                || ((GisLocation) leg).getGisType() == TalnolorDataTypes.IVGisType.WALK))
                || ((GisLocation) leg).getGisType() == TalnolorDataTypes.IVGisType.UNKNOWN);
    }

    /**
     * Rebuilds every list from scratch on each call, so repeated initData calls do not accumulate
     * entries.
     */
    private void buildItems() {
        icons = new ArrayList<>();
        iconSizes = new ArrayList<>();
        labels = new ArrayList<>();
        labelSizes = new ArrayList<>();
        labelColors = new ArrayList<>();

        // Capitals give the height of a label without descenders; measureLabelHeight adds vertical
        // padding when showText is set.
        capitalHeight = (int) measureLabelHeight(textPaint, "WERTZUIOPLKJHGFDSAYXCVBNM");
        // Both measurements include the same padding, so it cancels in the difference. For
        // example, a sample height of 30 and capitalHeight of 22 give textInset (30 - 22) / 2 = 4.
        textInset = (int) (measureLabelHeight(textPaint, "\u00c2\u00c1\u00c0\u00c4gjpqy")
                        - (float) capitalHeight) / 2;

        for (int i = 0; i < connection.getLegCount(); i++) {
            Leg leg = connection.getLeg(i);
            // Transfers and walks between the first and last leg are not shown
            if (i > 0 && i < connection.getLegCount() - 1 && isTransferLike(leg)) {
                continue;
            }

            ProductIcons iconHelper = new ProductIcons(getContext(), leg);

            Drawable icon = useAlternateIcons ? iconHelper.getSmallIcon() : iconHelper.getIcon();
            icons.add(icon);
            ArrayList<Integer> iconSize = new ArrayList<>();
            iconSize.add(icon.getMinimumWidth());
            iconSize.add(icon.getMinimumHeight());
            iconSizes.add(iconSize);

            // Only Journey legs get text; any other leg gets an empty label, which measures 0 by 0
            // and later suppresses iconSpacing and the signet.
            String labelString = leg instanceof Journey
                    ? (AppConfig.getInstance().isProductLabelPreferred()
                            ? ((Journey) leg).getProductLabel()
                            : ((Journey) leg).getAlternativeLabel())
                    : "";
            labels.add(labelString);

            ArrayList<Integer> labelSize = new ArrayList<>();
            labelSize.add((int) measureLabelWidth(textPaint, labelString));
            labelSize.add((int) measureLabelHeight(textPaint, labelString));
            labelSizes.add(labelSize);
            ArrayList<Integer> labelColor = new ArrayList<>();
            labelColor.add(iconHelper.getColor2());
            // A text colour of 0 from ProductIcons falls back to the default signet text colour
            // resource.
            labelColor.add(
                    iconHelper.getTextColorValue() != 0
                            ? iconHelper.getTextColorValue()
                            : getContext().getResources().getColor(R.color.haf_product_signet_text));
            labelColors.add(labelColor);
        }
    }

    /**
     * Returns 0 when there are no items. Otherwise it returns the larger of the label box height
     * (capitalHeight + 2 * textInset) and the tallest icon.
     */
    private int computeMaxHeight() {
        int maxHeight = 0;

        for (int i = 0; i < iconSizes.size(); i++) {
            maxHeight = Math.max(maxHeight, capitalHeight + textInset * 2);
            maxHeight = Math.max(maxHeight, iconSizes.get(i).get(1));
        }
        return maxHeight;
    }

    @Override
    public int getIconHeight() {
        return rowHeight;
    }

    private int computeWrappedHeight(int maxWidth) {
        int totalHeight = 0;
        int currentLineWidth = 0;

        for (int i = 0; i < iconSizes.size(); ++i) {
            // iconSpacing is counted only when the item has a label, even if icons are hidden.
            int iconWidth = (showIcons ? iconSizes.get(i).get(0) : 0)
                    + (labelSizes.get(i).get(0) > 0
                            ? iconSpacing
                            : 0);
            int itemWidth = iconWidth + labelSizes.get(i).get(0);
            // itemSpacing separates items, so the last item carries none.
            if (i < iconSizes.size() - 1) {
                itemWidth += itemSpacing;
            }

            // An item that is itself too wide still opens its own row, adding rowHeight +
            // lineSpacing.
            if (itemWidth >= maxWidth || (currentLineWidth + itemWidth) >= maxWidth) {
                totalHeight += rowHeight + lineSpacing;
                currentLineWidth = itemWidth;
            } else {
                currentLineWidth += itemWidth;
                totalHeight = Math.max(totalHeight, rowHeight);
            }
        }

        return totalHeight;
    }

    /**
     * Adds icon widths (if shown), label widths, iconSpacing for each non-empty label, and
     * itemSpacing between items. For example, with icons of 24 and 24, labels of 40 and 0,
     * iconSpacing 4 and itemSpacing 8, the total is 24 + 24 + 40 + 4 + 8 = 100.
     */
    private int computeTotalWidth() {
        int totalWidth = 0;

        for (ArrayList<Integer> iconSize : iconSizes) {
            if (showIcons) {
                totalWidth += iconSize.get(0);
            }
        }

        int index = 0;
        for (ArrayList<Integer> labelSize : labelSizes) {
            totalWidth += labelSize.get(0) + ((labelSize.get(0) > 0 ? iconSpacing : 0));
            if (index++ < iconSizes.size() - 1) {
                totalWidth += itemSpacing;
            }
        }

        return totalWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before initData has built the lists, the content measures 0 by 0.
        int computedWidth = iconSizes == null ? 0 : computeTotalWidth();
        int computedHeight = iconSizes == null ? 0 : computeMaxHeight();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Padding is removed here to get the content area and added back in setMeasuredDimension.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // The wrapped height is only computed when the single-line width exceeds the available
        // width; otherwise the height stays one row.
        if (iconSizes != null && computedWidth > widthSize) {
            computedHeight = computeWrappedHeight(widthSize);
        }

        int width;
        int height;

        // EXACTLY takes the parent's size, AT_MOST caps the content size, and UNSPECIFIED uses the
        // content size as is; height follows the same rule below.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(computedWidth, widthSize);
            } else {
                width = computedWidth;
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(computedHeight, heightSize);
            } else {
                height = computedHeight;
            }
        }

        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // icons stays null until initData has run, and the editor preview has no connection
        // to draw.
        if (isInEditMode() || icons == null) {
            return;
        }

        int currentX = getPaddingLeft();
        final int rightEnd = canvas.getWidth() - getPaddingRight();

        float currentY = getPaddingTop();
        // The baseline is placed at mid-row plus half the bare capital height, so capitals sit
        // vertically centred. For example, with rowHeight 24 and 12-pixel capitals, baseY is top +
        // 12 + 6 = top + 18.
        float baseY = currentY + rowHeight / 2;
        // capitalHeight includes 2 * labelPaddingY when showText is set, so the padding is
        // subtracted to get the glyph height alone.
        final float baseLineHeight = (capitalHeight - (showText ? labelPaddingY * 2 : 0)) / 2;
        baseY += baseLineHeight;

        for (int i = 0; i < icons.size(); ++i) {
            final int iconWidth = showIcons ? iconSizes.get(i).get(0) : 0;
            final int iconHeight = iconSizes.get(i).get(1);
            final int labelWidth = labelSizes.get(i).get(0);

            // Wrap to the next row if the item does not fit
            if (currentX + iconWidth + labelWidth >= rightEnd) {
                currentX = getPaddingLeft();
                currentY += rowHeight + lineSpacing;
                baseY += rowHeight + lineSpacing;
            }

            if (showIcons) {
                Drawable icon = icons.get(i);
                // Icons shorter than the row are centred vertically within it.
                float iconYOffset = currentY + ((rowHeight - iconHeight) / 2);
                icon.setBounds(currentX, (int) iconYOffset, currentX + iconWidth, (int)
                                iconYOffset + iconHeight);
                icon.draw(canvas);
            }

            // As in the measuring code, iconSpacing is added only when the label is non-empty.
            currentX += iconWidth + (labels.get(i).length() > 0 ? iconSpacing : 0);

            if (showText && labels.get(i).length() > 0) {
                // textPaint is shared by all items, so its colour is saved and restored around
                // each signet.
                int oldColor = textPaint.getColor();
                textPaint.setColor(labelColors.get(i).get(0));
                // The box is centred in the row with height capitalHeight + 2 * textInset; boxH is
                // the box's bottom coordinate, not its height.
                float boxY = currentY + ((rowHeight - capitalHeight - textInset * 2) / 2);
                float boxH = boxY + capitalHeight + textInset * 2;
                labelRect.set(currentX, boxY, currentX + labelWidth, boxH);
                canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, textPaint);
                textPaint.setColor(labelColors.get(i).get(1));
                // The text starts labelPaddingX inside the box, matching the padding
                // measureLabelWidth added on both sides.
                canvas.drawText(labels.get(i), currentX + labelPaddingX, baseY, textPaint);
                textPaint.setColor(oldColor);
            } else {
                // Used when signets are off, or for an empty label, which draws nothing visible.
                canvas.drawText(labels.get(i), currentX, baseY, textPaint);
            }

            currentX += labelWidth;

            if (i < icons.size() - 1) {
                currentX += itemSpacing;
            }
        }
    }

    /**
     * An empty label returns 0, so it receives neither padding nor, later, iconSpacing.
     */
    private float measureLabelWidth(Paint paint, String label) {
        if (label.length() > 0) {
            return paint.measureText(label) + (showText ? labelPaddingX * 2 : 0);
        }
        return 0;
    }

    /**
     * Uses the tight glyph bounds of this exact text, so the height depends on the characters
     * present, plus vertical padding when showText is set.
     */
    private float measureLabelHeight(Paint paint, String label) {
        if (label.length() > 0) {
            Rect rect = new Rect();
            paint.getTextBounds(label, 0, label.length(), rect);
            return rect.height() + (showText ? labelPaddingY * 2 : 0);
        }
        return 0;
    }
}
