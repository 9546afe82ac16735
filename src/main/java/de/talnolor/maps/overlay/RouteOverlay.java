/*
 * Draws the route by projecting each point to the screen and joining the results into one path,
 * then painting that path once or twice with a single shared Paint. When outlined, the outline
 * pass runs first and the main line is drawn over it. Nothing is drawn in the shadow pass, for
 * fewer than two points, or when any point fails to project.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.view.MapView;

import java.util.List;

/**
 * Draws a route as a line of the given width and colour, over an outline of the given height
 * (width of the outline) and style (its colour) when one is given.
 */
public class RouteOverlay extends MapOverlay {
    private final List<GeoPoint> points;
    private final int color;
    private final int style;
    private final boolean outlined;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float width;
    private float height;

    public RouteOverlay(Context context, List<GeoPoint> points, float width, int color) {
        this(context, points, width, color, 0, 0, false);
    }

    public RouteOverlay(Context context, List<GeoPoint> points, float width, int color, float height, int style) {
        this(context, points, width, color, height, style, true);
    }

    /**
     * The outlined flag decides whether draw paints the outline pass. The short constructor passes
     * false along with a zero height and style, so those values are never used for it.
     */
    private RouteOverlay(Context context, List<GeoPoint> points, float width, int color, float height, int style,
                         boolean outlined) {
        this.points = points;
        this.width = width;
        this.color = color;
        this.height = height;
        this.style = style;
        this.outlined = outlined;
        // Round caps and joins give thick strokes rounded ends and corners instead of square ones.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * The drawing order among the overlays (see MapOverlay.setZIndex).
     */
    public void setRotation(int order) {
        setZIndex(order);
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // A path needs at least two points to form a segment.
        if (shadow || points == null || points.size() < 2) {
            return;
        }
        Path path = new Path();
        for (GeoPoint point : points) {
            Point p = mapView.getProjection().toScreenPoint(point, null);
            // One point that cannot be projected drops the whole route for this frame, so no
            // partial line is drawn.
            if (p == null) {
                return;
            }
            if (path.isEmpty()) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        // The same Paint serves both passes, so colour and stroke width are set again before each
        // drawPath. The outline shows only where height is larger than width.
        if (outlined) {
            paint.setColor(style);
            paint.setStrokeWidth(height);
            canvas.drawPath(path, paint);
        }
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
    }
}
