package de.talnolor.android.map2.googlemaps;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A one-shot layout listener: it unregisters itself before zooming to the bounds, so later layouts
 * do not zoom again.
 */
class LayoutWaitListener
        implements ViewTreeObserver.OnGlobalLayoutListener
{
    final GoogleMapController controller;
    final int left;
    final int top;
    final int right;
    final int bottom;
    final View view;

    LayoutWaitListener(GoogleMapController controller,
            int left, int top, int right, int bottom, View view)
    {
        super();
        this.controller = controller;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.view = view;
    }

    @Override
    public void onGlobalLayout()
    {
        controller.mapView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);

        // Zooms to the bounds without animation.
        controller.zoomToBounds(left, top, right, bottom,
                view, false);
    }
}
