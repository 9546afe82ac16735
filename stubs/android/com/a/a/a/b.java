package com.a.a.a;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Stand-in for the ProGuard-named gesture library's move detector (com.a.a.a.b): follows the focus
 * point (the mean of all pointers) of a touch gesture and tells its listener (c) when a move
 * begins, at each step and when it ends; b() is the focus shift of the last step.
 */
public class b {
    private final c listener;
    private final PointF delta = new PointF();
    private float focusX, focusY;
    private boolean moving;

    public b(Context context, c listener) {
        this.listener = listener;
    }

    public PointF b() {
        return delta;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        int skip = pointerUp ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float x = count > 0 ? sumX / count : focusX;
        float y = count > 0 ? sumY / count : focusY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moving = listener.b(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    delta.set(x - focusX, y - focusY);
                    listener.a(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moving) {
                    listener.c(this);
                }
                moving = false;
                break;
            default:
                break;
        }
        focusX = x;
        focusY = y;
        return true;
    }
}
