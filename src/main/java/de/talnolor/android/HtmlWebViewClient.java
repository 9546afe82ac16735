package de.talnolor.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands every link of a web view made by ViewFactory.createWebView to the system as an ACTION_VIEW
 * intent, so the text view itself never navigates away.
 */
class HtmlWebViewClient extends WebViewClient
{
    final Context context;

    HtmlWebViewClient(Context context)
    {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (ActivityNotFoundException e)
        {
            // no installed app handles this link; ignore it
        }
        return true;
    }
}
