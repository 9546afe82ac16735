/*
 * Runs location queries on the caller thread. sendRequest fills details or tariff graph data into
 * a given Location2 over HCI. fetchAll runs a batch of location or POI searches. For each search
 * it picks a backend from the settings and network state: HCI, a configured HTTP location or POI
 * server, or offline plan data. Errors reach the ResultListener and end as false or an empty
 * vector.
 */
package de.talnolor.fetch;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Location2;
import de.talnolor.data.offline.OfflinePlanManager;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.h.options.RequestOptions;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciServiceFactory;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.request.LocationRequestBuilder;
import de.talnolor.main.LocationResponseParser;
import de.talnolor.main.ResponseException;
import de.talnolor.util.AndroidUtils;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The ResultLoader provides methods for querying result for given search parameters
 * from TALNOLOR servers.
 * 
 * Implementation detail: These Methods all execute network operations on the caller thread. They also
 * take an HttpFetcher to allow for interruption of the process. 
 */
public class ResultLoader {
    
    
    /**
     * Fetches either details or graph information for a location object
     * 
     * @param ctx
     *          some context for living
     * @param stop
     *          location to query
     * @param mode
     *          mode of request to create
     * @param f
     *          http fetcher 
     * @param callback
     *          callback mechanism
     * @return whether the request was handled
     */
    public static boolean sendRequest(Context ctx, Location2 stop, RequestMode mode, HttpFetcher f, ResultListener callback) {
        
        // A null stop returns false without calling the listener.
        if (stop == null) {
            return false;
        }
        
        // Without HCI the method returns true, although nothing is sent. With HCI, the result of
        // applyResult is returned, and any exception leads to false after the listener is told.
        if (AppSettings.getInstance().isHciEnabled()) {
            try {
                LocationRequestBuilder srvc = HciServiceFactory.createDefaultService(ctx);

                // buildRequest returns a request for both DETAIL and GRAPH; it gives null only for
                // a mode without a case.
                HCIRequest req = buildRequest(stop, srvc, mode);
                return applyResult(ctx, req, stop, mode, f, callback, srvc);
            } catch (TalnolorNetworkException e) {
                // Network errors are not reported when the fetcher was cancelled.
                if (!f.isCancelled() && callback != null) {
                    callback.onError(e);
                }
            } catch (Throwable t) {
                if (callback != null) {
                    callback.onError(new ErrorInfo(ErrorCode.CGI_FAIL, t.getMessage()));
                }
            }
            return false;
        }

        // Without HCI no request is sent
        return true;
    }
    
