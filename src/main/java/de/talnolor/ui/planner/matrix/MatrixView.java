/*
 * Draws the connection matrix on a canvas and turns touches into scrolling and taps. The setters
 * only store state and call invalidate, so each change is painted by the next onDraw. That pass
 * derives one shared time scale from the earliest start and the latest end over all columns. The
 * horizontal offset is the single scroll state: scrollTo, its animator, onScroll, prepended
 * columns and tap hit-testing all read or write it, and clamp keeps it within the column strip. A
 * scrollTo made before layout is parked in pendingColumn until onSizeChanged.
 */
package de.talnolor.ui.planner.matrix;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows connections as columns on a vertical time axis: each section is a block from its
 * departure to its arrival in the product colour, with duration, changes and price below the
 * column. The columns scroll sideways; arrows at both ends page to earlier and later
 * connections, and a tap on a column reports its index.
 */
public class MatrixView extends View implements GestureDetector.OnGestureListener,
        ValueAnimator.AnimatorUpdateListener {

    /**
     * This is 3,600,000 ms; the time axis is widened to multiples of it.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * The list order is the left-to-right column order, and an index in it is what onColumnTap
     * reports.
     */
    private final List<MatrixConnection> connections = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    /**
     * The density is read once; every size below is in dp times this value, so at density 2 a
     * column is 144 px wide.
     */
    private final float density;

    private OnColumnTapListener columnTapListener;
    private OnEarlierTapListener earlierTapListener;
    private OnLaterTapListener laterTapListener;

    private boolean loading;
    private boolean errorVisible;
    private String errorText;
    private boolean earlierVisible;
    private boolean laterVisible;
    private Calendar searchDate;
    private Calendar currentTime;

    /**
     * Horizontal scroll position of the columns in pixels.
     */
    private float offset;
    /**
     * Column to scroll to once the view has a size, or -1.
     */
    private int pendingColumn = -1;
    /**
     * This holds the running scroll animation, if any. It is cancelled on a new scrollTo and on
     * touch down, so that no two writers change the offset at once.
     */
    private ValueAnimator scroller;

    public MatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, this);
    }

    public void setOnColumnTapListener(OnColumnTapListener listener) {
        columnTapListener = listener;
    }

    public void setOnEarlierTapListener(OnEarlierTapListener listener) {
        earlierTapListener = listener;
    }

    public void setOnLaterTapListener(OnLaterTapListener listener) {
        laterTapListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Starting a load hides any error. When the load ends, the error stays hidden until
        // setErrorVisible(true) is called again.
        if (loading) {
            errorVisible = false;
        }
        invalidate();
    }

    public void setErrorVisible(boolean visible) {
        errorVisible = visible;
        invalidate();
    }

    public void setErrorText(String text) {
        errorText = text;
        invalidate();
    }

    public void setVisibilityEarlier(boolean visible) {
        earlierVisible = visible;
        invalidate();
    }

    public void setVisibilityLater(boolean visible) {
        laterVisible = visible;
        invalidate();
    }

    public void setSearchDate(Calendar date) {
        searchDate = date;
        invalidate();
    }

    public void setCurrentTime(Calendar time) {
        currentTime = time;
        invalidate();
    }

    /**
     * Replaces all columns.
     */
    public void setMatrixConnections(List<MatrixConnection> list) {
        connections.clear();
        connections.addAll(list);
        errorVisible = false;
        // A full replacement scrolls back to the first column.
        offset = 0;
        invalidate();
    }

    /**
     * Adds columns before (earlier) or after (later) the present ones; the columns in view stay
     * in place.
     */
    public void setMatrixConnections(List<MatrixConnection> list, boolean before) {
        if (before) {
            connections.addAll(0, list);
            // The offset moves by the width of the new columns, so the columns already in view
            // keep their position on screen. For example, 3 new columns at density 2 add 432 px.
            // The offset is not clamped here; the next scroll clamps it.
            offset += list.size() * columnWidth();
        } else {
            // Appended columns lie to the right, so the offset stays unchanged.
            connections.addAll(list);
        }
        errorVisible = false;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Shows the given column at once.
     */
    public void scrollTo(int column) {
        scrollTo(column, 0);
    }

    /**
     * Scrolls the columns until the given one is in view, taking the given milliseconds; the
     * view's own pixel scrolling is not used.
     */
    @Override
    public void scrollTo(int column, int duration) {
        // Before layout the width is 0 and clamp cannot work, so the column is stored.
        // onSizeChanged replays it with duration 0, which drops the requested animation.
        if (getWidth() == 0) {
            pendingColumn = column;
            return;
        }
        // Example: column 5 at 144 px gives 720. This is cut to the largest offset, so the last
        // column ends at the right edge instead of leaving empty space.
        float target = clamp(column * columnWidth());
        // The running animation is stopped before a new one starts or the offset is set directly.
        if (scroller != null) {
            scroller.cancel();
        }
        if (duration <= 0) {
            offset = target;
            invalidate();
        } else {
            // The animation runs from the present offset, so an interrupted scroll continues
            // smoothly; each frame arrives in onAnimationUpdate.
            scroller = ValueAnimator.ofFloat(offset, target);
            scroller.setDuration(duration);
            scroller.addUpdateListener(this);
            scroller.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        offset = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingColumn >= 0 && w > 0) {
            int column = pendingColumn;
            // The pending column is cleared before the call, so scrollTo does not store it again.
            pendingColumn = -1;
            scrollTo(column, 0);
        }
    }

    private float columnWidth() {
        return 72 * density;
    }

    private float axisWidth() {
        return 40 * density;
    }

    private float arrowWidth() {
        return 32 * density;
    }

    private float contentLeft() {
        // At density 2 this is 80 px for the axis, plus 64 px when the earlier arrow shows.
        return axisWidth() + (earlierVisible ? arrowWidth() : 0);
    }

    private float contentRight() {
        return getWidth() - (laterVisible ? arrowWidth() : 0);
    }

    private float clamp(float value) {
        // The largest offset is the strip width minus the visible width. Example: 10 columns at
        // 144 px give 1440; a 1080 px view with both arrows shows 1016 - 144 = 872 px, so the
        // range is 0 to 568. When all columns fit, max is negative and the range becomes 0 to 0.
        float max = connections.size() * columnWidth() - (contentRight() - contentLeft());
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 12 * density;
        float headerHeight = 2 * textSize;
        // The footer holds the three text rows. Their baselines fall 1, 2.1 and 3.2 text sizes
        // below bottom, which is within 3.5.
        float footerHeight = 3.5f * textSize;
        float top = headerHeight;
        float bottom = getHeight() - footerHeight;
        float left = contentLeft();
        float right = contentRight();
        paint.setTextSize(textSize);

        if (searchDate != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(DateFormat.getDateFormat(getContext()).format(searchDate.getTime()),
                    4 * density, textSize * 1.3f, paint);
        }

        // Columns with no sections are left out of the range. If every column is empty, min stays
        // above max and nothing is drawn on the axis.
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        for (MatrixConnection con : connections) {
            if (!con.sections.isEmpty()) {
                min = Math.min(min, con.getStart());
                max = Math.max(max, con.getEnd());
            }
        }
        // The axis and columns are also skipped when all sections start and end at one instant, or
        // when the view is too short for header and footer.
        if (min < max && bottom > top) {
            // The range is widened to whole hours. For example, 08:20 becomes 08:00 and 10:05
            // becomes 11:00, while an exact hour stays as it is because of the outer % HOUR. The
            // rounding works on epoch milliseconds, so the lines fall on whole UTC hours.
            min -= min % HOUR;
            max += (HOUR - max % HOUR) % HOUR;
            // The scale is in pixels per millisecond: 3 hours over 600 px gives 600 / 10,800,000.
            float scale = (bottom - top) / (max - min);

            // hour lines and their labels on the axis
            Calendar hour = Calendar.getInstance();
            paint.setTextAlign(Paint.Align.LEFT);
            // The hour lines are drawn before the clip, so they run across the full width, under
            // the arrows.
            for (long t = min; t <= max; t += HOUR) {
                float y = top + (t - min) * scale;
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(axisWidth(), y, getWidth(), y, paint);
                hour.setTimeInMillis(t);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(DateFormat.format("kk:mm", hour).toString(), 2 * density,
                        y + textSize / 3, paint);
            }

            canvas.save();
            // The clip cuts partly scrolled columns at the content edges, so they never cover the
            // axis or the arrows. restore below undoes it.
            canvas.clipRect(left, 0, right, getHeight());
            float width = columnWidth();
            float pad = 4 * density;
            RectF block = new RectF();
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < connections.size(); i++) {
                float x = left + i * width - offset;
                // Columns wholly outside the visible strip are skipped.
                if (x + width < left || x > right) {
                    continue;
                }
                MatrixConnection con = connections.get(i);
                for (MatrixConSection section : con.sections) {
                    // pad insets the block on both sides and also serves as its corner radius.
                    block.set(x + pad, top + (section.start - min) * scale, x + width - pad,
                            top + (section.end - min) * scale);
                    paint.setColor(section.color);
                    canvas.drawRoundRect(block, pad, pad, paint);
                    float y = block.top + pad;
                    // The icon is drawn only if the block is taller than the icon plus two pads.
                    // The label follows below the icon, and only if one text line still fits.
                    if (section.icon != null && block.height() > section.icon.getHeight() + 2 * pad) {
                        canvas.drawBitmap(section.icon, block.centerX() - section.icon.getWidth() / 2f, y, null);
                        y += section.icon.getHeight();
                    }
                    if (section.label != null && block.bottom - y > textSize) {
                        paint.setColor(Color.WHITE);
                        canvas.drawText(section.label, block.centerX(), y + textSize, paint);
                    }
                }
                paint.setColor(Color.BLACK);
                float y = bottom + textSize;
                String[] texts = {con.timeText, con.changesText, con.priceText};
                for (String text : texts) {
                    // A null text is skipped, but its row is still advanced, so the rows line up
                    // across columns.
                    if (text != null) {
                        canvas.drawText(text, x + width / 2, y, paint);
                    }
                    y += textSize * 1.1f;
                }
            }
            canvas.restore();

            if (currentTime != null) {
                long now = currentTime.getTimeInMillis();
                // The now line is drawn after restore, so it is not clipped, and only when now
                // lies within the rounded axis range.
                if (now >= min && now <= max) {
                    float y = top + (now - min) * scale;
                    paint.setColor(Color.RED);
                    paint.setStrokeWidth(2 * density);
                    canvas.drawLine(axisWidth(), y, getWidth(), y, paint);
                    // The stroke width goes back to 0, a hairline, so the hour lines on the next
                    // draw stay thin.
                    paint.setStrokeWidth(0);
                }
            }
        }

        paint.setTextSize(2 * textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        if (earlierVisible) {
            canvas.drawText("\u2039", axisWidth() + arrowWidth() / 2, getHeight() / 2f, paint);
        }
        if (laterVisible) {
            canvas.drawText("\u203A", getWidth() - arrowWidth() / 2, getHeight() / 2f, paint);
        }
        // The loading mark takes precedence over the error text; the error shows only when not
        // loading and a text is set.
        if (loading) {
            canvas.drawText("\u2026", getWidth() / 2f, getHeight() / 2f, paint);
        } else if (errorVisible && errorText != null) {
            paint.setTextSize(textSize * 1.3f);
            canvas.drawText(errorText, getWidth() / 2f, getHeight() / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector gets every event first; the view's default handling runs only if
        // the detector did not consume it.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (scroller != null) {
            scroller.cancel();
        }
        // Returning true claims the down event, so the detector also receives the following moves
        // and the up.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        // A tap left of the content lands on the axis, which is ignored, or on the earlier arrow
        // (x from axisWidth on).
        if (x < contentLeft()) {
            if (earlierVisible && x >= axisWidth() && earlierTapListener != null) {
                earlierTapListener.onEarlierTap();
            }
        } else if (x > contentRight()) {
            if (laterVisible && laterTapListener != null) {
                laterTapListener.onLaterTap();
            }
        } else {
            // Example: x = 300, content left 144, offset 568, width 144 gives (300 - 144 + 568) /
            // 144 = 5.03, which is column 5.
            int column = (int) ((x - contentLeft() + offset) / columnWidth());
            // A tap past the last column, when the columns do not fill the width, reports nothing.
            if (column < connections.size() && columnTapListener != null) {
                columnTapListener.onColumnTap(column);
            }
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is positive when the finger moves left, which moves later columns into view;
        // clamp keeps the offset in range.
        offset = clamp(offset + distanceX);
        invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are not handled, so scrolling stops when the finger lifts.
        return false;
    }
}
