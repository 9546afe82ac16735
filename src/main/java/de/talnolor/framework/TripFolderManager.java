/*
 * Keeps saved trips in the local key-value store "tripfolders", each under its request id as a
 * JSON string, and builds share links for them. getTrips, getTrip, contains and removeFolder read
 * or change that store, and saveFolder adds an entry and fills in a short link. getShareUrl finds
 * a saved trip by its reconstruction context, or registers a new one with the server, and then
 * asks buildShareUrl for a link, which may call the configured shortening service over HTTP.
 */
package de.talnolor.framework;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Connection;
import de.talnolor.util.ShareUtils;
import de.talnolor.main.TalnolorUtil;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.cache.KeyValueStore;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Verwaltung von Trips in lokalem Speicher
 *  - Registrieren
 *  - Abfragen
 *  - ...
 *
 */
public class TripFolderManager {

    private Context context;

    private static TripFolderManager instance = null;

    /**
     * Creates the single shared instance lazily; the context passed on the first call is kept, and
     * the argument of every later call is ignored.
     */
    public static TripFolderManager getInstance(Context context) {
        if (TripFolderManager.instance == null) {
            TripFolderManager.instance = new TripFolderManager(context);
        }
        return TripFolderManager.instance;
    }

    private TripFolderManager(Context context) {
        this.context = context;
    }

    /**
     * Returns a saved short link first; otherwise it returns the long link from TRIP_FOLDER_URL
     * or, with shortLink, the link from the shortening service. A null id or a failed shortening
     * request yields null.
     */
    private String buildShareUrl(String requestId, boolean shortLink) {
        String link = null;

        if (requestId != null) {
            HciJsonResponse request = this.getTrip(requestId);
            if (request != null && request.getShortUrl() != null) {
                link = request.getShortUrl();
            } else {
                String url = AppConfig.getInstance2().getStringValue("TRIP_FOLDER_URL");
                url = UrlBuilder.localizeUrl(this.context, url);
                url = url.replace("{trip}", requestId);

                if (shortLink) {
                    try {
                        String sUrl = AppConfig.getInstance2().getStringValue("TRIP_FOLDER_SHORT_URL");
                        // The long link is URL-encoded so that it fits into the {url} placeholder
                        // of the shortener's query.
                        sUrl = sUrl.replace("{url}", URLEncoder.encode(url, "UTF-8"));
                        byte[] data = new HttpFetcher(this.context).request(UrlBuilder.localizeUrl(this.context, sUrl));
                        String remote = TalnolorUtil.decodeUtf8(data);
                        JSONObject response = new JSONObject(remote);
                        // Throws when the answer has no shorturl field; the catch below then
                        // leaves link null.
                        link = response.getString("shorturl");
                    } catch (Exception e) {
                        // ignore
                    }
                } else {
                    link = url;
                }
            }
        }
        return link;
    }

    public String getShareUrl(Connection trip, boolean short_) {
        if (trip instanceof de.talnolor.data.journey.Connection) {
            List<HciJsonResponse> trips = this.getTrips();
            de.talnolor.data.journey.Connection connection = (de.talnolor.data.journey.Connection) trip;
            for (HciJsonResponse item : trips) {
                // Saved trips are matched to the connection by equal reconstruction context; the
                // first match in store order wins.
                if (item.getContextRecon().equals(connection.getContextRecon())) {
                    // A stored short link is reused only when a short link is wanted; otherwise
                    // the link is built again.
                    if (!short_ || item.getShortUrl() == null) {
                        return this.buildShareUrl(item.getRequestId(), short_);
                    } else {
                        return item.getShortUrl();
                    }
                }
            }
            // No saved trip matched, so the trip is registered; a null id from a failed
            // registration gives a null link.
            String requestId = this.registerTrip(trip);
            return this.buildShareUrl(requestId, short_);
        }
        return null;
    }

    /**
     * Text of a trip for export (e.g. a calendar entry): the full share text of the connection,
     * then the link to its trip folder page (the short link with {@code shortLink}), when one
     * can be made.
     */
    public String buildExportText(Connection trip, boolean shortLink) {
        StringBuilder text = new StringBuilder(ShareUtils.fullShareText(this.context, trip));
        String url = getShareUrl(trip, shortLink);
        // A null link, such as for a connection that is not a journey connection, adds nothing to
        // the text.
        if (url != null) {
            text.append("\n\n").append(url);
        }
        return text.toString();
    }

