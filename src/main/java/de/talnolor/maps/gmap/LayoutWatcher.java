/*
 * Replays a camera request deferred by PendingMapUpdate: after one layout pass it hands
 * pendingEvent to dispatchEvent if the view is sized and visible.
 */
package de.talnolor.maps.gmap;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    final GoogleMapFragment fragment;

    LayoutWatcher(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver observer = fragment.getView().getViewTreeObserver();
        // Removed at once, so each registration fires only one time.
        observer.removeOnGlobalLayoutListener(this);
        if (fragment.isViewSized() && fragment.getView().getVisibility() == View.VISIBLE && fragment.pendingEvent != null) {
            fragment.dispatchEvent(fragment.pendingEvent);
        }
    }
}
