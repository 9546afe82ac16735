/*
 * A one-time pre-draw hook. Once the view's contentView exists, it unregisters itself and applies
 * the first text style, cancelling that draw pass when applyFirstTextStyle returns true.
 */
package de.talnolor.framework;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PerlLineView fragment;

    PreDrawListener(PerlLineView fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        boolean result13 = true;
        // Until contentView is set, the listener stays registered and lets each draw proceed.
        if (this.fragment.contentView != null) {
            this.fragment.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
            if (this.fragment.applyFirstTextStyle()) {
                result13 = false;
            }
        }
        return result13;
    }
}
