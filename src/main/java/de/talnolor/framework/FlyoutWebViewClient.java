/*
 * Handles HTTP auth challenges and link clicks in the flyout's WebView. Links are never loaded
 * inside the WebView: each URL is handed to the system as an ACTION_VIEW intent.
 */
package de.talnolor.framework;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FlyoutWebViewClient extends WebViewClient {
    final FlyoutInitializer initializer;

    FlyoutWebViewClient(FlyoutInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onReceivedHttpAuthRequest (WebView view,  @NonNull HttpAuthHandler handler, String host, String realm) {
        // Hosts starting with one fixed prefix get a fixed credential pair; every other host gets
        // the default WebViewClient handling.
        if(host.startsWith("staging.routeinfo.example")) {
            handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A URL that no installed app can open raises ActivityNotFoundException, which is
        // swallowed, so the click does nothing.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        try {
            initializer.owner.talnolorContext.getTalnolorApp().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app handles this link; ignore it
        }
        // Returning true keeps the WebView from loading the URL itself, even when no app took it.
        return true;
    }
}
