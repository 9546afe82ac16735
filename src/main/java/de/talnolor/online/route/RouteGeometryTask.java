package de.talnolor.online.route;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.Departure;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes.HttpMethod;
import de.talnolor.data.Journey;
import de.talnolor.data.RouteGeometry;
import de.talnolor.data.Section;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.fetch.ConnectionTaskFactory;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.ServerConfigRequest;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.main.RequestHandler;
import de.talnolor.main.XmlStreamParser;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.StringCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Task loading the route geometry of one connection section from a server.
 * A trip handle is requested first, then the geometry for it, which is
 * cut to the stops of the section and set on the target path object.
 */
public class RouteGeometryTask extends AsyncTask<Void, Void, Boolean>
    implements LoadCallback, RequestHandler
{

    /**
     * Points that are set to the target when they are loaded.
     */
    private Vector<GeoPoint> points;

    /**
     * Context in need of the route geometry.
     */
    private Context context;

    /**
     * HTTP client used for the requests of this task.
     */
    private HttpFetcher httpClient;

    /**
     * Listener interested in the result of this task. Set by the constructor
     * and consumed by deliverResult.
     */
    private LoadCallback listener;

    /**
     * Connection the loaded section belongs to.
     */
    private Connection journey;

    /**
     * Index of the connection section whose geometry is loaded.
     */
    private int sectionIndex;

    /**
     * Path object that is to be loaded with the route geometry.
     */
    private RouteGeometry target;

    /**
     * Response data read from the server. Set by the background thread
     * and consumed by the task during completion.
     */
    private byte[] responseBytes;

    /**
     * Last status/error report from the server communication.
     * Initially null. Written by the task thread and read by deliverResult.
     */
    private ErrorCode errorCode;

    /**
     * 'puic' value of the trip handle, -1 if it was not found.
     */
    private int productId;

    /**
     * Trip number ('tNr') of the trip handle, -1 if it was not found.
     */
    private int tripNumber;

    /**
     * 'cycle' value of the trip handle, -1 if it was not found.
     */
    private int cycle;

    /**
     * Constructor for a task that loads the geometry of one section
     * of a connection into the given path object.
     */
    public RouteGeometryTask(Context context, Connection journey, int legNo,
            RouteGeometry path, LoadCallback listener)
    {
        this.context = context;
        this.journey = journey;
        this.sectionIndex = legNo;
        this.target = path;
        this.listener = listener;

        this.points =  new Vector<>();
        this.httpClient = new HttpFetcher(context);
    }

    /*
     * region Lifecycle
     */

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // A request is rejected here whatever the target's type.
        if(!AppSettings.getInstance().isGisAvailable()) {
            errorCode = ErrorCode.REQUEST_UNSUPPORTED;
        }
        // Checked last, so DEVICE_OFFLINE overrides REQUEST_UNSUPPORTED.
        if(!AndroidUtils.isNetworkAvailable(context)) {
            errorCode = ErrorCode.DEVICE_OFFLINE;
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return loadInBackground(voids);
    }

    /**
     * Executed on a background thread.
     */
    protected Boolean loadInBackground(Void ... params)
    {
        // The geometry is requested only after a complete trip handle has been read. Its response
        // is decoded later, in applyGeometry on the UI thread.
        return (errorCode != null) ? false :
            (requestTid() ? fetchGeometry() : false);
    }

    /**
     * Inform the owner of the result. Executes on the UI thread.
     */
    protected void deliverResult(Boolean success)
    {
        super.onPostExecute(success);

        // The part must be a Journey. Without a prognosis, details are loaded first with this task
        // as callback, and onSuccess applies the geometry afterwards.
        if (success && !((Journey) journey.getPart(sectionIndex)).hasPrognosis()) {
            // Load details and wait for the listener
            ((Journey) journey.getPart(sectionIndex)).loadDetails(ConnectionTaskFactory.getInstance(context), this);
        }
        else if (success) {
            // Parses the stored response on the UI thread.
            applyGeometry();
            if (points != null)
                listener.onLoaded();
            else
                listener.onError(new ErrorInfo(ErrorCode.CGI_FAIL,null));
        }
        else
            if (errorCode != null)
                listener.onError(new ErrorInfo(errorCode,null));
            else
                listener.onError(new ErrorInfo(ErrorCode.CGI_FAIL,null));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }

    /**
     * Errors from the details load are forwarded without applying any geometry.
     */
    @Override
    public void onError(ErrorInfo errorInfo) {
        if (listener != null) {
            listener.onError(errorInfo);
        }
    }

    @Override
    public void onLoaded() {
        if (listener != null) {
            // The geometry is applied only when there is a listener to inform.
            applyGeometry();
            if (points != null)
                listener.onLoaded();
            else
                listener.onError(new ErrorInfo(ErrorCode.CGI_FAIL,null));
        }
    }

    /*
     * endregion
     */

    /*
     * region Loose handlers
     */

    @Override
    public void onStart()
    {
        // Reset before each parse, so values from an earlier response never count.
        tripNumber = -1;
        cycle = -1;
        productId = -1;
    }

    @Override
    public boolean request(String key, Hashtable<String, String> values, boolean data, String stringData)
    {
        if (key.equals("JHandle")) {
            // Only a handle carrying all three attributes is read. A partial handle is ignored.
            if (values.get("cycle") != null && values.get("puic") != null && values.get("tNr") != null) {
                try {
                    this.tripNumber = Integer.parseInt(values.get("tNr"));
                    this.cycle = Integer.parseInt(values.get("cycle"));
                    this.productId = Integer.parseInt(values.get("puic"));
                }
                catch (Exception e) {
                    // A parse error can leave the earlier values assigned. onFinish resets them
                    // all.
                    errorCode = ErrorCode.REQUEST_INCOMPLETE;
                }
            }
        }
        else if (key.equals("Err")) {
            errorCode = ErrorCode.CGI_FAIL;
        }

        return false;
    }

    /**
     * Verify tid request completion.
     */
    @Override
    public void onFinish()
    {
        // All or nothing: any negative value, whether missing or parsed, resets all three to -1.
        if (tripNumber < 0 || cycle < 0 || productId < 0) {
            tripNumber = -1;
            cycle = -1;
            productId = -1;
        }
    }

    /*
     * endregion
     */

    /*
     * region Implementation
     */

    /**
     * Load trip, cycle, and product id from the TALNOLOR web server.
     */
    private boolean requestTid()
    {
        boolean success = true;

        // Cleared so that success below reflects only this request.
        this.tripNumber = this.cycle = this.productId = -1;

        try {
            // Uses the departure event when the first section has a start time (>= 0). Otherwise
            // it uses the arrival at the last section.
            UrlBuilder builder=buildTidRequest(
                    journey.getPart(sectionIndex).getFirstSection().getStartTime()>=0);
            String url = UrlBuilder.localizeUrl(context,builder.build());
            // Secure builders are sent with GET, all others with POST.
            httpClient.execute(url, null, new XmlStreamParser(this),
                    builder.isSecure() ?
                            HttpMethod.GET : HttpMethod.POST );
            // Succeeds only with all three values. If errorCode stays null, CGI_FAIL is reported
            // on delivery.
            success = (cycle!=-1 && tripNumber!=-1 && productId!=-1);
        }
        catch (TalnolorNetworkException e) {
            errorCode = ErrorCode.CANCELLED;
            success = false;
        }
        catch (Throwable t) {
            errorCode = ErrorCode.CGI_FAIL;
            success = false;
        }

        return success;
    }

    /**
     * Create the request generating a trip handle.
     * This token is mapped onto a trip number, cycle and product
     * id by the server. The geometry handler uses this data
     * to load the route segment.
     */
    private UrlBuilder buildTidRequest(boolean isStartStation)
    {
        ServerConfigRequest builder = new ServerConfigRequest(context,"URL_TID_","");

        // Departure or arrival event
        builder.putParameter("BOARDTYPE",
                AppSettings.getInstance().getConfigValue(isStartStation ? "URL_TID_VAL_AB":"URL_TID_VAL_AN"));

        // The station of the journey leg that is used as
        // the origin of this request.
        int startStationId = journey.getPart(sectionIndex).getFirstSection().getStop().getNumericId();
        // Same for the last station of the journey leg.
        int endStationId = journey.getPart(sectionIndex).getLastSection().getStop().getNumericId();
        // The station id is sent prefixed with "#".
        builder.putParameter("STID","#"+ (isStartStation ? startStationId: endStationId));
        // Add the other station as filter, if it is known
        if(isStartStation && endStationId!=0) {
            builder.putParameter("LOCF_STID",""+endStationId);
        }
        else
        if(!isStartStation && startStationId!=0) {
            builder.putParameter("LOCF_STID",""+startStationId);
        }
        // Name of the vehicle
        builder.putParameter("TEXTF",journey.getPart(sectionIndex).getName());
        // Time of the arrival or departure event
        DateTime startTime = DateTime.create(
                journey.getHeader().getDate(),
                isStartStation?
                        journey.getPart(sectionIndex).getFirstSection().getStartTime() :
                        journey.getPart(sectionIndex).getLastSection().getEndTime()
        );
        // Read as HHMM with the hours wrapped by 24. For example, 2515 gives "01:15" and 905 gives
        // "09:05".
        int time = startTime.getTime();
        StringBuffer buffer = new StringBuffer();
        buffer.append(((time/100)%24<10)?"0":"").append(((time/100)%24)).
               append(":").
               append((time%100<10)?"0":"").append(time%100);
        builder.putParameter("TIME",buffer.toString());
        // Date of the arrival or departure event
        builder.putParameter("DATE",startTime.getDateString());
        return builder;
    }

    /**
     * Request the geometry for a given tripNumber, cycle, and product
     * (response is stored in 'responseBytes', decoded later)
     */
    private boolean fetchGeometry()
    {
        boolean success = false;

        try {
            UrlBuilder builder=buildGeometryRequest();
            String canonicalUrl = UrlBuilder.localizeUrl(context,builder.build());
            responseBytes = httpClient.request(canonicalUrl);
            // A null response fails with errorCode null, which is reported as CGI_FAIL.
            success = (responseBytes!=null);
        }
        catch (TalnolorNetworkException e) {
            errorCode = ErrorCode.CANCELLED;
            success = false;
        }
        catch (Throwable t) {
            errorCode = ErrorCode.CGI_FAIL;
            success = false;
        }

        return success;
    }

    /**
     * Build the request for the geometry of the trip given by the
     * tripNumber, cycle, and product data read from the TID response.
     */
    private UrlBuilder buildGeometryRequest()
    {
        UrlBuilder builder = new UrlBuilder(AppSettings.getInstance().getConfigValue("URL_RG_SERVER"),
                AppSettings.getInstance().getConfigValue("URL_RG_DOCUMENT"));

        builder.addParam(AppSettings.getInstance().getConfigValue("URL_RG_LOC_KEY"),
                AppSettings.getInstance().getConfigValue("URL_RG_LOC_VAL"));
        builder.addParam(AppSettings.getInstance().getConfigValue("URL_RG_TPL_KEY"),
                AppSettings.getInstance().getConfigValue("URL_RG_TPL_VAL"));
        builder.addParam(AppSettings.getInstance().getConfigValue("URL_RG_NV"),
                AppSettings.getInstance().getConfigValue("URL_RG_NV_RG"));
        // Trip identifier
        builder.addParam(AppSettings.getInstance().getConfigValue("URL_RG_TID"),
                buildTid());

        return builder;
    }

    // Get tid string: trip number, cycle and product id mixed with random offsets
    public String buildTid()
    {
        String str = null;
        // Returns null unless all three handle values were found.
        if (tripNumber != -1 && productId != -1 && cycle != -1) {
            // a lies in 0 to 333332 and b in 0 to 499998. For example, tripNumber 100, cycle 2,
            // productId 7, a = 10 and b = 4 give "30/110/8/8/7".
            int a = (int) (Math.random() * 333333);
            int b = (int) (Math.random() * 499999);
            str = (a * 3) + "/" + (tripNumber + a) + "/" + (b * 2) + "/"
                    + (Math.abs(a - b) + cycle) + "/" + productId;
        }
        return str;
    }

    /**
     * Return the start and finish stop indices of the path
     * represented by the journey leg. Start and finish are
     * given as an integer array, for the following positions:
     *
     * <ol>
     * <li>Index of the depart station stop object.
     * <li>Index of the arrival station stop object.
     * </ol>
     */
    private int[] findStopIndices()
    {
        int[] indices = new int[2];
        // -1 marks a stop that was not found.
        indices[0] = indices[1] = -1;

        Departure departure = (Departure) journey.getPart(sectionIndex);
        Section startSection = journey.getPart(sectionIndex).getFirstSection();
        Section endSection = journey.getPart(sectionIndex).getLastSection();

        int journeyStartStopId = startSection.getStop().getNumericId();
        // Times are compared modulo 2400, so 2530 matches 130.
        int journeyStartTime = startSection.getStartTime() % 2400;
        int journeyEndStopId = endSection.getStop().getNumericId();
        int journeyEndTime = endSection.getEndTime() % 2400;

        int stopCount = departure.getRoute().getStopCount();
        for (int i = 0; i < stopCount; ++i) {
            Section stop = departure.getRoute().getStop(i);
            int startTime = stop.getStartTime() % 2400;
            int endTime = stop.getEndTime() % 2400;
            int stopId = stop.getStop().getNumericId();
            // The scan does not stop, so a later match overwrites an earlier one. The end index is
            // accepted only after a start index is found.
            if (stopId == journeyStartStopId && journeyStartTime == startTime) {
                indices[0] = i;
            }
            if (stopId == journeyEndStopId && indices[0] != -1 && endTime == journeyEndTime) {
                indices[1] = i;
            }
        }

        return indices;
    }

    /**
     * Parse the JSON geometry response. Returns the points between
     * the path positions of the stops 'stopIndex[0]' and 'stopIndex[1]',
     * or null if the response cannot be parsed.
     */
    private Vector<GeoPoint> parsePoints(String input, int[] stopIndex)
    {
        Vector<GeoPoint> result = new Vector<>();

        try {
            // Parse entire input as JSON object
            JSONObject root = new JSONObject(input);
            // Retrieve traffic stops
            JSONArray stops = root.getJSONArray("stops");
            JSONArray points = root.getJSONArray("rgpoints");

            // Start and finish JSON point of the
            // traffic stops of the input parameter
            int startIndex = 0;
            // A stop index of -1 never matches, so the defaults keep the whole path.
            int finishIndex = points.length() - 1;

            // Retrieve coordinates before, during, or after
            // each stop icon.
            
            int stopCursor = stops.length();
            int stepCursor = 0;
            // An empty "stops" array throws a JSONException here, and the result is null.
            int stepIndex = stops.getJSONObject(stepCursor).getInt("pathIdx");
            
            int indexCursor = points.length();            
            for (int i=0; i<indexCursor; i++) {
                // Note: The stepIndex is set to 'indexCursor-1'
                // if 'stepCursor' is at the end of the array.
                if (stepIndex == i && stepCursor<(stopCursor-1)) {
                    // Find initial 'from' and 'to' index of
                    // traffic stop objects.
                    if (stepCursor == stopIndex[0]) {
                        startIndex = i;
                    }
                    if (stepCursor == stopIndex[1]) {
                        finishIndex = i;
                    }
                    // Retrieve next stop geometry index
                    stepCursor++;
                    stepIndex=(stepCursor==(stopCursor-1))?
                            indexCursor-1:
                            stops.getJSONObject(stepCursor).getInt("pathIdx");
                }

                // Add each graphics point, regardless of
                // stop object scope.
                JSONObject point = points.getJSONObject(i);
                // GeoPoint takes y before x.
                result.add(
                    new GeoPoint(
                        point.getInt("y"),
                        point.getInt("x")
                    )
                );
            }
            
            // Copy the points between the indices
            result = new Vector<>(
                result.subList(startIndex,finishIndex+1)
            );
        }
        catch (JSONException e) {
            // Null points are not passed on to the target by applyGeometry.
            result = null;
        }

        return result;
    }

    /**
     * Convert server response to geometry data.
     */
    private void applyGeometry()
    {
        // Stop indices come from the section's own stops and are matched by id and time.
        int[] stopIndices = findStopIndices();
        String source = StringCodec.decodeUtf8Bom(responseBytes);
        points = parsePoints(source,stopIndices);

        if (points != null)
            target.setPoints(points);
    }

    /*
     * endregion
     */

}
