package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.data.GisLocation;
import de.talnolor.data.TalnolorDataTypes;

/**
 * The vertical line of a connection row with its perl (dot) for a stop. The perl type decides
 * which part of the line is drawn: START and END end the line at the dot, CHANGE and STOPOVER
 * run through it, LINE and WALK have no dot (WALK is dotted). The top part given by the recolor
 * percentage is drawn in the expired colour.
 */
public class PerlView extends View {

    private PerlType perlType = PerlType.LINE;
    private int perlColorNormal;
    private int perlColorExpired;
    /**
     * Line on the open side of a START or END perl: above START, below END.
     */
    private boolean openLine;
    private int openLineColor;
    private int recolorPercentage = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PerlView(Context context) {
        this(context, null);
    }

    public PerlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PerlView, 0, 0);
        try {
            perlColorNormal = a.getColor(R.styleable.PerlView_perlColorNormal, 0xff808080);
            perlColorExpired = a.getColor(R.styleable.PerlView_perlColorExpired, 0xffc0c0c0);
            perlType = PerlType.fromTypeId(a.getInt(R.styleable.PerlView_perlType, PerlType.LINE.getTypeId()));
        } finally {
            a.recycle();
        }
    }

    /**
     * Walk-like legs get the dotted walk line, any other individual transport a plain line.
     */
    public static PerlType perlTypeFor(GisLocation gis) {
        if (gis == null) {
            return PerlType.LINE;
        }
        TalnolorDataTypes.IVGisType type = gis.getGisType();
        if (type == TalnolorDataTypes.IVGisType.WALK || type == TalnolorDataTypes.IVGisType.TRANSFER) {
            return PerlType.WALK;
        }
        return PerlType.LINE;
    }

    public void setPerlType(PerlType perlType) {
        this.perlType = perlType;
        post(new PerlFirstInvalidateTask(this));
    }

    public void setPerlColorNormal(int color) {
        this.perlColorNormal = color;
        post(new PerlSecondInvalidateTask(this));
    }

    public void setLineColor(boolean showLine, int color) {
        this.openLine = showLine;
        this.openLineColor = color;
        post(new PerlThirdInvalidateTask(this));
    }

    /**
     * @param percentage 0..100 of the height, from the top, drawn in the expired colour
     */
    public void setRecolorPercentage(int percentage) {
        if (this.recolorPercentage != percentage) {
            this.recolorPercentage = percentage;
            post(new PerlFourthInvalidateTask(this));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float cx = width / 2f;
        float cy = height / 2f;
        float lineWidth = Math.max(2f, width / 6f);
        float radius = Math.min(width / 2f - 1f, lineWidth * 2f);
        float expiredY = recolorPercentage < 0 ? 0f : height * recolorPercentage / 100f;

        paint.setStrokeWidth(lineWidth);
        paint.setPathEffect(perlType == PerlType.WALK ? new DashPathEffect(new float[]{lineWidth, lineWidth}, 0) : null);

        boolean lineAbove = perlType != PerlType.START || openLine;
        boolean lineBelow = perlType != PerlType.END || openLine;
        if (lineAbove) {
            int color = perlType == PerlType.START ? openLineColor : perlColorNormal;
            drawLine(canvas, cx, 0f, cy, color, expiredY);
        }
        if (lineBelow) {
            int color = perlType == PerlType.END ? openLineColor : perlColorNormal;
            drawLine(canvas, cx, cy, height, color, expiredY);
        }
        if (perlType != PerlType.LINE && perlType != PerlType.WALK) {
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(cy < expiredY ? perlColorExpired : perlColorNormal);
            canvas.drawCircle(cx, cy, perlType == PerlType.STOPOVER ? radius * 0.6f : radius, paint);
        }
    }

    private void drawLine(Canvas canvas, float x, float fromY, float toY, int color, float expiredY) {
        paint.setStyle(Paint.Style.STROKE);
        float split = Math.max(fromY, Math.min(toY, expiredY));
        if (split > fromY) {
            paint.setColor(perlColorExpired);
            canvas.drawLine(x, fromY, x, split, paint);
        }
        if (toY > split) {
            paint.setColor(color);
            canvas.drawLine(x, split, x, toY, paint);
        }
    }
}
