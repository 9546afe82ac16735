/*
 * Loads the geometry of one section of a connection in the background, writes it into the given
 * RouteGeometry, and reports back when done. doInBackground chooses the request by the section's
 * type. A ConnectionSection with a GIS context goes out as a GisRoute request. Otherwise a
 * Departure with a caption goes out as a JourneyDetails request through TripService. Both requests
 * go through HciClient without a listener. A failure leaves an ErrorInfo in error, and
 * onPostExecute passes either success to loaded() or the error to the callback's onError.
 */
package de.talnolor.hci.client;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.GisItem;
import de.talnolor.data.Leg;
import de.talnolor.data.PathPoint;
import de.talnolor.data.RouteBase;
import de.talnolor.data.RouteGeometry;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.callback.ResultCallback;
import de.talnolor.data.journey.ConnectionSection;
import de.talnolor.data.journey.GisRouteSegment;
import de.talnolor.data.journey.JourneyDetails;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.hci.convert.GisConverter;
import de.talnolor.hci.model.HCIGisRouteSegment;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult_GisRoute;
import de.talnolor.hci.request.GisRouteRequestBuilder;
import de.talnolor.hci.request.TripService;

import java.util.Vector;

/**
 * Loads the geometry of one section of an HCI connection into the target: the route of a walk or
 * drive (GisRoute with the section's GIS context, also its steps) or the course of a journey
 * (JourneyDetails with polyline).
 */
public class HciRequestTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * context, callback and error are package-private so that subclasses such as
     * JourneyDetailsTask can use them; error is written in doInBackground and read in
     * onPostExecute.
     */
    final Context context;
    private final Connection connection;
    private final int sectionIndex;
    private final RouteGeometry target;
    final ResultCallback callback;
    ErrorInfo error;

    public HciRequestTask(Context context, Connection connection, int sectionIndex, RouteGeometry target, ResultCallback callback) {
        this.context = context;
        this.connection = connection;
        this.sectionIndex = sectionIndex;
        this.target = target;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            Leg leg = connection.getSection(sectionIndex);
            HttpFetcher fetcher = new HttpFetcher(context);
            // A ConnectionSection without a GIS context does not stop here but falls through to
            // the Departure check below.
            if (leg instanceof ConnectionSection && ((ConnectionSection) leg).getGisContext() != null) {
                GisRouteRequestBuilder builder = HciServiceFactory.createGisService(context);
                HCIResult result = new HciClient(context).execute(fetcher,
                        builder.buildGisRouteRequest(((ConnectionSection) leg).getGisContext()), null);
                // Only the first result frame is read; an empty list, or a frame whose res is not
                // a GisRoute result (the frame reader leaves res unset for methods without a
                // result class), counts as an empty response.
                if (result.getSvcResL().isEmpty() || !(result.getSvcResL().get(0).getRes() instanceof HCIServiceResult_GisRoute)) {
                    error = new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null);
                    return false;
                }
                HCIServiceResult_GisRoute route = (HCIServiceResult_GisRoute) result.getSvcResL().get(0).getRes();
                // The builder's own converter decodes the polyline; a result without a polyline
                // yields null points.
                GisConverter converter = builder.getConverter();
                target.setPoints(converter.convertPolyline(route.getGis().getPoly()));
                // Route steps are kept only when the target can hold them; each segment is wrapped
                // together with the result's common data.
                if (target instanceof GisItem) {
                    Vector<PathPoint> steps = new Vector<PathPoint>();
                    for (HCIGisRouteSegment segment : route.getGis().getSegL()) {
                        steps.add(new GisRouteSegment(segment, route.getCommon()));
                    }
                    ((GisItem) target).setPathPoints(steps);
                }
                return true;
            }
            if (leg instanceof Departure && ((Departure) leg).getCaption() != null) {
                TripService service = HciServiceFactory.createTripService(context);
                HCIResult result = new HciClient(context).execute(fetcher, service.buildRequest(((Departure) leg).getCaption()), null);
                RouteBase details = service.getResultParser().parse(result);
                if (details instanceof JourneyDetails && details.hasPoints()) {
                    target.setPoints(details.getPoints());
                    return true;
                }
            }
            // Reached when the section carries neither kind of data, or the journey came back
            // without points.
            error = new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null);
        } catch (Exception e) {
            // Any failure, network or parsing, becomes CGI_FAIL with the exception's message,
            // which may be null.
            error = new ErrorInfo(ErrorCode.CGI_FAIL, e.getMessage());
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Without a callback nothing is reported, although on success the target has already been
        // filled.
        if (callback == null) {
            return;
        }
        if (success) {
            // In this class loaded() casts the callback, so for success the callback must be a
            // LoadCallback; subclasses override loaded() to report other results.
            loaded();
        } else {
            callback.onError(error);
        }
    }

    /**
     * Reports a success: the geometry is in the target (the callback is a LoadCallback).
     */
    void loaded() {
        ((LoadCallback) callback).onLoaded();
    }
}
