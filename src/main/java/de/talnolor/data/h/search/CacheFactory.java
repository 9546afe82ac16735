package de.talnolor.data.h.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppSettings;
import de.talnolor.app.SearchMethod;

/**
 * Selects the fitting loader for a new request and config.
 */
public class CacheFactory {

    /**
     * Create a search loader matching the current request and configuration.
     *
     * @param context App context
     * @param request Connection request, may be null
     * @return A loader for the configured search method, or null
     */
    public static ListeningLoader createCache(Context context, @Nullable ConnectionRequest request) {
        ListeningLoader onlineTask;
        // The online loader is built for every method but OFFLINE and the local one for every
        // method but ONLINE, so only HYBRID gets both.
        if (AppSettings.getInstance().getSearchMethod() != SearchMethod.OFFLINE) {
            onlineTask = createOnlineCache(context, request);
        } else {
            onlineTask = null;
        }
        ListeningLoader localTask;
        if (AppSettings.getInstance().getSearchMethod() != SearchMethod.ONLINE) {
            localTask = createOfflineCache(context, request);
        } else {
            localTask = null;
        }
        switch (AppSettings.getInstance().getSearchMethod()) {
            case ONLINE:
                return onlineTask;
            case HYBRID:
                // HYBRID passes the online loader first and the local loader second.
                return new FallbackSearch(onlineTask, localTask);
            case OFFLINE:
                return localTask;
            default:
                // Any search method other than the three listed yields null.
                return null;
        }
    }

    @NonNull
    public static ListeningLoader createOfflineCache(Context context, @Nullable ConnectionRequest request) {
        // A usable offline map selects ConnectionSearch; otherwise LocalConnectionLoader is used.
        if (AppSettings.getInstance().isOfflineMapUsable())
            return new ConnectionSearch(request);
        return new LocalConnectionLoader(context, request);
    }

    @NonNull
    public static ListeningLoader createOnlineCache(Context context, @Nullable ConnectionRequest request) {
        // Enabled HCI selects the HCI loader over the kernel loader.
        if (AppSettings.getInstance().isHciEnabled())
            return new HciConnectionLoader(context, request);
        return new KernelConnectionLoader(context, request);
    }
}
