/*
 * Waits until the owner's line view is laid out. Right before the next draw, it unregisters itself
 * so it fires once, redraws the progress, and returns true so the draw goes ahead.
 */
package de.talnolor.framework;

import android.view.ViewTreeObserver;

class RedrawOnPreDrawListener
implements ViewTreeObserver.OnPreDrawListener {
    final PerlLineView owner;

    RedrawOnPreDrawListener(PerlLineView perlLineView) {
        this.owner = perlLineView;
    }

    @Override
    public boolean onPreDraw() {
        this.owner.lineView.getViewTreeObserver().removeOnPreDrawListener(this);
        this.owner.refreshLineView();
        return true;
    }
}
