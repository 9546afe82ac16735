/*
 * Sends a wagon position to the wagon plan page as a JavaScript URL, doing nothing until the page
 * has finished loading.
 */
package de.talnolor.ui.editors;

import java.util.Locale;

class PositionMarkerRunnable implements Runnable {
    final WagonPlanScreen screen;
    final int position;

    PositionMarkerRunnable(WagonPlanScreen screen, int position) {
        this.screen = screen;
        this.position = position;
    }

    @Override
    public void run() {
        if (screen.pageLoaded) {
            // Locale.ENGLISH keeps the %d digits plain ASCII, e.g. 42 becomes [42].
            String call = String.format(Locale.ENGLISH, "javascript:Talnolor.ps.pub('/ewsa/setPositionMarker/hfs_boardContainer',[%d]);", position);
            screen.webView.loadUrl(call);
        }
    }
}
