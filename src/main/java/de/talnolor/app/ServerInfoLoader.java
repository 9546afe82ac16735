/*
 * Requests server-side text resources for the keys listed in the SERVER_INFO_KEYS setting; nothing
 * is sent when the key is absent or its value empty.
 */
package de.talnolor.app;

import android.text.TextUtils;

import de.talnolor.data.h.collect.StringCollector;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.RequestSender;

class ServerInfoLoader implements Runnable {
    final TalnolorBaseApp app;

    ServerInfoLoader(TalnolorBaseApp app) {
        super();
        this.app = app;
    }

    @Override
    public void run() {

        if (AppConfig.getInstance2().hasKey("SERVER_INFO_KEYS") && !TextUtils.isEmpty(AppConfig.getInstance2().getString("SERVER_INFO_KEYS", null))) {
            // if server info keys are configured load server text resources

            StringCollector collector = new StringCollector();
            // Split on bare commas without trimming: "a, b" yields "a" and " b", and a trailing
            // comma adds no empty key.
            String[] keys = AppConfig.getInstance2().getString("SERVER_INFO_KEYS", null).split(",");
            for (String key : keys) {
                collector.addItem(key);
            }

            RequestSender.submitRequest(app, collector, new HttpFetcher(app.getContext()), null);
        }
    }
}
