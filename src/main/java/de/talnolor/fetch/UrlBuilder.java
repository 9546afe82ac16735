package de.talnolor.fetch;

import android.content.Context;

import de.talnolor.main.OnlineConfig;
import de.talnolor.util.ClientParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Baut eine URL aus Server, Dokument und Parametern (in der Reihenfolge, in der sie hinzukommen;
 * die Werte werden UTF-8-kodiert).
 */
public class UrlBuilder {

    private final String base;
    private final List<String[]> params = new ArrayList<String[]>();

    /**
     * @param server   Server, zum Beispiel "http://host:8080"
     * @param document Pfad, zum Beispiel "/bin/query.exe"
     */
    public UrlBuilder(String server, String document) {
        base = (server != null ? server : "") + (document != null ? document : "");
    }

    /**
     * @param scheme Schema ("http" oder "https"), das einem Server ohne Schema vorangestellt wird
     */
    public UrlBuilder(String scheme, String server, String document) {
        this(server != null && !server.contains("://") && scheme != null ? scheme + "://" + server : server, document);
    }

    public void addParam(String key, String value) {
        params.add(new String[]{key, value != null ? value : ""});
    }

    public void addParam(String key, int value) {
        addParam(key, String.valueOf(value));
    }

    /**
     * Haengt die Client-Parameter des Geraets an ({@link ClientParams}).
     */
    public void addDeviceInfo(Context context) {
        ClientParams.addClientParams(context, this);
    }

    /**
     * Whether the request is to be sent as it stands (GET, all parameters in the URL) rather
     * than by POST; the callers choose the method by it. Off unless set.
     */
    private boolean secure;

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public String build() {
        StringBuilder url = new StringBuilder(base);
        char separator = base.indexOf('?') >= 0 ? '&' : '?';
        for (String[] param : params) {
            url.append(separator).append(encode(param[0])).append('=').append(encode(param[1]));
            separator = '&';
        }
        return url.toString();
    }

    @Override
    public String toString() {
        return build();
    }

    /**
     * Setzt die Hosts und Pfade der OnlineConfig fuer ihre Platzhalter ("&lt;KEY-HOST&gt;",
     * "__KEY-PATH__", ...) in die URL ein.
     */
    public static String localizeUrl(Context context, String url) {
        return OnlineConfig.getInstance(context).expandPlaceholders(url);
    }

    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
