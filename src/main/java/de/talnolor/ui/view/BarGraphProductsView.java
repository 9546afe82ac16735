/*
 * Draws one connection as a horizontal route diagram. initData walks the connection's legs and
 * fills six parallel lists, one entry per shown segment (a leg or a long enough wait), with icon,
 * duration, colors and label. onDraw turns the durations into x boundaries, widens segments to a
 * minimum width and pulls them back to fit. It then paints segments, icons and labels in three
 * passes, so later passes lie on top. Bar style draws filled blocks with text beside the icon;
 * line style draws colored lines with optional bullet labels under the icons.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.GisLocation;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.util.NavigationIcons;
import de.talnolor.util.ProductIcons;

import java.util.Vector;

public class BarGraphProductsView extends ProductsView {
    /**
     * textSizeLarge sizes bar style labels and textSizeSmall bullet style labels; both come from
     * view attributes, with resource dimensions as defaults.
     */
    private float textSizeLarge;
    private float textSizeSmall;
    /**
     * textColorHint is the shadow color behind bar style labels, and textColorNormal is their text
     * color.
     */
    private int textColorHint;
    private int textColorNormal;
    private boolean styleBullet;
    private boolean styleBar;
    /**
     * From the ellipsizeEnd attribute. Segments past the right edge are not drawn, and an ellipsis
     * icon replaces the first icon that no longer fits.
     */
    private boolean clipAtEnd;
    /**
     * From the useIcons attribute; chooses which icon resource each leg and the ellipsis use.
     */
    private boolean showIcons;
    /**
     * When set, bullet labels are drawn as bare text without their rounded background.
     */
    private boolean hideLabels;

    Paint linePaint = new Paint();
    Paint textPaint = new Paint();

    /**
     * Boundary x of each segment relative to the graph start: entry i is a segment's left edge and
     * entry i + 1 its right edge.
     */
    private int[] segmentX;
    private int totalDuration = 0;
    /**
     * Duration of the longest connection to scale against (the index handed to setConnection); -1 uses the full width.
     */
    private int maxDuration = 0;

    /**
     * Layout sizes set by initData. iconWidth and iconHeight are the largest over all legs, and
     * segmentMinWidth is the narrowest a segment may be drawn. labelTop, labelPadding and
     * labelHeight come from the bullet label font metrics.
     */
    private float strokeWidth = 0;
    private int iconWidth = 0;
    private int iconHeight = 0;
    private int segmentMinWidth = 0;
    private int labelPadding = 0;
    private int labelHeight = 0;
    private int labelTop = 0;
    private int addHeight = 0;
    private RectF labelRect;

    /**
     * Parallel lists indexed by segment. A wait adds one entry to each, with null icon and label;
     * a leg adds its own entries in the same order.
     */
    private Vector<Bitmap> icons = null;
    private Vector<Integer> lineColors = null;
    private Vector<Integer> fillColors = null;
    private Vector<Integer> textColors = null;
    private Vector<String> labels = null;
    private Vector<Integer> durations = null;
    /**
     * Sum of the kept segments' durations; boundaries are spread over the width in proportion to
     * it.
     */
    private int totalWeight = 1;

    public BarGraphProductsView(Context context) {
        super(context);
        readAttributes(null);
    }

    public BarGraphProductsView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        readAttributes(set);
    }

    public BarGraphProductsView(Context context, AttributeSet set) {
        super(context, set);
        readAttributes(set);
    }

    /**
     * Falls back to the app's text size and color resources for any attribute that is missing; the
     * TypedArray is recycled in finally even if a read throws.
     */
    private void readAttributes(AttributeSet set) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(set, de.talnolor.android.R.styleable.k, 0, 0);
        try {
            this.showIcons = a.getBoolean(R.styleable.BarGraphProductsView_useIcons, false);
            this.clipAtEnd = a.getBoolean(R.styleable.BarGraphProductsView_ellipsizeEnd, false);
            this.textSizeSmall = (float) a.getDimensionPixelSize(R.styleable.BarGraphProductsView_bulletStyleLabelTextSize, getContext().getResources().getDimensionPixelSize(R.dimen.haf_text_xsmall));
            this.textSizeLarge = (float) a.getDimensionPixelSize(R.styleable.BarGraphProductsView_barStyleLabelTextSize, getContext().getResources().getDimensionPixelSize(R.dimen.haf_text_small));
            this.textColorNormal = a.getColor(R.styleable.BarGraphProductsView_barStyleLabelTextColor, getContext().getResources().getColor(R.color.haf_text_normal));
            this.textColorHint = a.getColor(R.styleable.BarGraphProductsView_barStyleLabelShadowColor, getContext().getResources().getColor(R.color.haf_text_hint));
        } finally {
            a.recycle();
        }
    }

    /**
     * Rebuilds every segment list from this.connection and reads the style from AppConfig; onDraw
     * and onMeasure depend on what it sets. Each call starts with fresh lists, but iconWidth and
     * iconHeight are only raised here, never reset.
     */
    @Override
    protected void initData() {
        int i = 0;
        this.styleBar = AppConfig.getInstance().isRouteDiagramBarStyle();
        this.styleBullet = AppConfig.getInstance().isBulletStyleWithSignets();
        this.hideLabels = AppConfig.getInstance().isBulletStyleSignetsTransparent();
        this.icons = new Vector<>();
        this.lineColors = new Vector<>();
        this.textColors = new Vector<>();
        this.fillColors = new Vector<>();
        this.labels = new Vector<>();
        this.durations = new Vector<>();
        this.labelRect = new RectF();
        this.totalWeight = 0;
        // maxDuration takes the index field; onDraw scales by it only when it is above 0.
        this.maxDuration = this.index;
        // Span from leg 0 to the last leg, kept at least 1 because it divides the wait percentage
        // below.
        this.totalDuration = ConnectionChecksum.getDuration(this.connection, 0, true, this.connection.getLegCount() - 1, false);
        this.totalDuration = Math.max(this.totalDuration, 1);
        // A missing or non-numeric config value makes Integer.parseInt throw
        // NumberFormatException, and initData fails.
        int walkMinDurationToShow = Integer.parseInt(AppConfig.getInstance().getValue("OVERVIEW_WALK_MIN_DURATION_TO_SHOW"));
        int transferMinDurationToShow = Integer.parseInt(AppConfig.getInstance().getValue("OVERVIEW_TRANSFER_MIN_DURATION_TO_SHOW"));
        int percentWaitToShow = Integer.parseInt(AppConfig.getInstance().getValue("OVERVIEW_WAIT_PERCENT_TO_SHOW"));
        for (int legIndex = 0; legIndex < this.connection.getLegCount(); legIndex++) {
            Leg leg = this.connection.getLeg(legIndex);
            // Short walks and transfers between two other legs are left out
            if (leg instanceof GisLocation && legIndex > 0 && legIndex < this.connection.getLegCount() - 1) {
                GisLocation gisLocation = (GisLocation) leg;
                int duration = ConnectionChecksum.getDuration(this.connection, legIndex, true, legIndex, false);
                // A WALK leg is dropped below walkMinDurationToShow and a TRANSFER leg below
                // transferMinDurationToShow. Other GIS types, and the first and last legs, are
                // kept. Since this check comes first, the wait before a dropped leg is not added
                // either.
                if (gisLocation.getGisType() == TalnolorDataTypes.IVGisType.WALK ? duration < walkMinDurationToShow
                        : gisLocation.getGisType() == TalnolorDataTypes.IVGisType.TRANSFER && duration < transferMinDurationToShow) {
                    continue;
                }
            }
            if (legIndex > 0) {
                // Measured from the previous leg, even a dropped one, to this one. As an integer
                // percent of totalDuration, a wait of 15 in 120 gives 1500 / 120 = 12, so it shows
                // when the threshold is 12 or less.
                int waitDuration = ConnectionChecksum.getDuration(this.connection, legIndex - 1, false, legIndex, true);
                // Waiting times long enough get a segment of their own
                if ((waitDuration * 100) / this.totalDuration >= percentWaitToShow) {
                    this.icons.addElement(null);
                    this.durations.addElement(waitDuration);
                    this.lineColors.addElement(getResources().getColor(R.color.haf_bargraph_waiting));
                    this.textColors.addElement(getResources().getColor(R.color.haf_bargraph_waiting));
                    this.fillColors.addElement(getResources().getColor(R.color.haf_bargraph_waiting));
                    this.labels.add(null);
                }
            }
            try {
                // Any exception while building this leg's entry is printed, and the loop goes on
                // with the next leg.
                ProductIcons productIcons = new ProductIcons(getContext(), leg);
                Bitmap icon = BitmapFactory.decodeResource(getResources(), this.showIcons ? productIcons.getIconResId() : productIcons.getLargeIconResId());
                // The largest icon over all legs sets the row height and the starting minimum
                // segment width.
                this.iconHeight = Math.max(icon.getHeight(), this.iconHeight);
                this.iconWidth = Math.max(icon.getWidth(), this.iconWidth);
                this.icons.addElement(icon);
                this.durations.addElement(ConnectionChecksum.getDuration(this.connection, legIndex, true, legIndex, false));
                // When getColor2 returns -1 the line falls back to the text color. The fill list
                // keeps the raw -1, which bullet style outlines in onDraw.
                int lineColor = productIcons.getColor2();
                if (lineColor == -1) {
                    lineColor = productIcons.getTextColorValue();
                }
                this.lineColors.addElement(lineColor);
                // A text color of 0 is replaced by the signet text color resource.
                this.textColors.addElement(productIcons.getTextColorValue() != 0 ? productIcons.getTextColorValue() : getContext().getResources().getColor(R.color.haf_product_signet_text));
                this.fillColors.addElement(productIcons.getColor2());
                // Only journeys with a non-empty line name get a label; every other leg adds null,
                // which keeps the lists the same length.
                if (leg instanceof Journey) {
                    String tmpName = ((Journey) leg).getLineName();
                    if (tmpName != null && tmpName.length() > 0) {
                        this.labels.add(tmpName);
                    } else {
                        this.labels.add(null);
                    }
                } else {
                    this.labels.add(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unlike totalDuration, this sums only kept segments, so dropped walks, transfers and
        // short waits take no width.
        for (; i < this.durations.size(); i++) {
            this.totalWeight += this.durations.elementAt(i).intValue();
        }
        this.totalWeight = Math.max(this.totalWeight, 1);
        this.segmentX = new int[(this.icons.size() + 1)];
        // Starts at the widest icon; bullet style may widen it to fit a label.
        this.segmentMinWidth = this.iconWidth;
        // Bar style sets its own height, stroke and text paint and returns early, so no bullet
        // metrics are read and labelHeight is left as it was.
        if (this.styleBar) {
            this.addHeight = (int) getResources().getDimension(R.dimen.haf_route_diagram_bar_style_view_add_height);
            this.strokeWidth = getResources().getDimension(R.dimen.haf_route_diagram_bar_style_stroke_width);
            this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint.setTextSize(this.textSizeLarge);
            this.textPaint.setColor(this.textColorNormal);
            this.textPaint.setShadowLayer(4.0f, 0.0f, 0.0f, this.textColorHint);
            return;
        }
        this.addHeight = (int) getResources().getDimension(R.dimen.haf_route_diagram_bullet_style_view_add_height);
        this.strokeWidth = getResources().getDimension(R.dimen.haf_route_diagram_bullet_style_stroke_width);
        // Line style draws its segments with linePaint at this stroke width.
        this.linePaint.setStrokeWidth(this.strokeWidth);
        if (this.styleBullet) {
            this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint.setTextSize(this.textSizeSmall);
            Paint.FontMetricsInt metrics = this.textPaint.getFontMetricsInt();
            // top is negative, so labelHeight = bottom - top is the full line height, and bottom
            // also serves as the label's side padding.
            this.labelTop = metrics.top;
            this.labelPadding = metrics.bottom;
            this.labelHeight = metrics.bottom - this.labelTop;
            // Width of the sample text "WW00" plus padding on both sides; segments are made at
            // least this wide so a short line name fits.
            int labelSize = ((int) this.textPaint.measureText("WW00")) + (this.labelPadding * 2);
            if (labelSize > this.segmentMinWidth) {
                this.segmentMinWidth = labelSize;
            }
        }
    }

    /**
     * Computes segment boundaries for the current width, then paints segments, icons and labels in
     * that order; in edit mode only super draws.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int left;
        int areaWidth;
        super.onDraw(canvas);
        if (!isInEditMode()) {
            int availableWidth = (getWidth() - getPaddingLeft()) - getPaddingRight();
            int width = availableWidth;
            // Scale the graph relative to the longest connection
            if (this.maxDuration > 0) {
                // For example, totalDuration 60, maxDuration 120 and 400 px available give a 200
                // px graph, so a shorter connection draws shorter.
                width = (this.totalDuration * width) / this.maxDuration;
            }
            this.segmentX[0] = 0;
            left = 0;
            int i;
            // Forward pass: each right edge sits at its cumulative share of width, pushed right to
            // keep segmentMinWidth. With durations 2 and 58, width 300 and minimum 40, the first
            // edge 2 * 300 / 60 = 10 becomes 40, and the second stays 300.
            for (i = 0; i < this.icons.size(); i++) {
                left += this.durations.elementAt(i).intValue();
                this.segmentX[i + 1] = (left * width) / this.totalWeight;
                if (this.segmentX[i + 1] - this.segmentX[i] < this.segmentMinWidth) {
                    this.segmentX[i + 1] = this.segmentX[i] + this.segmentMinWidth;
                }
            }
            // Push segments back from the right so that the graph fits the width
            for (i = this.icons.size(); i >= 0; i--) {
                // Each boundary is capped at width, and the next lower one at this boundary minus
                // segmentMinWidth. With three segments, width 100 and minimum 40, the pass yields
                // 100, 60, 20 and -20 from right to left.
                if (this.segmentX[i] > width) {
                    this.segmentX[i] = width;
                }
                width = this.segmentX[i] - this.segmentMinWidth;
            }
            // Shifting by -segmentX[0] brings the first boundary back to 0. The example above
            // becomes 0, 40, 80 and 120, wider than the 100 available, which clipAtEnd then cuts.
            left = -this.segmentX[0];
            for (i = 0; i <= this.icons.size(); i++) {
                int[] iArr = this.segmentX;
                iArr[i] = iArr[i] + left;
            }
            left = getPaddingLeft();
            int top = getPaddingTop();
            // Vertical center for icons and lines: half of the icon height plus addHeight below
            // the top padding.
            int middle = getPaddingTop() + ((this.iconHeight + this.addHeight) / 2);
            for (i = 0; i < this.icons.size(); i++) {
                // With clipAtEnd, stops at the first segment whose right end, plus half an icon
                // and 2 px, passes the inner width.
                if (this.clipAtEnd && (this.segmentX[i + 1] + left) + ((this.iconWidth / 2) + 2) > (getWidth() - getPaddingLeft()) - getPaddingRight()) {
                    break;
                }
                if (this.styleBar) {
                    // The same 2 px offset is used by every pass, so segments, icons and labels
                    // line up.
                    drawBarSegment(canvas, this.segmentX, top, 2, i, left + 2, middle);
                } else {
                    drawLineSegment(canvas, this.segmentX, i, left + 2, middle);
                }
            }
            for (i = 0; i < this.icons.size(); i++) {
                // Once an icon would reach into the last half icon of space, the ellipsis is drawn
                // in its place and no later icons follow.
                if (this.clipAtEnd && ((this.segmentX[i] + left) + 4) + this.iconWidth > availableWidth - ((this.iconWidth / 2) + 2)) {
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), this.showIcons ? R.drawable.haf_prod_ellipsis : R.drawable.haf_prod_ellipsis_small),
                            (float) ((this.segmentX[i] + left) + 2), (float) (middle - (this.iconHeight / 2)), this.linePaint);
                    break;
                }
                // Wait segments have a null icon and show only their bar or line.
                if (this.icons.elementAt(i) != null) {
                    canvas.drawBitmap(this.icons.elementAt(i), (float) ((this.segmentX[i] + left) + 2), (float) (middle - (this.iconHeight / 2)), this.linePaint);
                }
            }
            for (i = 0; i < this.icons.size(); i++) {
                if (this.styleBar) {
                    String text = this.labels.elementAt(i);
                    if (text != null) {
                        Rect bounds = new Rect();
                        this.textPaint.getTextBounds(text, 0, text.length(), bounds);
                        areaWidth = bounds.width();
                        int height = bounds.height();
                        // Bar labels go to the right of the icon, and only when the room left in
                        // the segment is wider than the text.
                        if (this.segmentX[i + 1] - this.segmentX[i] - this.iconWidth > areaWidth) {
                            canvas.drawText(text, (float) ((left + 2) + (this.segmentX[i] + this.iconWidth)), (float) ((height / 2) + middle), this.textPaint);
                        }
                    }
                } else if (this.styleBullet) {
                    String label = this.labels.elementAt(i);
                    if (label != null) {
                        areaWidth = ((int) this.textPaint.measureText(label)) + (this.labelPadding * 2);
                        // Bullet labels wider than segmentMinWidth are dropped, not clipped;
                        // narrower ones are centered under a wider icon by offsetX.
                        if (areaWidth <= this.segmentMinWidth) {
                            int offsetX = this.iconWidth > areaWidth ? (this.iconWidth - areaWidth) / 2 : 0;
                            this.labelRect.left = (float) (((this.segmentX[i] + left) + 2) + offsetX);
                            this.labelRect.top = (float) ((this.iconHeight + top) + 2);
                            this.labelRect.right = (float) ((((this.segmentX[i] + left) + 2) + areaWidth) + offsetX);
                            this.labelRect.bottom = (float) (((this.iconHeight + top) + 2) + this.labelHeight);
                            // A fill of -1 gets an outline first, with the shared textPaint
                            // switched to STROKE; the FILL step below sets it back.
                            if (!this.hideLabels && this.fillColors.elementAt(i).intValue() == -1) {
                                this.textPaint.setStyle(Paint.Style.STROKE);
                                this.textPaint.setStrokeWidth(1.0f);
                                this.textPaint.setColor(-3026479);
                                canvas.drawRoundRect(this.labelRect, (float) this.labelPadding, (float) this.labelPadding, this.textPaint);
                            }
                            if (!this.hideLabels) {
                                this.textPaint.setStyle(Paint.Style.FILL);
                                this.textPaint.setColor(this.fillColors.elementAt(i).intValue());
                                canvas.drawRoundRect(this.labelRect, (float) this.labelPadding, (float) this.labelPadding, this.textPaint);
                                this.textPaint.setColor(this.textColors.elementAt(i).intValue());
                            }
                            // The baseline is the rect top minus labelTop, which is negative, so
                            // the text sits inside the rect.
                            canvas.drawText(label, (float) ((((this.segmentX[i] + left) + 2) + this.labelPadding) + offsetX), (float) (((this.iconHeight + top) + 2) - this.labelTop), this.textPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws from the icon center at the segment's left boundary to the icon center at its right
     * boundary, in the segment's line color.
     */
    private void drawLineSegment(Canvas canvas, int[] segments, int segment, int startX, int y) {
        this.linePaint.setColor(this.lineColors.elementAt(segment).intValue());
        canvas.drawLine((float) (segments[segment] + startX + (this.iconWidth / 2)), (float) y, (float) (segments[segment + 1] + startX + (this.iconWidth / 2)), (float) y, this.linePaint);
    }

    /**
     * Paints the full segment height in a pastel of its fill color, then a strip strokeWidth tall
     * along the top in the full color.
     */
    private void drawBarSegment(Canvas canvas, int[] segments, int startY, int padding, int segment, int startX, int pastelY) {
        this.linePaint.setColor(NavigationIcons.toPastelColor(this.fillColors.elementAt(segment).intValue()));
        canvas.drawRect((float) (segments[segment] + startX), (float) (startY + padding), (float) (segments[segment + 1] + startX), (float) (getHeight() - padding), this.linePaint);
        this.linePaint.setColor(this.fillColors.elementAt(segment).intValue());
        canvas.drawRect((float) (segments[segment] + startX), (float) (startY + padding), (float) (segments[segment + 1] + startX), (startY + padding) + this.strokeWidth, this.linePaint);
    }

    /**
     * Keeps the measured width; the height is the padding plus the tallest icon, labelHeight and
     * addHeight, all set by initData.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), (getPaddingBottom() + getPaddingTop()) + (this.iconHeight + this.labelHeight) + this.addHeight);
    }

    @Override
    public int getIconHeight() {
        return this.iconHeight;
    }
}
