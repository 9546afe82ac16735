package de.talnolor.ui.editors;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import de.talnolor.android.ActivityResultListener;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;

/**
 * Generic web view screen
 */
public class WebViewScreen extends TalnolorFragment implements ActivityResultListener {
    WebView webView;
    String url;
    /**
     * Taken from appEnv at construction and used to build the root layout.
     */
    Context context;

    /**
     * Create a new web view screen around a created web view instance
     * @param appEnv application environment this screen's context will attach to
     * @param returnScreen page to return to when pressing back
     * @param webView web view instance to render
     * @param title title of the created page
     * @param url url to reload when navigating back, or null to use the web view's history
     */
    public WebViewScreen(AppEnvironment appEnv, TalnolorFragment returnScreen, WebView webView, String title, String url) {
        super(appEnv);
        this.webView = webView;
        this.url = url;
        this.context = appEnv.getContext();
        // Commands are added to this screen itself, so back acts on its own web view.
        setCommandListener(new WebViewActionHandler(this, this, returnScreen));
        // A null or empty title keeps the default title.
        if (title != null && title.length() > 0) {
            setTitle(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The web view passed in is reused, not copied, on each call.
        FrameLayout rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout layout = (LinearLayout) talnolorContext.getTalnolorApp().getLayoutInflater().inflate(R.layout.haf_content_view, null);
        // Padding is cleared so the web view fills the content area edge to edge.
        layout.setPadding(0, 0, 0, 0);
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // webView must have no parent here; addView throws IllegalStateException otherwise.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));

        rootLayout.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        return rootLayout;
    }
}
