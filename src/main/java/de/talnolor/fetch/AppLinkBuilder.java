package de.talnolor.fetch;

import android.content.Context;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.Location2;

/**
 * Builds the links another device opens in this app (android.InterAppParser, host "import"):
 * <ul>
 * <li>a connection: {@code <scheme>://import?mode=conrec&vh=<key>} ("arrival" instead of
 * "conrec" for a connection shared for its arrival only); the reconstruction key is URL-encoded
 * twice, because the parser decodes the query and then the key again;</li>
 * <li>a location: {@code <scheme>://import?mode=loc&name=<name>&lid=<id>}.</li>
 * </ul>
 * The scheme is the string resource haf_inter_app_scheme.
 */
public class AppLinkBuilder {

    private final Context context;

    public AppLinkBuilder(Context context) {
        this.context = context;
    }

    private String base(String mode) {
        return context.getString(R.string.haf_inter_app_scheme) + "://import?mode=" + mode;
    }

    /**
     * Link that rebuilds the connection; null if it has no reconstruction key.
     */
    public String buildTripLink(Connection connection, boolean arrivalOnly) {
        String key = connection != null ? connection.getReconstructionKey() : null;
        if (key == null || key.length() == 0) {
            return null;
        }
        return base(arrivalOnly ? "arrival" : "conrec") + "&vh=" + UrlBuilder.encode(UrlBuilder.encode(key));
    }

    /**
     * Link that opens the station board of the location; null without name or id.
     */
    public String buildLocationLink(Location2 location) {
        if (location == null || location.getName() == null || location.getRawId() == null) {
            return null;
        }
        return base("loc") + "&name=" + UrlBuilder.encode(location.getName()) + "&lid=" + UrlBuilder.encode(location.getRawId());
    }
}
