package de.talnolor.fetch;

import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.h.params.TripRequestParams;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciServiceFactory;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.request.TripRequestBuilder;

import java.util.List;

/**
 * The ConnectionLoader provides methods for querying journey results for given search parameters
 * from TALNOLOR servers.
 * 
 * Implementation detail: These Methods all execute network operations on the caller thread. They also
 * take an HttpFetcher to allow for interruption of the process. 
 */
public class ConnectionLoader {
    
    /**
     * Fetches connections for the given parameters.
     * @param ctx
     *          some context for living
     * @param params
     *          trip request parameter
     * @param f
     *          http fetcher 
     * @param callback
     *          callback mechanism
     * @return a list of connections
     */
    public static List<JourneyAccess> fetchConnections(Context ctx, TripRequestParams params, HttpFetcher f, ResultListener callback) {
        // Without HCI nothing is sent and null is returned, the same as after a failure, so
        // callers must handle null.
        if (AppSettings.getInstance().isHciEnabled()) {
            return doHciRequest(ctx, params, f, callback, true);
        }
        return null;
    }
    
    /**
     * Fetches routes for the given request parameters from the TALNOLOR server. 
     */
    public static List<JourneyAccess> fetchRoutes(Context ctx, TripRequestParams req, HttpFetcher f, ResultListener callback) {
        // Differs from fetchConnections only in building a route request instead of a search
        // request.
        if (AppSettings.getInstance().isHciEnabled()) {
            return doHciRequest(ctx, req, f, callback, false);
        }
        return null;
    }

    /*
     * Query TALNOLOR through HCI
     */

    private static List<JourneyAccess> doHciRequest(Context ctx, TripRequestParams params, HttpFetcher f, ResultListener callback, boolean isSearch) {
        try {
            TripRequestBuilder srvc = HciServiceFactory.createRouteService(ctx);
            
            // A search uses createRequest. Otherwise a non-null return flag selects a request
            // built from a reference, and a null flag selects one built from time.
            HCIRequest req = isSearch ? srvc.createRequest(params) : 
                (params.getReturnFlag() != null ? srvc.createRequestFromRef(params) : srvc.createRequestFromTime(params));
            
            // Blocks the calling thread until the response arrives. Cancelling through f ends the
            // wait.
            HCIResult res = new HciClient(ctx).execute(f, req, callback);
            
            return srvc.getConverter().parseJourneys(res);
        } catch (TalnolorNetworkException e) {
            // A network error after cancellation is not reported, so a cancelled request ends
            // silently with null.
            if (!f.isCancelled() && callback != null) {
                callback.onError(e);
            }
        } catch (Throwable t) {
            // Any other failure, including parsing, is reported as CGI_FAIL with the exception
            // message. Every error path returns null.
            if (callback != null) {
                callback.onError(new ErrorInfo(ErrorCode.CGI_FAIL, t.getMessage()));
            }
        }
        return null;
    }
}
