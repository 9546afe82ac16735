package de.talnolor.data.request.stationtable;

import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.app.SearchMethod;
import de.talnolor.data.search.request.ProviderRequest;
import de.talnolor.data.search.stationtable.RequestData;

/**
 * Selects the station board loader for a request, as data.h.search.CacheFactory does for
 * connections: online (HCI server), offline (downloaded board) or both (online first).
 */
public class StationTableCacheFactory {

    public static StationTableLoader create(Context context, RequestData request) {
        SearchMethod method = AppSettings.getInstance().getSearchMethod();
        if (method == SearchMethod.OFFLINE) {
            return createOfflineCache(context, request);
        }
        if (method == SearchMethod.HYBRID) {
            return new ProviderRequest(context, request);
        }
        return createOnlineCache(context, request);
    }

    public static StationTableLoader createOnlineCache(Context context, RequestData request) {
        return new HciStationTableLoader(context, request);
    }

    public static StationTableLoader createOfflineCache(Context context, RequestData request) {
        return new LocalStationTableLoader(context, request);
    }
}
