/*
 * WebView client that loads URLs containing the tile host inside this WebView itself. All other
 * URLs get the default WebViewClient handling.
 */
package de.talnolor.android.map2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OsmWebViewClient extends WebViewClient
{
    final MapScreen mapView;

    OsmWebViewClient(MapScreen mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        boolean ret = false;

        // Returning true tells the WebView that this code has handled the load.
        if (url.contains("tilehost.example"))
        {
            view.loadUrl(url);
            ret = true;
        }
        else
        {
            ret = super.shouldOverrideUrlLoading(view, url);
        }

        return ret;
    }
}