    /**
     * Runs each option in order and appends its locations to one vector. An exception in any
     * option discards the results of earlier options and returns an empty vector. No options give
     * an empty vector.
     */
    public static Vector<Location2> fetchAll(Context ctx, HttpFetcher f, ResultListener callback, RequestOptions... options) {

        Vector<Location2> result = new Vector<Location2>();
        
        
        try {
            
            for (RequestOptions request : options) {

                Vector<Location2> resultLocations = null;
                // Mode 0 without a bounding box is a name match through fetchOnline; every other
                // option is a nearby or area search through fetchPoi.
                if (request.getMode() == 0 && !request.isBoundingBox()) {
                    resultLocations = fetchOnline(ctx, request, f);
                } else {
                    resultLocations = fetchPoi(ctx, request, f);
                }
    
                // If only a single main station was found, match again starting from that station
                if (resultLocations.size() == 1 && resultLocations.elementAt(0).isMain()) {
                    // A copy is used, so the caller's options are not changed when the search is
                    // repeated from the found main station.
                    RequestOptions copy = new RequestOptions(request);
                    copy.setFromStation(resultLocations.elementAt(0));
                    resultLocations = fetchOnline(ctx, copy, f);
                }
                
                result.addAll(resultLocations);

            }
            
        } catch (TalnolorNetworkException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return new Vector<Location2>();
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(new ErrorInfo(ErrorCode.CGI_FAIL, t.getMessage()));
            }
            return new Vector<Location2>();
        }
        return result;

    }        
    
    private static Vector<Location2> fetchOnline(Context ctx, RequestOptions options, HttpFetcher f) throws ResponseException, TalnolorNetworkException {

        // HCI is used only when it is enabled, offline data is off, and there is a network or no
        // usable offline map. The second branch needs the same network condition but a POI server
        // instead of HCI.
        if (AppSettings.getInstance().isHciEnabled() && !AppSettings.getInstance().isOfflineDataUsed()
                && (AndroidUtils.isNetworkAvailable(ctx) || !AppSettings.getInstance().isOfflineMapUsable())) {
            LocationRequestBuilder srvc = HciServiceFactory.createDefaultService(ctx);

            HCIRequest request = srvc.createLocMatchRequest(options, false);

            HciClient server = new HciClient(ctx);

            // locations of type 102 are matched by the indoor server
            if (options.getLocation().getType() == 102) {
                server = new HciClient(ctx, "URL_HCI_SERVER_INDOOR");
            }

            // No listener is passed, so errors surface as exceptions that fetchAll catches and
            // reports.
            HCIResult res = server.execute(f, request, null);

            return srvc.getConverter().parseLocations(res, false);

        } else if (AppSettings.getInstance().hasPoiServer() && !AppSettings.getInstance().isOfflineDataUsed()
                && (AndroidUtils.isNetworkAvailable(ctx) || !AppSettings.getInstance().isOfflineMapUsable())) {

            // A POI server without a location server gives an empty result.
            if (!AppSettings.getInstance().hasLocationServer()) {
                return new Vector<>();
            }

            UrlBuilder builder = new UrlBuilder(AppSettings.getInstance().getStringValue("URL_LOCATION_SERVER"),
                    AppSettings.getInstance().getStringValue("URL_LOCATION_DOCUMENT"));

            LocationResponseParser parser = new LocationResponseParser(ctx);
            String body = parser.buildRequestXml(options.getLocation());

            // Cancellation is checked before the POST is sent, returning an empty vector.
            if (f.isCancelled()) {
                return new Vector<Location2>();
            }

            Hashtable<String, String> headers = new Hashtable<String, String>();
            headers.put("Content-Type", "application/xml");

            // The XML goes out as the POST body, as its Content-Type header says.
            String url = UrlBuilder.localizeUrl(ctx, builder.build());
            Vector<Location2> result = parser.parseResponse(f.post(url, body.getBytes(StandardCharsets.UTF_8), headers), false);

            // A parser error code becomes a ResponseException, which fetchAll reports as CGI_FAIL.
            if (parser.getErrorCode() != null) {
                throw new ResponseException(parser.getErrorCode(), parser.getErrorText());
            }

            return result;

        } else if (AppSettings.getInstance().isOfflineDataUsed() && AppSettings.getInstance().isOfflineMapUsable()) {

            // The offline search is reached only when offline data is on and the offline map is
            // usable.
            return OfflinePlanManager.findNearbyOf(options.getLocation());
        }

        // An empty vector when no backend condition holds.
        return new Vector<Location2>();

    }
    
    /*
     * Find POIs or stations around a location or inside a bounding box
     */

    private static Vector<Location2> fetchPoi(Context ctx, RequestOptions options, HttpFetcher f) throws ResponseException, TalnolorNetworkException {

        Vector<Location2> result;
        
        if (AppSettings.getInstance().isHciEnabled() && !AppSettings.getInstance().isOfflineDataUsed()
                && (AndroidUtils.isNetworkAvailable(ctx) || !AppSettings.getInstance().isOfflineMapUsable())) {
            LocationRequestBuilder srvc = HciServiceFactory.createDefaultService(ctx);

            // A bounding box selects a geo-rectangle request; otherwise the search is around a
            // single position.
            HCIRequest request = options.isBoundingBox()
                    ? srvc.createGeoRectRequest(options) : srvc.createGeoPosRequest(options);

            HciClient server = new HciClient(ctx);

            HCIResult res = server.execute(f, request, null);

            result = srvc.getConverter().parseLocations(res, options.isDetailed());

        } else if (AppSettings.getInstance().hasPoiServer() && !AppSettings.getInstance().isOfflineDataUsed()
                && (AndroidUtils.isNetworkAvailable(ctx) || !AppSettings.getInstance().isOfflineMapUsable())) {
            AppSettings settings = AppSettings.getInstance();
            
            // The prefix forms setting names such as URL_POI_SERVER and URL_POI_KEY_0.
            String service = "POI";

            UrlBuilder builder = new UrlBuilder(settings.getStringValue("URL_" + service + "_SERVER"),
                    settings.getStringValue("URL_" + service + "_DOCUMENT"));
            builder.addDeviceInfo(ctx);
            
            LocationResponseParser parser = new LocationResponseParser(ctx);

            
            // Fixed parameters are read from consecutive indexed keys, stopping at the first
            // missing index. With KEY_0 and KEY_1 present and KEY_2 missing, only two are added,
            // even if KEY_3 exists.
            int i = 0;
            while (settings.hasKey("URL_" + service + "_KEY_" + i)) {
                builder.addParam(settings.getStringValue("URL_" + service + "_KEY_" + i), settings.getStringValue("URL_" + service + "_VAL_" + i));
                i++;
            }
            
            // The result count is 30 by default; a stop class adds a second NUMBER parameter with
            // value 1 below.
            builder.addParam(settings.getStringValue("URL_" + service + "_NUMBER"), 30+"");

            if (options.getStopClass() != 0) {
                builder.addParam(settings.getStringValue("URL_" + service + "_STOPCLASS"), "" + options.getStopClass());
                builder.addParam(settings.getStringValue("URL_" + service + "_NUMBER"), "1");
            }
            if (options.getLocation() != null && options.getLocation().getRef() != null) {
                builder.addParam(settings.getStringValue("URL_" + service + "_ATTR"), options.getLocation().getRef());
            }
            builder.addParam(settings.getStringValue("URL_" + service + "_LOC"), options.getMode() + "");

            // Corner coordinates are sent only if the MINX key is configured. Otherwise the X/Y
            // branch runs, which needs options.getLocation() to be non-null, even for a
            // bounding-box search.
            if (options.isBoundingBox() && settings.hasKey("URL_" + service + "_MINX")) {
                builder.addParam(settings.getStringValue("URL_" + service + "_MINX"), options.getMinPoint().getX() + "");
                builder.addParam(settings.getStringValue("URL_" + service + "_MAXX"), options.getMaxPoint().getX() + "");
                builder.addParam(settings.getStringValue("URL_" + service + "_MINY"), options.getMinPoint().getY() + "");
                builder.addParam(settings.getStringValue("URL_" + service + "_MAXY"), options.getMaxPoint().getY() + "");
            } else {
                builder.addParam(settings.getStringValue("URL_" + service + "_X"), options.getLocation().getX() + "");
                builder.addParam(settings.getStringValue("URL_" + service + "_Y"), options.getLocation().getY() + "");
            }

            if (options.getPoiTypes() != null && !options.getPoiTypes().isEmpty()) {
                // POI types are joined with '|', so [a, b] becomes "a|b".
                String types = TextUtils.join("|", options.getPoiTypes());
                builder.addParam(settings.getStringValue("URL_" + service + "_TYPE"), types);
            }
            

            // Cancellation is checked after the URL is built and before the GET is made.
            if (f.isCancelled()) {
                return new Vector<Location2>();
            }
            
            String url = UrlBuilder.localizeUrl(ctx, builder.build());
            result = parser.parseResponse(f.request(url), options.isDetailed());
            
            if (parser.getErrorCode() != null) {
                throw new ResponseException(parser.getErrorCode(), parser.getErrorText());
            }

        } else if (AppSettings.getInstance().isOfflineDataUsed() && AppSettings.getInstance().isOfflineMapUsable()) {

            // In offline mode a bounding box searches around the midpoint of the two corners.
            result = options.isBoundingBox()
                    ? OfflinePlanManager.findNearbyMidpoint(options.getMinPoint(), options.getMaxPoint())
                    : OfflinePlanManager.findNearbyOf(options.getLocation());

        } else {
            result = new Vector<Location2>();
        }
        return result;
    }
    
    private static boolean applyResult(Context ctx, HCIRequest req, Location2 stop, RequestMode mode, 
            HttpFetcher f, ResultListener callback, LocationRequestBuilder srvc) throws TalnolorNetworkException {
        // DETAIL writes the details into stop. GRAPH sets its tariff, and a ParseException still
        // returns true, so a graph that fails to parse is not reported.
        switch (mode) {
        case DETAIL:
            HCIResult res = new HciClient(ctx).execute(f, req, callback);
            srvc.getConverter().applyDetails(res, stop);
            return true;
        case GRAPH:
            try {
                HCIResult result = new HciClient(ctx).execute(f, req, callback);
                stop.setTariff(srvc.getConverter().parseGraph(result));
                return true;
            } catch (ParseException e) {
                return true;
            }
        }
        // Reached only for a mode without a case; both current RequestMode constants return
        // earlier.
        return false;
    }
    
    private static HCIRequest buildRequest(Location2 stop, LocationRequestBuilder srvc, RequestMode mode) {
        switch (mode) {
        case DETAIL:
            return srvc.createLocDetailsRequest(stop);
        case GRAPH:
            return srvc.createLocGraphRequest(stop);
            // For a mode without a case no request is built.
            default:
                return null;
        }
    }

}
