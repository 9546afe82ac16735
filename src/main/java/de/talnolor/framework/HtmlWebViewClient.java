/*
 * Handles link clicks and page completion for the WebView of an HtmlMessageDialog. Registered
 * actions run in place, other links open in an external app, and the progress bar is hidden once a
 * page loads.
 */
package de.talnolor.framework;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HtmlWebViewClient extends WebViewClient {
    final HtmlMessageDialog dialog;

    HtmlWebViewClient(HtmlMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Keys must match the clicked URL exactly; unmatched links go out as a VIEW intent.
        // Returning true in both cases keeps the WebView from navigating by itself.
        if (this.dialog.actions == null || !this.dialog.actions.containsKey(url)) {
            try {
                this.dialog.talnolorContext.getTalnolorApp().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // no installed app handles this link; ignore it
            }
        } else {
            this.dialog.actions.get(url).run();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.dialog.progressBar != null) {
            this.dialog.progressBar.setVisibility(View.GONE);
            // Clearing the reference makes later page loads skip this step.
            this.dialog.progressBar = null;
        }
        super.onPageFinished(view, url);
    }
}
