package de.talnolor.online.route;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisLocation;
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType;
import de.talnolor.data.TalnolorDataTypes.GisOrientation;
import de.talnolor.data.PathPoint;
import de.talnolor.data.RouteGeometry;
import de.talnolor.data.GisItem;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.impl.GisSegment;
import de.talnolor.data.online.GisRoute;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.main.RequestHandler;
import de.talnolor.main.XmlStreamParser;
import de.talnolor.util.AndroidUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Task loading the GIS path of a connection section from a server. The task
 * uses a GisRoute object and the connection to build the request, and fills
 * the target geometry with the points and segments of the response.
 */
public class GisResponseTask extends AsyncTask<Void, Void, Boolean>
    implements RequestHandler
{

    /**
     * Context in need of the path.
     */
    private Context context;

    /**
     * Listener interested in the result of this task. Set by the constructor
     * and consumed by deliverResult.
     */
    private LoadCallback listener;

    /**
     * Connection the path belongs to.
     */
    private Connection journey;

    /**
     * Index of the connection section whose path is loaded.
     */
    private int elementNo;

    /**
     * Route to be fetched using this task.
     */
    private GisRoute route;

    /**
     * Path object that is to be loaded with the route geometry.
     */
    private RouteGeometry target;

    /**
     * Coordinates read from the response. Passed to the target
     * when parsing has finished.
     */
    private Vector<GeoPoint> points;

    /**
     * Segments read from the response. These are only passed on if the
     * target is a SegmentedRoute object.
     */
    private Vector<PathPoint> segments;

    /**
     * Last status/error report from the server communication.
     * Initially null. Written by the task thread and read by deliverResult.
     */
    private ErrorCode errorCode;

    /**
     * Creates a task loading the path of the given connection section
     * into the target geometry.
     */
    public GisResponseTask(Context context, GisRoute route, Connection journey,
            int elementNo, RouteGeometry target, LoadCallback listener)
    {
        this.context = context;
        this.route = route;
        this.journey = journey;
        this.elementNo = elementNo;
        this.target = target;
        this.listener = listener;

        this.segments = new Vector<>();
        this.points = new Vector<>();
    }

    /*
     * region Lifecycle
     */

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Targets that are GisLocation objects are exempt from the unsupported-request check.
        if(!AppSettings.getInstance().isGisAvailable()) {
            if(!(target instanceof GisLocation)) {
                errorCode = ErrorCode.REQUEST_UNSUPPORTED;
            }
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
        Boolean success;
        // An error preset in onPreExecute skips the request. The collected data is dropped.
        if (errorCode != null) {
            points = null;
            segments = null;
            success = false;
        } else {
            UrlBuilder builder = new UrlBuilder(AppSettings.getInstance().getConfigValue("URL_FW_SERVER"), AppSettings
                    .getInstance().getConfigValue("URL_FW_DOCUMENT"));
            builder.addDeviceInfo(context);
            int i = 0;
            // Add Optional parameters
            while (AppSettings.getInstance().hasKey("URL_FW_KEY_" + i))
            {
                builder.addParam(AppSettings.getInstance().getConfigValue("URL_FW_KEY_" + i),
                        AppSettings.getInstance().getConfigValue("URL_FW_VAL_" + i));
                i++;
            }

            // A null route fails with errorCode still null, which deliverResult reports as
            // CGI_FAIL.
            if (route == null) {
                success = false;
            } else {
                // Direction code
                if (!route.getDirectionCode().equals("---")) {
                    builder.addParam(AppSettings.getInstance().getConfigValue("URL_FW_LD"), route.getDirectionCode());
                }

                // Sequence number
                builder.addParam(AppSettings.getInstance().getConfigValue("URL_FW_SEQNR"),
                        "" + route.getSequenceNumber());
                // Ident
                builder.addParam(AppSettings.getInstance().getConfigValue("URL_FW_IDENT"), route.getIdent());
                // Section number
                builder.addParam(AppSettings.getInstance().getConfigValue("URL_FW_ELEMENT"), "" + elementNo);
                // If conID exists, add connection ID to request
                // Else calculate checksum and add it to the request
                if (AppSettings.getInstance().hasKey("URL_FW_CONID")) {
                    builder.addParam(AppSettings.getInstance().getConfigValue("URL_FW_CONID"), journey.getId());
                    builder.addParam(AppSettings.getInstance().getConfigValue("URL_FW_ID"), journey.getId());
                    // Connection consec or only complete
                    ConnectionGisType type = journey.getGisType();
                    // Single-mode connections request the complete path. Otherwise the section
                    // number is sent one-based, so elementNo 0 is sent as "1".
                    if (type == ConnectionGisType.BIKEONLY ||
                        type == ConnectionGisType.CARONLY || type == ConnectionGisType.WALKONLY)
                    {
                        builder.addParam(AppSettings.getInstance().getConfigValue("URL_FW_CONSEC"), "COMPLETE");
                    }
                    else
                    {
                        builder.addParam(AppSettings.getInstance().getConfigValue("URL_FW_CONSEC"), "" + (elementNo + 1));
                    }
                } else {
                    // Get checksum and version
                    String checksum = ConnectionChecksum.getChecksum(journey);
                    // The checksum must contain '_'. For example, "ab12_3" sends checksum "ab12"
                    // and version "3".
                    String checksumPart = checksum.substring(0, checksum.indexOf('_'));
                    String versionPart = checksum.substring(checksum.indexOf('_') + 1);
                    builder.addParam(AppSettings.getInstance().getConfigValue("URL_FW_CHECKSUM"), checksumPart);
                    builder.addParam(AppSettings.getInstance().getConfigValue("URL_FW_VERSION"), versionPart);
                }

                byte[] response = null;
                try {
                    HttpFetcher httpClient = new HttpFetcher(context);
                    String url = UrlBuilder.localizeUrl(context, builder.build());
                    response = httpClient.request(url);
                } catch (TalnolorNetworkException e) {
                    points = null;
                    segments = null;
                    // A network failure is reported as CANCELLED.
                    errorCode = ErrorCode.CANCELLED;
                    return false;
                }

                XmlStreamParser parser = new XmlStreamParser(this);
                try {
                    // The handler methods below run during this call. Any throwable, such as a
                    // non-numeric x or y in a "koord" element, becomes CGI_FAIL.
                    parser.parse(response);
                    success = true;
                } catch (Throwable t) {
                    points=null;
                    segments=null;
                    errorCode = ErrorCode.CGI_FAIL;
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Inform the owner of the result. Executes on the UI thread.
     */
    protected void deliverResult(Boolean success)
    {
        // Calls AsyncTask's implementation directly. Calling the override would recurse back into
        // deliverResult.
        super.onPostExecute(success);

        if (listener != null) {
            if (success) {
                listener.onLoaded();
            }
            else {
                // A failure without a code, as with a null route, is reported as CGI_FAIL.
                if (errorCode != null)
                    listener.onError(new ErrorInfo(errorCode, null));
                else
                    listener.onError(new ErrorInfo(ErrorCode.CGI_FAIL, null));
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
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
    }

    // Collects segments and coordinates from the parsed response
    @Override
    public boolean request(String key, Hashtable<String, String> values, boolean data, String stringData)
    {
        // Attributes are read in any order, and unknown attributes are ignored.
        if (key.equals("segment")) {
            // Create everything needed for an object
            String icon = "UNKNOWN";
            String text1 = "";
            String text2 = "";
            int startIndex = 0;
            int endIndex = 1;
            GisOrientation orientation = GisOrientation.U;

            Enumeration<String> k = values.keys();
            while (k.hasMoreElements())
            {
                String attrKey = k.nextElement();
                String attrV = values.get(attrKey);
                // Parse depending on key
                if (attrKey.equals("icon"))
                    icon = attrV;
                else if (attrKey.equals("text1"))
                    text1 = attrV;
                else if (attrKey.equals("text2"))
                    text2 = attrV;
                else if (attrKey.equals("startIdx")) {
                    try {
                        // A value that does not parse keeps the default start index.
                        startIndex = Integer.parseInt(attrV);
                    } catch (Exception e) {
                        // Keep the default
                    }
                } else if (attrKey.equals("endIdx")) {
                    try {
                        endIndex = Integer.parseInt(attrV);
                    } catch (Exception e) {
                        // Keep the default
                    }
                } else if (attrKey.equals("orientation")) {
                    // An unrecognised orientation value leaves U.
                    if ("NORTH".equals(attrV))
                        orientation = GisOrientation.N;
                    else if ("SOUTH".equals(attrV))
                        orientation = GisOrientation.S;
                    else if ("WEST".equals(attrV))
                        orientation = GisOrientation.W;
                    else if ("EAST".equals(attrV))
                        orientation = GisOrientation.E;
                    else if ("NORTH_EAST".equals(attrV))
                        orientation = GisOrientation.NE;
                    else if ("NORTH_WEST".equals(attrV))
                        orientation = GisOrientation.NW;
                    else if ("SOUTH_EAST".equals(attrV))
                        orientation = GisOrientation.SE;
                    else if ("SOUTH_WEST".equals(attrV))
                        orientation = GisOrientation.SW;
                }
            }

            GisSegment seg = new GisSegment(icon, text1, text2, startIndex, endIndex, -1, orientation);
            // Segment created and added to vector
            this.segments.addElement(seg);
        } else if (key.equals("koord")) {
            Enumeration<String> k = values.keys();
            // A missing x or y stays 0.
            int[] point = new int[2];
            while (k.hasMoreElements())
            {
                String attrKey = k.nextElement();
                String attrV = values.get(attrKey);
                // Parse depending on key
                if (attrKey.equals("x"))
                    point[0] = Integer.parseInt(attrV);
                else if (attrKey.equals("y"))
                    point[1] = Integer.parseInt(attrV);
            }
            // GeoPoint takes y before x.
            this.points.addElement(new GeoPoint(point[1], point[0]));
        }
        return false;
    }

    // Hands the collected points, and segments if supported, to the target
    @Override
    public void onFinish()
    {
        // Points are always passed, even when empty. Segments are passed only to a SegmentedRoute.
        target.setPoints(points);
        if (target instanceof GisItem)
            ((GisItem) target).setPathPoints(segments);
    }
    /*
     * endregion
     */

}
