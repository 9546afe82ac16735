/*
 * Helper View that, once attached to a window, removes the TabFragment's tabHost as a touch-mode
 * listener from the tabHost's view tree observer.
 */
package de.talnolor.framework;

import android.content.Context;
import android.view.View;

class TabHostAttachView extends View {

    final TabFragment screen;

    TabHostAttachView(TabFragment screen, Context context) {
        super(context);
        this.screen = screen;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        screen.tabHost.getViewTreeObserver().removeOnTouchModeChangeListener(screen.tabHost);
    }

}
