package de.talnolor.framework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Hashtable;

import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.UrlBuilder;

/**
 * Screen that shows one web page in a WebView.
 * <p>
 * Links registered with {@link #addAction(String, Runnable)} run their Runnable instead of
 * loading. Links of the app scheme given to the long constructor are handed to the app as a VIEW
 * intent; with {@code externalLinks} every other link leaves to the browser. Subclasses can take
 * over URLs in {@link #handleUrl(String)}. Back walks the page history first, then returns to the
 * parent screen (or leaves the stack when there is none).
 */
public class WebPageScreen extends TalnolorFragment implements ActionListener {

    /** Leaves the page (or goes one page back in its history). */
    public final ActionCommand backCommand = new ActionCommand(ResourceStrings.getString("CMD_BACK"), ActionCommand.TYPE_ABORT, 1);
    /** Opens the live/punctuality page; only offered when the screen is built with the ontime flag. */
    protected final ActionCommand ontimeCommand = new ActionCommand(ResourceStrings.getString("LINELIVEMAP_ONTIME"), ActionCommand.TYPE_SCREEN, 1);
    private final ActionCommand refreshCommand = new ActionCommand(ResourceStrings.getString("CMD_CR_UPDATE"), ActionCommand.TYPE_REFRESH, 2);

    protected final TalnolorFragment parent;
    private final String startUrl;
    private final String userAgent;
    private final boolean externalLinks;
    private final String appScheme;
    private final Hashtable<String, Runnable> actions = new Hashtable<String, Runnable>();

    private ActionCommand currentBack;
    private String currentUrl;
    private boolean clearHistoryOnLoad;
    WebView webView;
    ProgressBar progressBar;
    private FrameLayout rootView;

    public WebPageScreen(AppEnvironment app, TalnolorFragment parent, String url, String title, boolean ontime) {
        this(app, parent, url, title, ontime, null, false, null);
    }

    /**
     * @param ontime        offer the "ontime" command in the menu
     * @param userAgent     user agent sent with the page requests, null for the WebView's default
     * @param externalLinks open links to other pages in the browser instead of in this screen
     * @param appScheme     links starting with this prefix are handed to the app as VIEW intent
     */
    public WebPageScreen(AppEnvironment app, TalnolorFragment parent, String url, String title, boolean ontime,
                         String userAgent, boolean externalLinks, String appScheme) {
        super(app);
        this.parent = parent;
        this.startUrl = url;
        this.currentUrl = url;
        this.userAgent = userAgent;
        this.externalLinks = externalLinks;
        this.appScheme = appScheme;
        if (title != null) {
            setTitle(title);
        }
        setBackCommand(backCommand);
        addCommand(refreshCommand);
        if (ontime) {
            addCommand(ontimeCommand);
        }
        setCommandListener(this);
    }

    /** The screen keeps its standard commands itself (see {@link #backCommand}). */
    public WebPageScreen getLayout() {
        return this;
    }

    /** Uses {@code command} as the command that leaves the page. */
    public void setBackCommand(ActionCommand command) {
        if (currentBack != null && currentBack != command) {
            removeCommand(currentBack);
        }
        currentBack = command;
        if (command != null) {
            addCommand(command);
        }
    }

    /** Runs {@code action} when the page opens a link to exactly {@code url}. */
    public void addAction(String url, Runnable action) {
        if (url != null && action != null) {
            actions.put(url, action);
        }
    }

    /**
     * Loads {@code url} again (null: the page the screen was created with).
     *
     * @param clearHistory forget the pages visited so far
     */
    public void reset(String url, boolean clearHistory) {
        currentUrl = url != null ? url : startUrl;
        clearHistoryOnLoad = clearHistory;
        if (webView != null) {
            talnolorContext.getTalnolorApp().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    load(currentUrl);
                }
            });
        }
    }

    /**
     * Loads the start page with {@code args} as query string.
     *
     * @param args         query parameters "a=b&c=d", or null for none
     * @param clearHistory forget the pages visited so far
     */
    public void loadUrl(String args, boolean clearHistory) {
        String url = startUrl;
        if (url != null && args != null && args.length() > 0) {
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + args;
        }
        reset(url, clearHistory);
    }

    /** Runs a script in the shown page. */
    public void runScript(final String script) {
        if (webView == null || script == null) {
            return;
        }
        talnolorContext.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:" + script);
                }
            }
        });
    }

    /**
     * Decides what happens with a link the page opens. Returns true when the link was taken over
     * and the WebView must not load it.
     */
    protected boolean handleUrl(String url) {
        if (url == null) {
            return true;
        }
        Runnable action = actions.get(url);
        if (action != null) {
            action.run();
            return true;
        }
        boolean web = url.startsWith("http://") || url.startsWith("https://");
        if ((appScheme != null && url.startsWith(appScheme)) || !web || externalLinks) {
            try {
                talnolorContext.getTalnolorApp().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (RuntimeException e) {
                // no app for this link: ignore it
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment caller) {
        if (cmd == currentBack || cmd == backCommand) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                talnolorContext.getTalnolorApp().showView(parent, parent, 9);
            }
        } else if (cmd == refreshCommand) {
            if (webView != null) {
                webView.reload();
            }
        } else if (cmd == ontimeCommand) {
            String url = talnolorContext.getConfig().getString("INFO_URL", null);
            if (url != null) {
                url = UrlBuilder.localizeUrl(getAppContext(), url);
                WebPageScreen page = new WebPageScreen(talnolorContext, this, url, ResourceStrings.getString("LINELIVEMAP_ONTIME"), false);
                talnolorContext.getTalnolorApp().showView(page, this, 7);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = new FrameLayout(getAppContext());
            LinearLayout layout = new LinearLayout(getAppContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            progressBar = new ProgressBar(getAppContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            webView = new WebView(getAppContext());
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            if (userAgent != null) {
                settings.setUserAgentString(userAgent);
            }
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new ProgressClient());
            layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            rootView.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            load(currentUrl);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void load(String url) {
        if (webView == null || url == null) {
            return;
        }
        webView.stopLoading();
        webView.loadUrl(url);
    }

    /** Hands links to {@link #handleUrl(String)} and keeps the progress bar in step. */
    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (clearHistoryOnLoad) {
                view.clearHistory();
                clearHistoryOnLoad = false;
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }
    }
}
