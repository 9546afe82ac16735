/*
 * One-shot layout listener that showKeyboard registers while the input field has no size yet; on
 * the next layout pass it retries showKeyboard and unregisters itself.
 */
package de.talnolor.ui.editors;

import android.view.ViewTreeObserver;

import de.talnolor.util.AndroidUtils;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LocationSearchScreen owner;

    LayoutChangeListener(LocationSearchScreen owner) { this.owner = owner; }

    @SuppressWarnings("deprecation") @Override public void onGlobalLayout()
    {
        owner.showKeyboard();
        // Below API 16 only the older, deprecated removal method exists.
        if (AndroidUtils.getSdkVersion() < 16) {
            owner.inputField.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            owner.inputField.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
