/*
 * Builds the content of an HtmlMessageDialog: a vertical LinearLayout holding a WebView and a
 * large progress bar below it. The WebView is filled from the dialog's url, message, title and
 * optional image. The loader also registers the dialog's back command and listener. It hands page
 * events to HtmlWebViewClient, which hides the progress bar once loading finishes. The dialog's
 * constructor hands it to the UI thread, where its views are created.
 */
package de.talnolor.framework;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;

import de.talnolor.android.ViewFactory;
import de.talnolor.main.TalnolorUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class HtmlContentLoader implements Runnable {
    final HtmlMessageDialog dialog;
    final ActionListener listener;

    HtmlContentLoader(HtmlMessageDialog dialog, ActionListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void run() {
        String title = dialog.getTitleText();
        String msg = dialog.getMessage();
        BitmapLoader il = dialog.getImageSource();
        String url = dialog.getUrl();
        dialog.contentLayout = null;
        String content = dialog.convertNewlines(msg);
        // backCommand is of abort kind, so addCommand stores it as the fragment's back command
        // instead of a menu item; back and cancel then deliver it to the listener.
        dialog.addCommand(dialog.backCommand);
        dialog.setCommandListener(listener);
        dialog.contentLayout = new LinearLayout(dialog.talnolorContext.getTalnolorApp());
        dialog.contentLayout.setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(dialog.talnolorContext.getTalnolorApp());
        if (url != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            // The message text, with newlines as <br>, goes into the query string only when it is
            // non-empty; for example, message "a\nb" gives url + "?a<br>b".
            webView.loadUrl(url + (content.length() > 0 ? "?" + content : ""));
        } else {
            // A message that already contains an <html> tag is loaded as given, without newline
            // conversion.
            if (!(msg.contains("<html>") || msg.contains("<HTML>"))) {
                if (il == null) {
                    msg = "<html><head><title>" + title + "</title></head><body>" + content + "</body></html>";
                } else {
                    try {
                        Bitmap imageBitmap = il.getBitmap2();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The image is embedded inline as a base64 PNG data URI, so the page needs
                        // no file or network access. If writing the stream fails, the page is
                        // built without the image.
                        imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byte_arr = new byte[stream.size()];
                        byte_arr = stream.toByteArray();
                        stream.close();
                        msg = "<html><head><title>" + title + "</title></head><body>" + content + "<div align=center><img src=\"data:image/png;base64," + TalnolorUtil.encodeBase64(byte_arr) + "\" /></div></body></html>";
                    } catch (IOException e) {
                        msg = "<html><head><title>" + title + "</title></head><body>" + content + "</body></html>";
                    }
                }
            }
            webView.loadDataWithBaseURL(null, msg, "text/html", "UTF-8", null);
        }
        dialog.contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.contentLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        dialog.progressBar = ViewFactory.createLargeProgressBar(dialog.talnolorContext.getTalnolorApp());
        dialog.contentLayout.addView(dialog.progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        webView.setWebViewClient(new HtmlWebViewClient(dialog));
        webView.requestFocus();
    }
}
