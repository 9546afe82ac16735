/*
 * Lifecycle calls are empty here, so the view draws and takes touches without onCreate or
 * onResume, while the Google Maps MapView shows its map only after they are forwarded.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * Stand-in for Google Maps' MapView: the view of one stand-in map. getMap() gives the map;
 * onCreate, onSaveInstanceState, onResume, onPause, onDestroy and onLowMemory are the lifecycle
 * calls the callers forward, which the stand-in needs none of. It draws a plain background (by map type),
 * the polylines as lines and the markers as dots, and reports taps, long presses and drags to the
 * map.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public MapView(Context context) {
        this(context, null);
    }

    /**
     * The options are ignored here, while Google Maps applies them, such as zoom controls, to the
     * map.
     */
    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        map = new GoogleMap(this);
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                map.onScroll(dx, dy);
                return true;
            }
        });
    }

    public GoogleMap getMap() {
        return map;
    }

    public void onCreate(Bundle state) {
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int type = map.getMapType();
        canvas.drawColor(type == 0 ? Color.WHITE : type == 1 ? Color.rgb(236, 232, 224) : Color.rgb(90, 110, 90));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : map.getPolylines()) {
            if (!line.isVisible()) {
                continue;
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                Point from = map.toScreen(points.get(i - 1));
                Point to = map.toScreen(points.get(i));
                canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMarkers()) {
            if (!marker.isVisible()) {
                continue;
            }
            Point at = map.toScreen(marker.getPosition());
            paint.setColor(Color.rgb(200, 30, 30));
            canvas.drawCircle(at.x, at.y, radius, paint);
        }
    }
}
