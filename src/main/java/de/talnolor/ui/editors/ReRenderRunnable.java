/*
 * Asks the wagon plan page to re-render through a JavaScript URL, skipping the call while the
 * screen has no web view.
 */
package de.talnolor.ui.editors;

class ReRenderRunnable implements Runnable {
    final WagonPlanLayoutListener layoutListener;

    ReRenderRunnable(WagonPlanLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        if (layoutListener.screen.webView != null) {
            // re-render
            layoutListener.screen.webView.loadUrl("javascript:Talnolor.Modules.Ewsa.reRender()");
        }
    }
}