    public boolean contains(String requestId) {
        KeyValueStore store = KeyValueStore.open(this.context, "tripfolders");

        if (store.containsKey(requestId)) {
            return true;
        }

        return false;
    }

    /**
     * Returns null for an unknown id; otherwise wraps the stored JSON string together with its id.
     */
    public HciJsonResponse getTrip(String requestId) {
        if (!contains(requestId)) {
            return null;
        } else {
            KeyValueStore store = KeyValueStore.open(this.context, "tripfolders");
            String item = store.getString(requestId);
            return new HciJsonResponse(requestId, item);
        }
    }

    /**
     * Returns the request id on success and null when decoding or parsing fails; any existing
     * entry under the id is replaced.
     */
    public String saveFolder(String requestId, String folderJson, boolean mine) {
        String result = null;

        try {
            // folderJson arrives URL-encoded and is decoded here before parsing.
            JSONObject folder = new JSONObject(URLDecoder.decode(folderJson, "UTF-8"));
            // mine can only add isMine; with false, a flag already present in the JSON stays.
            if (mine) {
                folder.put("isMine", true);
            }
            if (!folder.has("shorturl")) {
                // buildShareUrl looks up the entry still stored under this id, so a short link
                // saved earlier is reused; when no link can be built the value is null, and
                // org.json then stores no shorturl key.
                folder.put("shorturl", buildShareUrl(requestId, true));
            }

            KeyValueStore store = KeyValueStore.open(this.context, "tripfolders");
            store.put(requestId, folder.toString());
            result = requestId;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The request id is the userToken from registerUserResp.userDto in the TRIP_FOLDER_GET_TOKEN
     * answer. It is used both as {trip} in the save URL and as the local key; any exception leaves
     * the result null.
     */
    public String registerTrip(Connection trip) {
        String requestId = null;

        if (trip instanceof de.talnolor.data.journey.Connection) {
            try {
                de.talnolor.data.journey.Connection conn = (de.talnolor.data.journey.Connection) trip;

                HttpFetcher fetcher = new HttpFetcher(this.context);

                String url = AppConfig.getInstance2().getStringValue("TRIP_FOLDER_GET_TOKEN");
                byte[] data = fetcher.request(UrlBuilder.localizeUrl(this.context, url));
                String remote = TalnolorUtil.decodeUtf8(data);
                JSONObject json = new JSONObject(remote);
                json = json.getJSONObject("registerUserResp");
                json = json.getJSONObject("userDto");

                String token = json.getString("userToken");

                String url2 = AppConfig.getInstance2().getStringValue("TRIP_FOLDER_SAVE_DATA");
                url2 = url2.replace("{trip}", token);
                url2 = url2.replace("{data}", URLEncoder.encode(this.toLegacyJson(conn).toString(), "UTF-8"));
                fetcher.request(UrlBuilder.localizeUrl(this.context, url2));

                this.saveFolder(token, URLEncoder.encode(this.toLegacyJson(conn).toString(), "UTF-8"), true);

                requestId = token;
                return requestId;
            } catch (Exception e) {
                // nop
            }
        }

        return requestId;
    }

    private JSONObject toLegacyJson(de.talnolor.data.journey.Connection trip) {
        throw new IllegalArgumentException("Alte Schnittstelle nicht verwenden!");
    }

    /**
     * Returns false when the id was not stored and true after removing it.
     */
    public boolean removeFolder(String requestId) {
        if (this.contains(requestId)) {
            KeyValueStore store = KeyValueStore.open(this.context, "tripfolders");
            store.remove(requestId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a fresh list on each call, with one entry per stored key, in the order the store
     * enumerates its keys.
     */
    public List<HciJsonResponse> getTrips() {
        List<HciJsonResponse> result = new LinkedList<HciJsonResponse>();
        KeyValueStore store = KeyValueStore.open(this.context, "tripfolders");
        Enumeration<String> keys = store.keys();
        while (keys.hasMoreElements()) {
            String requestId = keys.nextElement();
            HciJsonResponse trip = new HciJsonResponse(requestId, store.getString(requestId));
            result.add(trip);
        }
        return result;
    }
}
