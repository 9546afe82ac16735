package de.talnolor.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

import de.talnolor.framework.FlingHandler;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TalnolorBaseApp app;

    /**
     * Erzeugt einen neuen FlingGestureListener.
     *
     * @param caller der aufrufende Listener
     */
    FlingGestureListener(TalnolorBaseApp caller) {
        app = caller;
    }

    /**
     * Reicht eine Fling-Geste an das oberste Fragment weiter, falls es sie verarbeiten kann.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returns false, so the fling stays unhandled, unless the top fragment is a FlingHandler.
        // getTopFragment is called twice and must return the same fragment both times.
        return (app.getTopFragment(false) instanceof FlingHandler) &&
                ((FlingHandler) app.getTopFragment(false)).handleFling(e1, e2, velocityX, velocityY);
    }
}
