/*
 * Loads one more page of an existing server result. The request URL is built from the configured
 * server settings, the current list's session name, sequence and load parameter, and the
 * direction. The response bytes are parsed as RelationData and appended to the list, which must be
 * a RelationConnectionList. Failures reach the sink as cancel, network error or CGI_FAIL, and
 * doScroll then returns false, so ScrollTask.run adds no completion.
 */
package de.talnolor.data.h.search;

import android.support.annotation.NonNull;

import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.relation.RelationConnectionList;
import de.talnolor.data.relation.RelationData;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.ResourceStrings;

/**
 * A scrollTask for the TALNOLOR server query.
 */
class KernelScrollTask extends ScrollTask {

    // shorthand for loader
    final KernelConnectionLoader loader;

    public KernelScrollTask(KernelConnectionLoader loader, boolean forward) {
        super(loader, forward);
        this.loader = loader;
    }

    @Override
    protected boolean doScroll(@NonNull ResultListener sink) {
        boolean ret = false;

        // The base URL of the TALNOLOR-server.
        UrlBuilder builder = new UrlBuilder(
                AppSettings.getInstance().getString("URL_TALNOLOR_SERVER", null),
                AppSettings.getInstance().getString("URL_TALNOLOR_DOCUMENT", null));
        // Device information goes in before any search parameters are added.
        builder.addDeviceInfo(loader.context);

        // Add all parameters...
        applyParams(builder,
                loader.connections.getSessionName(),
                loader.connections.getSessionSequence(),
                loader.connections.getLoadParam(),
                forward,
                loader.provider.isSotEnabled(),
                loader.provider);

        // The finished URL is localized for the context before it is fetched.
        String url = UrlBuilder.localizeUrl(loader.context, builder.build());

        // Load data...
        if (fetcher.isCancelled()) {
            // downloading the result was canceled.
            sink.onCancel();
            // Cancellation is checked before any request is made, so a cancelled task sends
            // nothing over the network.
            return false;
        } else {
            byte[] binary;
            try {
                binary = fetcher.request(url);
                // The raw bytes reach the sink before parsing, so the sink gets them even when
                // parsing then fails.
                sink.onData(binary);
            } catch (TalnolorNetworkException t) {
                // A network failure after cancellation is reported as a cancel rather than as a
                // network error.
                if (fetcher.isCancelled()) {
                    sink.onCancel();
                } else {
                    sink.onNetworkError(t);
                }
                // A network error or cancel returns here, so nothing is parsed.
                return false;
            }
            try {
                // Any Throwable from parsing or appending becomes CGI_FAIL, including a failed
                // cast when the list is not a RelationConnectionList.
                RelationData data = new RelationData(binary);
                ((RelationConnectionList) loader.connections).append(data, false);
                ret = true; // we're done here.
            } catch (Throwable thr) {
                // the response could not be processed
                sink.onError(new ErrorInfo(ErrorCode.CGI_FAIL, ResourceStrings.get("SYNC_INVALID")));
                ret = false;
            }
        }
        return ret;
    }

    private void applyParams(UrlBuilder builder,
                             String snam,
                             int sseq,
                             String load,
                             boolean forward,
                             boolean sot,
                             ConnectionRequest provider) {
        //Scroll parameters...
        builder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_SNAM", null), snam);
        // The sequence number is sent as a decimal string, for example 3 becomes "3".
        builder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_SSEQ", null), sseq + "");
        // The load parameter is added only when the list has one and its key is configured.
        if ((load != null) && AppSettings.getInstance().hasKey("URL_TALNOLOR_KEY_LOAD")) {
            builder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_LOAD", null), load);
        }
        // The direction is encoded as 1 for forward and 2 for backward.
        builder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_SCROLL", null),
                (forward ? 1 : 2) + "");

        // Add other parameters...
        String val;
        // Extra pairs KEY_0/VAL_0, KEY_1/VAL_1 and so on are added until the first missing index;
        // with keys 0, 1 and 3 only 0 and 1 are sent.
        for (int i = 0; AppSettings.getInstance().hasKey("URL_TALNOLOR_KEY_" + i); i++) {
            val = AppSettings.getInstance().getString("URL_TALNOLOR_VAL_" + i, null);
            builder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_" + i, null), val);
        }

        // SOT parameter
        if (sot) {
            // The SOT key and value come from settings; whether they are sent depends on the
            // request's isSotEnabled.
            builder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_SOT", null),
                    AppSettings.getInstance().getString("URL_TALNOLOR_VAL_SOT", null));
        }

        // The fast flag is sent only when its key is configured, as "1" or "0" depending on the
        // request's isFastSearch.
        if (AppSettings.getInstance().hasKey("URL_TALNOLOR_KEY_FAST")) {
            if (provider.isFastSearch()) {
                builder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_FAST", null),
                        "1");
            } else {
                builder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_FAST", null),
                        "0");
            }
        }
    }
}
