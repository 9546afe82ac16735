package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.DateTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.fetch.ServerConfigRequest;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.MarketUpdatePrompt;
import de.talnolor.framework.ResourceStrings;

import java.util.Vector;

/**
 * <p><b>Title:</b> TrainInfoRequest</p>
 * <p><b>Description:</b>
 * A request for getting train information.
 * Meant for getting the stopover points
 * of a particular stream of transport (such as a particular train,
 * ferry or bus).
 *
 */
public class TrainInfoRequest extends ContextHolder {

    AppEnvironment app;
    /** list data source to receive information */
    ListDataSource source;
    /**
     * index of the list element for which information should be retrieved
     */
    int index;
    /** selects the text source: 1 text, 2 detail, otherwise the clean text */
    private int type;
    /**
     * sub index passed to the text lookup
     */
    private int mode;
    /** text filter for the request */
    private String text;

    /**
     * Creates a default train info request.
     */
    public TrainInfoRequest(AppEnvironment app, JourneyRequest r,
            ListDataSource lds, int n, int type, int mode) {
        super(r);
        this.app = app;
        this.source = lds;
        this.index = n;
        this.type = type;
        this.mode = mode;
        // The text is chosen once, here, from type; later changes in the source do not affect it.
        if (type == 1) {
            this.text = source.getTextAt(index, mode);
        } else if (type == 2) {
            this.text = source.getDetailAt(index, mode);
        } else {
            this.text = source.getCleanText(index);
        }
    }

    /**
     * Creates a train info request with type and mode 0.
     */
    public TrainInfoRequest(AppEnvironment app, JourneyRequest r,
            ListDataSource lds, int n) {
        this(app, r, lds, n, 0, 0);
    }

    /**
     * Fetches the stopovers and returns a new chain containing the results.
     */
    public PageChain createRequest(RssFeedCallback callback) {
        PageChain chain = null;
        // A configured legacy interface is rejected with IllegalArgumentException before any
        // request is made.
        if (app.getConfig().isLegacyInterface()) {
            throw new IllegalArgumentException("Alte Schnittstelle nicht verwenden!");
        }
        boolean okay = app.getConfig().isLegacyInterface() || fetchStopovers(callback);
        // On failure the method returns null, so callers must handle a null chain. On success the
        // single source is wrapped in a one-element list.
        if (okay) {
            Vector v = new Vector();
            v.add(source);
            LocalJourneyList talnolorResult = new LocalJourneyList(request, v);
            chain = new PageChain(request, talnolorResult, null);
        }
        return chain;
    }
    boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Loads the appropriate stopovers.
     * @return flag indicating whether the operation was successful
     */
    private boolean fetchStopovers(RssFeedCallback st) {
        boolean okay = false;
        // With train info disabled this returns false without sending a request or showing a
        // message.
        if (app.getConfig().hasTrServer()) {
            TrainInfoHandler handler = new TrainInfoHandler(this);
            UrlBuilder req = buildRequest();
            okay = execute(st, req, handler);
            // A successful fetch that yields no stops is still reported as a stopover error.
            if (okay && (!handler.applyTo())) {
                st.reportError(-1, ResourceStrings.get("STOPOVER_ERR"));
                okay = false;
            }
        }
        return okay;
    }
    String errorCode;

    /**
     * Prepares an appropriate request.
     */
    private ServerConfigRequest buildRequest() {
        // A non-empty key selects the request by id. Otherwise the request is built from stations
        // and time, as departures when getTypeAt(index) >= 0.
        String himId = source.getKeyAt(index);
        if (himId != null && himId.length() > 0) {
            return buildTrainInfoParams(himId);
        } else {
            boolean departures = (source.getTypeAt(index) >= 0);
            String urlPrefix;
            urlPrefix = "URL_TR_";
            return buildParams(departures, urlPrefix);
        }
    }

    /**
     * Creates request parameters from the stations and time of the list element.
     */
    private ServerConfigRequest buildParams(boolean departures,
            String urlPrefix) {
        ServerConfigRequest req =
                new ServerConfigRequest(app.getContext(), urlPrefix, "");
        // Any type other than 0 forces the departure board value, even when departures is false.
        req.putParameter("BOARDTYPE", app.getConfig().getValue((departures || type != 0) ? (urlPrefix + "VAL_AB") : (urlPrefix + "VAL_AN")));
        int origId = source.getIconId(index);
        int destId = source.getFlags(index);
        // Request type 1 sends the station by name. Otherwise a '#'-prefixed id is sent:
        // departures use the origin (getIconId), arrivals the destination (getFlags).
        if (request.getType() == 1) {
            req.putParameter("STATION", request.getStartLocation().getName());
        } else {
            req.putParameter("STID",
                    "#" + (departures ? origId : destId));
        }
        // The opposite end is sent as a filter only when its id is non-zero.
        boolean hasFilter = departures ? (destId != 0) : (origId != 0);
        if (hasFilter) {
            req.putParameter("LOCF_STID", "" + (departures ? destId : origId));
        }
        req.putParameter("TEXTF", text);
        DateTime date = DateTime.of(source.getCount(), (departures || type != 0) ? source.getTypeAt(index) : source.getCategoryAt(index));
        int time = date.getTimeValue();
        StringBuffer timeVal = new StringBuffer();
        // The time is in hhmm form and the hour is wrapped mod 24, with both parts zero-padded;
        // 2505 becomes "01:05".
        if ((time / 100 % 24) < 10) {
            timeVal.append("0");
        }
        timeVal.append(time / 100 % 24);
        timeVal.append(":");
        if ((time % 100) < 10) {
            timeVal.append("0");
        }
        timeVal.append(time % 100);
        req.putParameter("TIME", timeVal.toString());
        req.putParameter("DATE", date.formatDate());
        return req;
    }

    /**
     * Creates request parameters for a train info request by id.
     */
    private ServerConfigRequest buildTrainInfoParams(String himId) {
        ServerConfigRequest req = new ServerConfigRequest(
                app.getContext(), "URL_TRAININFO_", "/" + himId);
        DateTime date = request.getRequestDate();
        if (date != null) {
            req.putParameter("DATE", date.formatDate());
        }
        // The secure flag also makes execute use GET; all other requests go by POST.
        req.setSecure(true);
        return req;
    }

    /**
     * Sends a request to retrieve the stopovers to the server,
     * by GET or POST as the request asks.
     */
    private boolean execute(RssFeedCallback st, UrlBuilder req,
            RequestHandler handler) {
        boolean okay = false;
        try {
            String url = UrlBuilder.localizeUrl(app.getContext(), req.build());
            st.getRequest().fetch(url, null,
                    new XmlStreamParser(handler),
                    req.isSecure()
                    ? TalnolorDataTypes.HttpMethod.GET : TalnolorDataTypes.HttpMethod.POST);
        } catch (TalnolorNetworkException e) {
            // No message is shown when the connection was cancelled.
            if (!st.getRequest().isCancelled()) {
                st.onSubFragmentChanged(e);
            }
            return okay;
        } catch (Exception e) {
            if (!st.getRequest().isCancelled()) {
                st.reportError(-1, ResourceStrings.get("STOPOVER_ERR"));
            }
            return okay;
        }
        // errorCode is set by TrainInfoHandler while parsing an "Err" element; the notice code is
        // shown and counts as failure.
        if (MarketUpdatePrompt.noticeCode.equals(errorCode)) {
            st.reportError(-1, MarketUpdatePrompt.noticeCode);
        } else {
            okay = true;
        }
        return okay;
    }
}
