package de.talnolor.framework;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.main.BoolIntListener;
import de.talnolor.main.IntChangeListener;
import de.talnolor.util.AndroidUtils;

/**
 * Answer to the server's "this app version is too old" error: asks the user to update the app in
 * the store. {@link #noticeCode} is the service/error code the server sends for it; callers compare
 * the code of a failed request with it.
 */
public final class MarketUpdatePrompt implements BoolIntListener {

    /** Error code of the server for "app outdated, update required". */
    public static final String noticeCode = "H_APP_UPDATE";

    private final AppEnvironment app;
    private final IntChangeListener listener;
    private final int requestCode;

    private MarketUpdatePrompt(AppEnvironment app, IntChangeListener listener, int requestCode) {
        this.app = app;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    /**
     * Shows the question; "yes" opens the app's store page. Either way the listener then gets
     * {@code requestCode} (as for a closed error dialog).
     */
    public static void show(AppEnvironment app, IntChangeListener listener, int requestCode) {
        MarketUpdatePrompt prompt = new MarketUpdatePrompt(app, listener, requestCode);
        ConfirmDialog dialog = new ConfirmDialog(app, prompt,
                app.getContext().getString(R.string.haf_market_update_title),
                app.getContext().getString(R.string.haf_market_update_text), requestCode);
        app.getTalnolorApp().showFragmentOnUi(dialog);
    }

    @Override
    public void onStateChanged(boolean selected, int code) {
        if (selected) {
            AndroidUtils.openInMarket(app.getContext(), app.getContext().getPackageName());
        }
        if (listener != null) {
            listener.onStepChanged(requestCode);
        }
    }
}
