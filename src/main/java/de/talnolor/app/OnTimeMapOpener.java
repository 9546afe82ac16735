/*
 * Opens an info page on the ontime stack that loads the configured INFO_URL after UrlBuilder
 * localizes it.
 */
package de.talnolor.app;

import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.main.PushNotificationScreen;

class OnTimeMapOpener implements Runnable {
    final TalnolorBaseApp app;
    final String url;

    OnTimeMapOpener(TalnolorBaseApp app, String url) {
        super();
        this.app = app;
        this.url = url;
    }

    @Override
    public void run() {
        PushNotificationScreen infos = new PushNotificationScreen(app,
                null,
                UrlBuilder.localizeUrl(app.getContext(),
                        app.getConfig().getString("INFO_URL", "")),
                ResourceStrings.getString("LINELIVEMAP_ONTIME"));
        // The url given to the constructor serves only as the page's push id, not as its address.
        infos.setPushId(url);
        app.pushStack(infos, null, "ontime", 12);
    }
}
