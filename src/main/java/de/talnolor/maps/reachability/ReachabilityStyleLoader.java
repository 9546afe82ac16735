/*
 * Fetches the reachability calculation result. When a response arrives, it stores the style and
 * detail parameter on the layer and triggers a tile refresh.
 */
package de.talnolor.maps.reachability;

import android.util.Log;

import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;

import org.json.JSONObject;

class ReachabilityStyleLoader implements Runnable {

    final String url;
    final ReachabilityLayer reachability;

    ReachabilityStyleLoader(ReachabilityLayer reachability, String url) {
        this.reachability = reachability;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpFetcher httpFetcher = new HttpFetcher(reachability.context);
            byte[] response = httpFetcher.request(UrlBuilder.localizeUrl(reachability.context, url), null);
            if (response != null) {
                // The response is parsed as UTF-8 JSON; a missing style or ld key gives null, and
                // a null style keeps the provider from serving tiles.
                JSONObject styles = new JSONObject(new String(response, "UTF-8"));
                reachability.style = styles.optString("style", null);
                reachability.detailParam = styles.optString("ld", null);
                reachability.refreshTiles();
            }
        } catch (Exception e) {
            Log.d(ReachabilityLayer.class.getSimpleName(), "Style was not calculated", e);
        }
    }

}
