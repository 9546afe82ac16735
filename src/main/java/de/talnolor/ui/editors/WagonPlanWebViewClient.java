/*
 * Marks the wagon plan page as loaded when the web view finishes it, which enables position
 * markers and refresh.
 */
package de.talnolor.ui.editors;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WagonPlanWebViewClient extends WebViewClient {
    final WagonPlanScreen screen;

    WagonPlanWebViewClient(WagonPlanScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        screen.pageLoaded = true;
    }
}
