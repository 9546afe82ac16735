/*
 * Turns a journey-search response into a sorted list of connections, together with its messages,
 * search-on-trip time, scroll contexts and a mapped error. The constructor parses the first
 * response. addResult merges later pages and records each page's trip-search result at the end or
 * the front of tripSearchResults, and getScrollContext reads from those ends. parseResults is
 * shared by all entry points. Besides filling the list it is given, it overwrites the stored
 * errors and sot time and appends messages, so those reflect every parsed response, including
 * single earlier or later connections.
 */
package de.talnolor.data.journey;

import de.talnolor.data.DateTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message2;
import de.talnolor.data.SotInfo;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCICoreError;
import de.talnolor.hci.model.HCIHimMessage;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIMessageType;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCISOTContext;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_Reconstruction;
import de.talnolor.hci.model.HCIServiceResult_SearchOnTrip;
import de.talnolor.hci.model.HCIServiceResult_TripSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class ConnectionList implements de.talnolor.data.ConnectionList {

    /**
     * Main connection list, re-sorted by the active comparator after each parse that adds to it.
     */
    private List<Connection> connections;
    private ConnectionRequest profile;
    /**
     * Only the response given to the constructor; getError and getSotContext read it, never pages
     * added later.
     */
    private HCIResult response;

    /**
     * Single connections set by parseEarlierConnection and parseLaterConnection; they are kept out
     * of the main list.
     */
    private Connection earlierConnection;
    private Connection laterConnection;

    /**
     * Calculation date and time of the last parsed result that carried a sot context; stays null
     * if none did.
     */
    private DateTime sotTime;

    /**
     * Messages from every parsed result in parse order; nothing is removed or de-duplicated.
     */
    private Vector<Message2> messages;

    /**
     * Set once any reconstruction result is parsed and never cleared; from then on both scroll
     * directions report no context.
     */
    private boolean hasReconstruction;

    /**
     * Trip-search pages ordered from earliest to latest: the first one supplies the backward
     * context and the last one the forward context.
     */
    private List<HCIServiceResult_TripSearch> tripSearchResults;

    /**
     * Both errors start as OK and are overwritten on each parse, so they hold the values from the
     * most recent response.
     */
    private HCIServiceError serviceError = HCIServiceError.OK;
    private HCICoreError coreError = HCICoreError.OK;

    private Comparator<Connection> startComparator;
    private Comparator<Connection> endComparator;

    public ConnectionList(ConnectionRequest profile, HCIResult resp) {
        startComparator = new StartTimeComparator(this);
        endComparator = new EndTimeComparator(this);
        this.profile = profile;
        response = resp;
        connections = new LinkedList<Connection>();
        hasReconstruction = false;

        tripSearchResults=new LinkedList<HCIServiceResult_TripSearch>();
        messages=new Vector<Message2>();

        // addresult is false here, so parseResults records each trip-search result itself; later
        // pages are recorded by addResult instead.
        parseResults(response, false, connections);
    }

    /**
     * Appends connections from every frame of the response to the given list, then sorts that
     * list. A null response changes nothing. The addresult flag only decides whether trip-search
     * results are recorded here.
     */
    private void parseResults(HCIResult response, boolean addresult, List<Connection> connections) {

        if (response != null) {
            // The core error is taken even when the response has no frames.
            coreError = response.getErr();

            if (response.getSvcResL().size() > 0) {
                for (HCIServiceResultFrame serviceResultFrame : response.getSvcResL()) {
                    // Each frame overwrites serviceError, so with several frames only the last
                    // frame's error reaches getError.
                    serviceError=serviceResultFrame.getErr();
                    if (serviceResultFrame.getRes() instanceof HCIServiceResult_TripSearch) {
                        HCIServiceResult_TripSearch serviceResult = (HCIServiceResult_TripSearch) serviceResultFrame.getRes();
                        HCISOTContext sotContext = serviceResult.getSotCtxt();
                        if (sotContext != null) {
                            sotTime = DateTime.of(HciConverter.parseDate(sotContext.getCalcDate()).getDate(), HciConverter
                                    .parseTime(sotContext.getCalcTime()));
                        }
                        // When adding, the caller inserts the page at the correct end itself;
                        // recording it here as well would store it twice.
                        if (!addresult) {
                            tripSearchResults.add(serviceResult);
                        }
                        // A Connection is built from the result plus its index, one for each entry
                        // in the outgoing connection list.
                        for (int i = 0; i < serviceResult.getOutConL().size(); i++) {
                            connections.add(new Connection(serviceResult, i));
                        }
                        List<HCIMessage> globalMessages=serviceResult.getOutGlobMsgL();
                        HCICommon common=serviceResult.getCommon();
                        for (int i=0;i<globalMessages.size();i++) {
                            HCIMessage globalMessage=globalMessages.get(i);
                            // A negative index means no reference. One global message can yield
                            // two entries, one for its HIM reference and one for its remark.
                            if (globalMessage.getHimX()>=0) {
                                HCIHimMessage himMessage= common.getHimL().get(globalMessage.getHimX());
                                messages.add(HciConverter.createHimMessage(himMessage,common,true));
                            }
                            if (globalMessage.getRemX()>=0) {
                                messages.add(HciConverter.createRemarkMessage(globalMessage, common, true, TalnolorDataTypes.MessageGroup.DEFAULT));
                            }
                        }
                    } else if (serviceResultFrame.getRes() instanceof HCIServiceResult_SearchOnTrip) {
                        HCIServiceResult_SearchOnTrip serviceResult = (HCIServiceResult_SearchOnTrip) serviceResultFrame.getRes();
                        HCISOTContext sotContext = serviceResult.getSotCtxt();
                        if (sotContext != null) {
                            sotTime = DateTime.of(HciConverter.parseDate(sotContext.getCalcDate()).getDate(), HciConverter
                                    .parseTime(sotContext.getCalcTime()));
                        }
                        for (int i = 0; i < serviceResult.getOutConL().size(); i++) {
                            connections.add(new Connection(serviceResult, i));
                        }
                        List<HCIMessage> globalMessages=serviceResult.getOutGlobMsgL();
                        HCICommon common=serviceResult.getCommon();
                        Message2 headerMessage;

                        HCIMessage globalMessage;
                        for (int i=0;i<globalMessages.size();i++) {
                                globalMessage=globalMessages.get(i);
                            // Unlike the trip-search branch, only messages of type HIM are
                            // converted here, remarks are skipped, and a null conversion is
                            // dropped.
                            if (globalMessage.getType()==HCIMessageType.HIM) {
                                HCIHimMessage himMessage= common.getHimL().get(globalMessage.getHimX());
                                headerMessage=HciConverter.createHimMessage(himMessage,common,true);
                                if (headerMessage != null) {
                                    messages.add(headerMessage);
                                }
                            }
                        }
                    }
                    else if (serviceResultFrame.getRes() instanceof HCIServiceResult_Reconstruction) {
                        // A reconstruction contributes exactly one connection and switches off
                        // scrolling for the whole list.
                        hasReconstruction = true;
                        HCIServiceResult_Reconstruction serviceResult = (HCIServiceResult_Reconstruction) serviceResultFrame.getRes();
                        HCISOTContext sotContext = serviceResult.getSotCtxt();
                        if (sotContext != null) {
                            sotTime = DateTime.of(HciConverter.parseDate(sotContext.getCalcDate()).getDate(), HciConverter
                                    .parseTime(sotContext.getCalcTime()));
                        }
                        connections.add(new Connection(serviceResult));
                    }
                }
            }

            // Departure searches sort by departure time, all others by arrival time. The sort also
            // runs when there were no frames, and it applies to whichever list was passed in.
            Collections.sort(connections, profile.isDepartureSearch() ? startComparator : endComparator);
        }
    }

    /**
     * Returns null for a null error or OK. Input errors become REQUEST_INVALID, internal failures
     * become CGI_FAIL, and search-on-trip errors get their own codes.
     */
    private ErrorInfo mapServiceError(HCIServiceError serviceError) {
        ErrorInfo errorInfo = null;

        if (serviceError != null) {
            switch (serviceError) {
                case OK:
                    break;
                case LOCATION:
                case DATE_TIME:
                case CONTEXT:
                case ARRIVAL:
                case DEPARTURE:
                case PARAMETER:
                case P_BITFIELD:
                    errorInfo = new ErrorInfo(ErrorCode.REQUEST_INVALID, serviceError.toString());
                    break;
                case METHOD:
                    errorInfo = new ErrorInfo(ErrorCode.REQUEST_UNSUPPORTED, serviceError.toString());
                    break;
                case NETWORK:
                    errorInfo = new ErrorInfo(ErrorCode.CGI_COMMUNICATION, serviceError.toString());
                    break;
                case FAIL:
                case PROBLEMS:
                case NULLPTR:
                case TARIFF:
                case UNDEF:
                    errorInfo = new ErrorInfo(ErrorCode.CGI_FAIL, serviceError.toString());
                    break;
                case MEMORY:
                    errorInfo = new ErrorInfo(ErrorCode.CGI_MEMORY, serviceError.toString());
                    break;
                case SOT_CANCELLED:
                    errorInfo = new ErrorInfo(ErrorCode.SOT_TRAIN_CANCELLED, serviceError.toString());
                    break;
                case SOT_AT_DEST:
                    errorInfo = new ErrorInfo(ErrorCode.SOT_AFTER_ARRIVAL, serviceError.toString());
                    break;
                case SOT_BEFORE_START:
                    errorInfo = new ErrorInfo(ErrorCode.SOT_BEFORE_START, serviceError.toString());
                    break;
                case LS_EARLY:
                    errorInfo = new ErrorInfo(ErrorCode.SOT_EARLY, serviceError.toString());
                    break;
                case LS_LATE:
                    errorInfo = new ErrorInfo(ErrorCode.SOT_LATE, serviceError.toString());
                    break;
                default:
                    // "H_" errors map to the error code of the same name, if there is one
                    String errorName = serviceError.name();
                    // ErrorCode.valueOf throws when no constant has that name, and the catch turns
                    // that into CGI_FAIL. Names without the prefix become UNKNOWN.
                    if (errorName.startsWith("H_")) {
                        try {
                            ErrorCode errorCode = ErrorCode.valueOf(errorName);
                            errorInfo = new ErrorInfo(errorCode, serviceError.toString());
                        } catch (Exception e) {
                            errorInfo = new ErrorInfo(ErrorCode.CGI_FAIL, serviceError.toString());
                        }
                    } else {
                        errorInfo=new ErrorInfo(ErrorCode.UNKNOWN,serviceError.toString());
                    }
                    break;
            }
        }

        return errorInfo;
    }

    /**
     * Merges a further page and re-sorts the whole list. With next true the page's result goes
     * last, so it supplies the forward context. Otherwise it goes first and supplies the backward
     * context. Only the first frame's result is recorded, as a trip-search result.
     */
    public void addResult(HCIResult response, boolean next) {
        parseResults(response, true, connections);

        if (next) {
            tripSearchResults.add((HCIServiceResult_TripSearch) response.getSvcResL().get(0).getRes());
        } else {
            tripSearchResults.add(0, (HCIServiceResult_TripSearch) response.getSvcResL().get(0).getRes());
        }
    }

    /**
     * Parses into a separate list so the main list stays unchanged, and keeps the first connection
     * after sorting. Errors, sot time and messages are still updated. get(0) throws if the result
     * yields no connection.
     */
    public void parseEarlierConnection(HCIResult result) {
        List<Connection> connectionsForResult = new ArrayList<Connection>(1);
        parseResults(result, true, connectionsForResult);
        earlierConnection = connectionsForResult.get(0);
    }

    /**
     * Same as parseEarlierConnection, but the connection is stored as the later one.
     */
    public void parseLaterConnection(HCIResult result) {
        List<Connection> connectionsForResult = new ArrayList<Connection>(1);
        parseResults(result, true, connectionsForResult);
        laterConnection = connectionsForResult.get(0);
    }

    @Override
    public int getConnectionCount() {
        return connections.size();
    }

    @Override
    public de.talnolor.data.Connection getConnection(int i) {
        return connections.get(i);
    }

    @Override
    public ConnectionRequest getProfile() {
        return profile;
    }

    @Override
    public boolean hasBackContext() {
        // Needs both a recorded page whose backward context is non-null and no parsed
        // reconstruction.
        return getScrollContext(false) != null && !hasReconstruction;
    }

    @Override
    public boolean hasForwardContext() {
        return getScrollContext(true) != null && !hasReconstruction;
    }

    /**
     * With pages A, B, C, next true returns C's forward context and next false returns A's
     * backward context. With no recorded pages it returns null.
     */
    public String getScrollContext(boolean next) {
        if (tripSearchResults.size()==0) {
            return null;
        }
        return (next ? tripSearchResults.get(tripSearchResults.size()-1).getOutCtxScrF(): tripSearchResults.get(0).getOutCtxScrB());
    }

    @Override
    public de.talnolor.data.Connection getEarlierConnection() {
        return earlierConnection;
    }

    @Override
    public de.talnolor.data.Connection getLaterConnection() {
        return laterConnection;
    }

    @Override
    public ErrorInfo getError() {
        ErrorInfo errorInfo;

        // Without a constructor response the list reports an empty response and does not look at
        // any parsed errors.
        if (response == null) {
            errorInfo = new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null);
        } else {
            switch (coreError) {
                case OK:
                    // The frame check uses the constructor response, but serviceError may come
                    // from a page or connection parsed later.
                    if (response.getSvcResL() != null && response.getSvcResL().size() > 0) {
                        errorInfo = mapServiceError(serviceError);
                    } else {
                        errorInfo = null;
                    }
                    break;

                case NULLPTR:
                    errorInfo = new ErrorInfo(ErrorCode.CGI_FAIL, coreError.name());
                    break;
                case VERSION:
                    errorInfo = new ErrorInfo(ErrorCode.CGI_VERSION, coreError.name());
                    break;
                case PARSE:
                    errorInfo = new ErrorInfo(ErrorCode.REQUEST_INVALID, coreError.name());
                    break;
                case MEMORY:
                    errorInfo = new ErrorInfo(ErrorCode.CGI_MEMORY, coreError.name());
                    break;
                case WRITE:
                    errorInfo = new ErrorInfo(ErrorCode.CGI_FAIL, coreError.name());
                    break;
                case ERROR:
                    errorInfo = new ErrorInfo(ErrorCode.UNKNOWN, coreError.name());
                    break;
                case AUTH:
                    errorInfo = new ErrorInfo(ErrorCode.AUTHENTIFICTAION, coreError.name());
                    break;
                case CLIENTVERSION:
                    errorInfo = new ErrorInfo(ErrorCode.UPDATE_REQUIRED, coreError.name());
                    break;
                // Core errors not listed above report no error.
                default:
                    errorInfo = null;
            }
        }

        return errorInfo;
    }

    @Override
    public String getInfoText() {
        return null;
    }

    @Override
    public String getDetailText() {
        return null;
    }

    @Override
    public int getRemainingCount() {
        return 0;
    }

    @Override
    public DateTime getSotTime() {
        return sotTime;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message2 getMessage(int i) {
        return  messages.get(i);
    }

    @Override
    public SotInfo getSotContext() {
        // Reads only the first frame of the constructor response. Unless it is a search-on-trip
        // result, both arguments passed on are null.
        HCIServiceResult result=response.getSvcResL().get(0).getRes();

        HCICommon common = null;
        HCISOTContext sotContext=null;

        if (result instanceof HCIServiceResult_SearchOnTrip) {
            common=((HCIServiceResult_SearchOnTrip) result).getCommon();
            sotContext=((HCIServiceResult_SearchOnTrip) result).getSotCtxt();
        }

        return HciConverter.createSotInfo(common,sotContext);
    }
}
