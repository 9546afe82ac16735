/*
 * On every global layout pass of the wagon plan view, posts a re-render of the web page to the UI
 * thread.
 */
package de.talnolor.ui.editors;

import android.view.ViewTreeObserver;

class WagonPlanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WagonPlanScreen screen;

    WagonPlanLayoutListener(WagonPlanScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        screen.talnolorContext.getTalnolorApp().runOnUiThread(new ReRenderRunnable(this));
    }
}
