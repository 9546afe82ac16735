/*
 * Runs a connection or departure-board search against one or more configured servers and routes
 * each outcome to a dialog, a result screen or a restart. The static entry points decide between a
 * multi-variant handler, a local JourneySearch, stored offline relations and an online
 * ConnectionRequest. Each instance starts its own progress UI in askForInternet and hands itself
 * over as the task, so run() then executes with progress already set. run() resolves stations,
 * syncs each request with its P2W or departure-board server, queries the TALNOLOR server through
 * queryTalnolorChecked, and ends with a dialog or the sync screen. Retries and station choices
 * never reuse an instance; they build a new one that shares and mutates the same requests vector.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.relation.RelationData;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.JourneySearch;
import de.talnolor.framework.LoadingScreen;
import de.talnolor.framework.MarketUpdatePrompt;
import de.talnolor.framework.ProgressDialogArea;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.util.NetworkErrorFactory;
import de.talnolor.util.TimeParser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each instance is used for a single pass. Constructors that start the search call askForInternet,
 * which passes this object as the task. Any restart after a retry, a station choice or a
 * dummy-start rewrite creates a new instance and never calls run() again on the old one. As the
 * ResultCallback, it receives station choices from LocationListScreen and
 * AppTools.resolveCurrentLocation through onResult.
 */
public final class ConnectionRequest implements ResultCallback, Runnable
{
    /**
     * True only on an instance created as a retry. It blocks a second reduced-name retry after
     * server error 5 and after the (100, 8) TALNOLOR result. onResult passes it on, so a station
     * choice made during a retry keeps the flag.
     */
    private boolean retried;
    
    /**
     * Single-request form. start false leaves the search unstarted, and the caller must set
     * progress itself. product is set only here.
     */
    private ConnectionRequest(AppEnvironment environment, String requestId, LoadingScreen loadingScreen, JourneyRequest journeyRequest, TalnolorFragment fragment, int requestType, boolean start)
    {
        retried = false;
        app = environment;
        this.requestId = requestId;
        listener = fragment;
        product = journeyRequest.getProductsField();
        this.requestType = requestType;
        // Sequence 1 is the default. It is sent as the URL_P2W_KEY_SPMO parameter in
        // buildRequestUrl; requestBatch and the stored-now path in requestConnections pass 2
        // instead.
        sequence = 1;
        progress = loadingScreen;
        // The single request is wrapped in a vector so that run(), onResult and the retry
        // constructors treat both forms alike.
        requests = new Vector();
        requests.addElement(journeyRequest);
        // With start false, progress stays the given loadingScreen, which may be null.
        // resolveAndRequest relies on this and replaces progress afterwards.
        if(start)
            askForInternet(loadingScreen);
    }

    /**
     * The other vector-based constructors delegate here, and it always starts the search. The
     * isRetry flag ends up in retried.
     */
    private ConnectionRequest(AppEnvironment environment, String requestId, LoadingScreen loadingScreen, Vector requests, TalnolorFragment fragment, int requestType, int sequence, boolean isRetry)
    {
        retried = false;
        app = environment;
        listener = fragment;
        // The vector is kept by reference, not copied. Retries rewrite locations on its
        // JourneyRequest objects in place and pass the same vector to the next instance.
        this.requests = requests;
        this.requestId = requestId;
        this.requestType = requestType;
        this.sequence = sequence;
        retried = isRetry;
        askForInternet(loadingScreen);
    }

    /**
     * Non-retry form that keeps a given loading screen.
     */
    private ConnectionRequest(AppEnvironment environment, String requestId, LoadingScreen loadingScreen, Vector requests, TalnolorFragment fragment, int requestType, int sequence)
    {
        this(environment, requestId, loadingScreen, requests, fragment, requestType, sequence, false);
    }

    /**
     * A null loading screen makes askForInternet build and show a ProgressDialogArea instead.
     */
    private ConnectionRequest(AppEnvironment environment, String requestId, Vector requests, TalnolorFragment fragment, int requestType, int sequence, boolean isRetry)
    {
        this(environment, requestId, null, requests, fragment, requestType, sequence, isRetry);
    }

    /**
     * Non-retry form that uses a dialog, as used by requestBatch and by restarts that leave any
     * loading screen behind.
     */
    private ConnectionRequest(AppEnvironment environment, String requestId, Vector requests, TalnolorFragment fragment, int requestType, int sequence)
    {
        this(environment, requestId, null, requests, fragment, requestType, sequence, false);
    }

    /**
     * Sets progress before anything else runs, because run() and resolveStation read
     * isCancelled(), getRequest() and onResult(String) from it.
     */
    private void askForInternet(LoadingScreen loadingScreen)
    {
        if(requests.size() == 1 && ((JourneyRequest)requests.elementAt(0)).getServerType() != 1 && loadingScreen == null)
        {
            JourneyRequest journeyRequest = (JourneyRequest)requests.firstElement();
            if(journeyRequest.getType() == 1 || journeyRequest.getType() == 0 || journeyRequest.getType() != 2);
        }
        if(loadingScreen != null)
        {
            // An existing loading screen is reused and started with this instance as its task and
            // requestId as its key.
            progress = loadingScreen;
            loadingScreen.start(ResourceStrings.getString("CP2W_ASK_INET"), this, listener, true, requestId);
        } else
        {
            // The dialog's listener uses code 9, the same code used by the error dialogs below,
            // and it is registered with requestId.
            progress = new ProgressDialogArea(app, ResourceStrings.getString("CP2W_ASK_INET"), this, new NavigationCommandListener(app, listener, listener, requestId, 9), 0);
            app.getTalnolorApp().showDialog((ProgressDialogArea)progress);
        }
    }

    /**
     * Works through four stages in order: station resolution for a single request, server sync per
     * request, a TALNOLOR query for single connection requests, and then the closing validity
     * dialog or sync screen. Any stage may end the run early with a dialog or a restart. The run
     * is checked for cancellation before and after each network call, so a cancelled progress ends
     * the run without showing anything.
     */
    @Override
    public void run()
    {
        JourneyRequest journeyRequest = null;
        // Only a single request goes through station resolution; a batch run starts directly with
        // the sync loop.
        if(requests.size() == 1)
        {
            journeyRequest = (JourneyRequest)requests.firstElement();
            // True means a list screen, an update prompt or an error dialog has taken over. A
            // later onResult call then builds a new instance, so this run must stop here.
            if(resolveStations(journeyRequest, this))
                return;
            // Clears the current fragment except for a train-name search, a request with the
            // "-DummyStart-" start, or one carrying a station-board URL.
            if(journeyRequest.getTrainName() == null && !journeyRequest.getStartLocation().getName().equals("-DummyStart-") && journeyRequest.getStboardUrl() == null)
                app.getTalnolorApp().setFragment((TalnolorFragment)null);
        }
        if(progress.isCancelled())
            return;
        // Accumulators over the sync loop: syncUrl holds the last URL received, latestValidity the
        // greatest validity, anySynced whether any request was already synced, and lowestQ the
        // smallest parsable "q" value.
        String syncUrl = null;
        DateTime latestValidity = null;
        boolean anySynced = false;
        int lowestQ = Integer.MAX_VALUE;
        // journeyRequest is set only when there is exactly one request, so this loop runs only for
        // a single request whose server type is not 0 and which allows sync. Batch runs skip it
        // entirely.
        if(app.getConfig().hasJourneyServer() && (journeyRequest == null || journeyRequest.getServerType() != 0) && journeyRequest != null && journeyRequest.getComplete())
        {
            Enumeration elements = requests.elements();
            while(elements.hasMoreElements())
            {
                journeyRequest = (JourneyRequest)elements.nextElement();
                // A request is skipped when its server is not configured: type 0 needs a journey
                // server and type 1 a departure-board server.
                if(journeyRequest.getType() == 0 && !app.getConfig().hasJourneyServer() || journeyRequest.getType() == 1 && !app.getConfig().hasAbfahrtstafelServer())
                    continue;
                // Requests already synced are not fetched again. anySynced records that at least one
                // was synced, which enables runSync below.
                if(RequestMapSync.isSynced(app, journeyRequest))
                {
                    anySynced = true;
                    continue;
                }
                // SOT requests are never sent to the sync server.
                if(journeyRequest.getSotRequest())
                    continue;
                de.talnolor.fetch.UrlBuilder urlBuilder = buildRequestUrl(journeyRequest);
                if(progress.isCancelled())
                    return;
                byte response[];
                try
                {
                    // The built URL is localized for the device context before it is fetched
                    // through the progress object's fetcher.
                    response = progress.getRequest().request(de.talnolor.fetch.UrlBuilder.localizeUrl(app.getContext(), urlBuilder.build()));
                }
                catch(TalnolorNetworkException networkException)
                {
                    // A network error shows its dialog only when the user has not cancelled. The
                    // run ends in both cases.
                    if(!progress.isCancelled())
                        app.getTalnolorApp().showDialog(NetworkErrorFactory.create(app, networkException, new NavigationCommandListener(app, listener, listener, 9), 0));
                    return;
                }
                if(progress.isCancelled())
                    return;
                DateTime validity = null;
                // A null result means the body is not a property list. The error branch below then
                // tries to read an HTML page from it.
                Hashtable properties = TalnolorUtil.parseProperties(response);
                boolean syncOk = false;
                if(properties == null)
                {
                    syncOk = false;
                } else
                {
                    // A response counts as a success only when it has both "time" and "url"; an
                    // "error" key alone leads to the error handling below.
                    if(properties.containsKey("time") && properties.containsKey("url"))
                    {
                        String timeText = (String)properties.get("time");
                        syncUrl = (String)properties.get("url");
                        // The "time" value is parsed as a duration and becomes the validity stored
                        // with this request.
                        validity = TimeParser.parseDuration(timeText);
                        if(properties.containsKey("q"))
                        {
                            try
                            {
                                // An unparsable "q" is ignored and leaves lowestQ unchanged.
                                lowestQ = Math.min(lowestQ, Integer.parseInt((String)properties.get("q")));
                            }
                            catch(Exception exception) { }
                        }
                        syncOk = true;
                    } else
                    {
                        syncOk = false;
                    }
                }
                if(progress.isCancelled())
                    return;
                if(syncOk)
                {
                    // Stores the URL and validity for this request, then goes on to the next
                    // request without showing anything.
                    RequestMapSync.recordSync(app, journeyRequest, syncUrl, validity);
                    // keep the latest validity over all requests
                    if(latestValidity == null || validity.getTimeValue() > latestValidity.getTimeValue())
                        latestValidity = validity;
                    continue;
                }
                // Defaults used when the response has no error code, or has code 0, and is not an
                // HTML page.
                String errorTitle = ResourceStrings.getString("CP2W_CAP_ERR_HTTP");
                String errorText = ResourceStrings.getString("CP2W_ERR_SRV");
                if(properties != null && properties.containsKey("error"))
                {
                    // Code 10 asks for an app update. Any other non-zero code picks a resource by
                    // number, for example 3 gives "TALNOLOR_SERVER_ERROR_3".
                    int errorCode = Integer.parseInt((String)properties.get("error"));
                    if(errorCode == 10)
                    {
                        MarketUpdatePrompt.show(app, new NavigationCommandListener(app, listener, listener, 9), 0);
                        return;
                    }
                    // Error 5 triggers a single retry on a first attempt. In a batch it skips the
                    // request without a dialog, since the rewrite below applies only to a single
                    // request.
                    if(errorCode == 5 && !retried)
                    {
                        if(requests.size() != 1)
                            continue;
                        // retry once with the locations reduced to their names
                        Location2 start = new Location2(journeyRequest.getStartLocation().getName());
                        start.setMain(true);
                        StationHistory.removeStation(app.getContext(), journeyRequest.getStartLocation());
                        // A connection search (type 0) reduces target and vias. The other types
                        // mark the start as type 1 and reduce only the first possible destination.
                        if(journeyRequest.getType() == 0)
                        {
                            Location2 target = new Location2(journeyRequest.getTargetLocation().getName());
                            target.setMain(true);
                            StationHistory.removeStation(app.getContext(), journeyRequest.getTargetLocation());
                            journeyRequest.setTargetLocation(target);
                            for(int j = 0; j < maxVias; j++)
                                if(journeyRequest.getViaLocation(j) != null)
                                {
                                    Location2 via = new Location2(journeyRequest.getViaLocation(j).getName());
                                    via.setMain(true);
                                    // Vias rebuilt from a name are marked as type 1, as the
                                    // departure-board start is.
                                    via.setType(1);
                                    StationHistory.removeStation(app.getContext(), journeyRequest.getViaLocation(j));
                                    journeyRequest.setViaLocation(j, via);
                                }

                        } else
                        {
                            start.setType(1);
                            if(journeyRequest.getPossibleDestinations() != null)
                            {
                                Location2 destination = journeyRequest.getPossibleDestinations()[0];
                                if(destination != null)
                                {
                                    Location2 reducedDestination = new Location2(destination.getName());
                                    reducedDestination.setType(1);
                                    reducedDestination.setMain(true);
                                    StationHistory.removeStation(app.getContext(), journeyRequest.getPossibleDestinations()[0]);
                                    // The destination array is replaced by a one-element array, so
                                    // any further destinations are dropped.
                                    journeyRequest.setPossibleDestinations(new Location2[] {
                                        reducedDestination
                                    });
                                }
                            }
                        }
                        // The start is replaced only after its old location has been removed from
                        // history and read for its name.
                        journeyRequest.setStartLocation(start);
                        // The retry keeps the same kind of progress: a loading screen is handed
                        // on, and otherwise a new dialog is shown. This instance ends at once.
                        if(progress instanceof LoadingScreen)
                        {
                            new ConnectionRequest(app, requestId, (LoadingScreen)progress, requests, listener, requestType, sequence, true);
                            return;
                        } else
                        {
                            new ConnectionRequest(app, requestId, requests, listener, requestType, sequence, true);
                            return;
                        }
                    }
                    // Code 0 keeps the default CP2W_ERR_SRV text.
                    if(errorCode != 0)
                        errorText = ResourceStrings.getString((new StringBuilder("TALNOLOR_SERVER_ERROR_")).append(errorCode).toString());
                } else
                if(response != null)
                {
                    // The body is not a property list, so the text of an HTML error page is shown.
                    // Indexes come from the upper-cased copy. For "<title>Not Found</title>", titleStart +
                    // 7 skips the seven characters of "<TITLE>" and yields "Not Found".
                    String page = TalnolorUtil.decodeUtf8(response);
                    String pageUpper = page.toUpperCase();
                    int titleStart = pageUpper.indexOf("<TITLE>");
                    int titleEnd = pageUpper.indexOf("</TITLE>");
                    if(titleStart >= 0 && titleEnd >= titleStart)
                    {
                        errorText = (new StringBuilder(String.valueOf(ResourceStrings.getString("CP2W_ERR_HTTP")))).append(" ").append(page.substring(titleStart + 7, titleEnd)).toString();
                    } else
                    {
                        // Fallback for a page without a title: doctypeStart + 10 skips "<!DOCTYPE " and the
                        // text runs up to "PUBLIC". For example, "<!DOCTYPE HTML PUBLIC" yields
                        // "HTML ".
                        int doctypeStart = pageUpper.indexOf("<!DOCTYPE ");
                        // When no doctype is found, doctypeStart is -1 and indexOf searches from
                        // the beginning, but the check below then rejects the match.
                        int publicStart = pageUpper.indexOf("PUBLIC", doctypeStart);
                        if(doctypeStart >= 0 && publicStart >= doctypeStart)
                            errorText = (new StringBuilder(String.valueOf(ResourceStrings.getString("CP2W_ERR_HTTP")))).append(" ").append(page.substring(doctypeStart + 10, publicStart)).toString();
                    }
                }
                // An "errortext" property is appended on a new line to whatever message was chosen
                // above.
                if(properties != null && properties.containsKey("errortext"))
                    errorText = (new StringBuilder(String.valueOf(errorText))).append("\n").append((String)properties.get("errortext")).toString();
                // Every failed sync response ends the whole run here, so later requests in a batch
                // are not tried.
                app.getTalnolorApp().showDialog(new HtmlMessageDialog(app, errorTitle, errorText, new NavigationCommandListener(app, listener, listener, 9), 0));
                return;
            }
        }
        // journeyRequest is the last request the loop visited, or the single request. Type 2 ends
        // the run here with nothing shown.
        if(journeyRequest == null || journeyRequest.getType() != 2)
        {
            // From here on journeyRequest is null unless there is exactly one request with a
            // request time. The checks below then act as for a batch, skipping the TALNOLOR query and
            // the validity hint.
            if(requests.size() != 1 || journeyRequest.getRequestTime() == null)
                journeyRequest = null;
            // The validity hint goes to the progress object only for a single request of server
            // type 2 with a request time and a validity received in this run.
            if(requests.size() == 1 && latestValidity != null && journeyRequest != null && journeyRequest.getServerType() == 2)
            {
                String hint = (new StringBuilder(String.valueOf(ResourceStrings.getString("CONN_REQ_HINT_P2W_1")))).append(" ").append(ResourceStrings.formatDateTime(latestValidity)).append(" ").append(ResourceStrings.getString("CONN_REQ_HINT_P2W_2")).toString();
                progress.onResult(hint);
            }
            // Stays null unless runSync runs, and the final branch uses null to mean that there
            // are no sync messages to show.
            StringBuffer syncMessages = null;
            // runSync is used only when some request was already synced. Its messages are
            // collected in syncMessages, and a false result ends the run.
            if(anySynced && app.getConfig().hasJourneyServer() && journeyRequest != null && journeyRequest.getServerType() != 0)
            {
                syncMessages = new StringBuffer();
                // runSync shares the progress fetcher and writes its messages into syncMessages. A
                // false result stops the run without anything further from this method.
                if(!RequestMapSync.runSync(app, progress.getRequest(), listener, journeyRequest, syncMessages))
                    return;
                // The hint uses the stored sync date here, because this path is reached when no
                // new validity was received.
                if(RequestMapSync.isSynced(app, journeyRequest) && journeyRequest.getServerType() == 2)
                {
                    String syncedDate = RequestMapSync.getSyncedDate(app, journeyRequest);
                    String syncHint = (new StringBuilder(String.valueOf(ResourceStrings.getString("CONN_REQ_HINT_P2W_1")))).append(" ").append(syncedDate).append(" ").append(ResourceStrings.getString("CONN_REQ_HINT_P2W_2")).toString();
                    progress.onResult(syncHint);
                }
            }
            // Defaults to the current time; for a single request its own request time replaces it
            // below.
            DateTime requestTime = new DateTime();
            RssFeedHolder feedHolder = null;
            if(journeyRequest != null)
            {
                requestTime = journeyRequest.getRequestTime();
                if(requestTime == null)
                    requestTime = new DateTime();
                // A feed holder is built only when a relation is stored for this request and time.
                // A failing construction is ignored and leaves it null for PageChain.
                if(RelationManager.isStored(app, journeyRequest, requestTime))
                    try
                    {
                        feedHolder = new RssFeedHolder(app, journeyRequest);
                    }
                    catch(Throwable throwable) { }
            }
            // Server type 1 skips the TALNOLOR query.
            if(journeyRequest != null && journeyRequest.getServerType() != 1)
            {
                if(app.getConfig().isLegacyInterface() && requestType == 20 && journeyRequest.getType() == 0)
                {
                    RangeBounds legacyResult = queryTalnolor(app, progress.getRequest(), journeyRequest, listener, "connection", requestTime);
                    if(legacyResult != null && legacyResult.getStartHour() == 30)
                        return;
                    return;
                }
                // The TALNOLOR query runs only for a single connection search (type 0) started
                // with request type 20, as requestConnections does.
                if(app.getConfig().hasTalnolorServer() && requestType == 20 && journeyRequest.getType() == 0)
                {
                    RangeBounds result = queryTalnolor(app, progress.getRequest(), journeyRequest, listener, "connection", requestTime);
                    // queryTalnolorChecked passes the (100, 8) result through only when the request
                    // has no VN parameter, so this retry branch can only be reached for requests
                    // without one.
                    if(result != null && result.getStartHour() == 100 && result.getEndHour() == 8)
                    {
                        // On a retry, a second (100, 8) result ends with an error dialog that
                        // names both numbers, for example "(100 8)" after the
                        // TALNOLOR_SERVER_ERROR text.
                        if(retried)
                        {
                            app.getTalnolorApp().showDialog(new HtmlMessageDialog(app, ResourceStrings.getString("CAP_ERROR"), (new StringBuilder(String.valueOf(ResourceStrings.getString("TALNOLOR_SERVER_ERROR")))).append(" (").append(result.getStartHour()).append(" ").append(result.getEndHour()).append(")").toString(), new NavigationCommandListener(app, listener, null, "connection", 9), 0));
                            return;
                        }
                        // Reduces start, target and vias to bare names as in the error 5 path,
                        // then restarts as a retry. This restart always uses a new dialog, so any
                        // loading screen is left behind.
                        String startName = journeyRequest.getStartLocation().getName();
                        Location2 start = new Location2(startName);
                        start.setMain(true);
                        StationHistory.removeStation(app.getContext(), journeyRequest.getStartLocation());
                        Location2 target = new Location2(journeyRequest.getTargetLocation().getName());
                        target.setMain(true);
                        StationHistory.removeStation(app.getContext(), journeyRequest.getTargetLocation());
                        journeyRequest.setTargetLocation(target);
                        for(int i = 0; i < maxVias; i++)
                            if(journeyRequest.getViaLocation(i) != null)
                            {
                                Location2 via = new Location2(journeyRequest.getViaLocation(i).getName());
                                via.setMain(true);
                                via.setType(1);
                                StationHistory.removeStation(app.getContext(), journeyRequest.getViaLocation(i));
                                journeyRequest.setViaLocation(i, via);
                            }

                        journeyRequest.setStartLocation(start);
                        new ConnectionRequest(app, requestId, requests, listener, requestType, sequence, true);
                        return;
                    }
                    // Any other non-null result that is not 895 ends the run here. Only a request
                    // whose start is "-DummyStart-" is rewritten and started again.
                    if(result != null && result.getEndHour() != 895)
                    {
                        if(journeyRequest.getStartLocation().getName().equals("-DummyStart-"))
                        {
                            // The result is turned into a result list and a page chain, and the
                            // chain is filtered by the list's current selection.
                            ResultList resultList = ResultFactory.create(app, journeyRequest, result, requestTime);
                            PageChain pageChain = new PageChain(journeyRequest, resultList, feedHolder);
                            pageChain.accepts(resultList.getSelected());
                            if(pageChain.size() > 0)
                            {
                                ListDataSource firstEntry = pageChain.getEntry(0);
                                // The new start is the first long name of the first entry and the
                                // new target is the code of its last item, each followed by "!".
                                // For example, a long name "Alpha" becomes "Alpha!". The new
                                // instance is not a retry.
                                String newStartName = (new StringBuilder(String.valueOf(firstEntry.getLongNameAt(0)))).append("!").toString();
                                Location2 newStart = new Location2(newStartName);
                                newStart.setMain(true);
                                String newTargetName = (new StringBuilder(String.valueOf(firstEntry.getCodeAt(firstEntry.getItemCount() - 1)))).append("!").toString();
                                Location2 newTarget = new Location2(newTargetName);
                                newTarget.setMain(true);
                                journeyRequest.setStartLocation(newStart);
                                journeyRequest.setTargetLocation(newTarget);
                                new ConnectionRequest(app, requestId, requests, listener, requestType, sequence);
                                return;
                            }
                        }
                        return;
                    }
                    // For end code 895 the error dialog appears only when no relation is stored
                    // for this request at any time.
                    if(result != null && result.getEndHour() == 895)
                    {
                        if(!RelationManager.isStored(app, journeyRequest, null))
                            app.getTalnolorApp().showDialog(new HtmlMessageDialog(app, ResourceStrings.getString("CAP_ERROR"), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_9"), new NavigationCommandListener(app, listener, listener, 9), 0));
                        return;
                    }
                    // Null means queryTalnolorChecked already reported the problem, or the fetch was
                    // cancelled.
                    if(result == null)
                        return;
                }
                // A departure-board request of type 20 with SOT enabled ends here, before the sync
                // screen.
                if(app.getConfig().isSotEnabled() && requestType == 20 && journeyRequest.getType() == 1)
                    return;
            }
            // latestValidity is null when no new sync URL was stored in this run. Collected sync
            // messages are shown when the request is still not synced; otherwise the sync screen
            // opens.
            if(latestValidity == null)
            {
                // A null journeyRequest counts as not synced, so a batch with sync messages always
                // gets the message dialog.
                if(syncMessages != null && (journeyRequest == null || !RequestMapSync.isSynced(app, journeyRequest)))
                {
                    HtmlMessageDialog messageDialog = new HtmlMessageDialog(app, ResourceStrings.getString("CAP_INFO"), syncMessages.toString(), new NavigationCommandListener(app, listener, listener, requestId, 9), 0);
                    app.getTalnolorApp().showDialog(messageDialog);
                } else
                {
                    RequestMapSync syncScreen = new RequestMapSync(app, listener);
                    // Tablets show the sync screen directly with a title; phones push it onto the
                    // stack under requestId with code 7.
                    if(AppTools.isTablet)
                    {
                        syncScreen.setTitle(ResourceStrings.getString("REQ_SYNC"));
                        app.getTalnolorApp().showFragment(syncScreen);
                    } else
                    {
                        app.getTalnolorApp().pushStack(syncScreen, listener, requestId, 7);
                    }
                }
            } else
            {
                // Built as MSG_1 (or MSG_1P for several requests), then " ", the date, " " and
                // MSG_2, so the date is padded by one space on each side.
                String datePart = (new StringBuilder(" ")).append(ResourceStrings.formatDateTime(latestValidity)).append(" ").toString();
                String messageTail = (new StringBuilder(String.valueOf(datePart))).append(ResourceStrings.getString("CP2W_VALID_MSG_2")).toString();
                String message = requests.size() <= 1 ? (new StringBuilder(String.valueOf(ResourceStrings.getString("CP2W_VALID_MSG_1")))).append(messageTail).toString() : (new StringBuilder(String.valueOf(ResourceStrings.getString("CP2W_VALID_MSG_1P")))).append(messageTail).toString();
                RequestMapSync syncScreen = new RequestMapSync(app, listener);
                if(AppTools.isTablet)
                    syncScreen.setTitle(ResourceStrings.getString("REQ_SYNC"));
                // Closing this dialog leads to the sync screen through its listener, with code 7
                // and the tablet flag.
                HtmlMessageDialog validityDialog = new HtmlMessageDialog(app, ResourceStrings.getString("CAP_INFO"), message, new NavigationCommandListener(app, syncScreen, listener, requestId, 7, AppTools.isTablet), 0);
                app.getTalnolorApp().showDialog(validityDialog);
            }
        }
    }

    /**
     * The code is the one resolveStations passed on: 1 is the start, 2 the target, 700 + n the
     * via at index n, and 8 the first possible destination. For example, 701 / 100 = 7 and 701 %
     * 100 = 1 select via 1. Any other code saves nothing but still restarts.
     */
    @Override
    public void onResult(Location2 location, int code)
    {
        // Always the first request, since station resolution only runs for a single request.
        JourneyRequest journeyRequest = (JourneyRequest)requests.firstElement();
        if(code == 1)
        {
            // Every station the user picks is saved to the history before it replaces the old
            // location.
            StationHistory.saveStation(app.getContext(), location);
            journeyRequest.setStartLocation(location);
        } else
        if(code == 2)
        {
            StationHistory.saveStation(app.getContext(), location);
            journeyRequest.setTargetLocation(location);
        } else
        if(code / 100 == 7)
        {
            StationHistory.saveStation(app.getContext(), location);
            // For example, code 700 sets via 0 and code 701 sets via 1.
            journeyRequest.setViaLocation(code % 100, location);
        } else
        if(code == 8)
        {
            StationHistory.saveStation(app.getContext(), location);
            journeyRequest.setPossibleDestinations(new Location2[] {
                location
            });
        }
        // Restarts the whole run with the same vector and retried flag. Locations that were
        // already resolved go through resolveStation again on the new instance.
        new ConnectionRequest(app, requestId, requests, listener, requestType, sequence, retried);
    }

    /**
     * Returns the usable location, or null when a choice list, an update prompt or an error dialog
     * has taken over. A null result stops resolveStations, and for a list choice onResult later
     * restarts the search with the given code.
     */
    private Location2 resolveStation(Location2 location, int code, ResultCallback callback)
    {
        // A location of type 98 is saved to history even when no lookup happens.
        boolean save = location.getType() == 98;
        // resolveCurrentLocation receives this instance and the code, so it can defer to the same
        // onResult path. Its null result is passed straight through.
        Location2 resolved = AppTools.resolveCurrentLocation(app, location, listener, requestId, this, code);
        if(resolved != null)
        {
            location = resolved;
            // Only main locations, such as the name-only ones built during retries, are looked up
            // on the server.
            if(location.isMain())
            {
                if(progress.isCancelled())
                    return null;
                Vector matches = null;
                try
                {
                    matches = StationLookup.requestLocations(app.getContext(), progress.getRequest(), location);
                }
                catch(TalnolorNetworkException networkException)
                {
                    if(progress.isCancelled())
                        return null;
                    app.getTalnolorApp().showDialog(NetworkErrorFactory.create(app, networkException, new NavigationCommandListener(app, listener, listener, 9), 0));
                    return null;
                }
                catch(ResponseException responseException)
                {
                    if(progress.isCancelled())
                        return null;
                    if(MarketUpdatePrompt.noticeCode.equals(responseException.getService()))
                    {
                        MarketUpdatePrompt.show(app, new NavigationCommandListener(app, listener, listener, 9), 0);
                        return null;
                    }
                    matches = new Vector();
                }
                if(progress.isCancelled())
                    return null;
                // Exactly one match is taken directly. Zero or several matches open a
                // LocationListScreen, whose choice comes back through callback.onResult.
                if(matches.size() == 1)
                    location = (Location2)matches.firstElement();
                else
                {
                    LocationListScreen listScreen = new LocationListScreen(app, location, callback, code, listener, requestId);
                    // Only start and target get a title; via and destination lists keep the
                    // screen's default.
                    if(code == 1)
                        listScreen.setTitle(ResourceStrings.getString("SL_CHOOSE_STARTSTATION"));
                    if(code == 2)
                        listScreen.setTitle(ResourceStrings.getString("SL_CHOOSE_TARGSTATION"));
                    listScreen.setResults(matches);
                    // On phones the list is shown under requestId with code 7 and false as the
                    // last argument; on tablets it is shown directly.
                    if(AppTools.isTablet)
                        app.getTalnolorApp().showFragment(listScreen);
                    else
                        app.getTalnolorApp().showFragment(listScreen, listener, requestId, 7, false);
                    return null;
                }
                // a location resolved by lookup is always remembered
                save = true;
            }
            if(save)
                StationHistory.saveStation(app.getContext(), location);
            return location;
        } else
        {
            return null;
        }
    }

    /**
     * Builds the sync URL: type 0 uses the P2W server and type 1 the departure-board server. Any
     * other type returns null.
     */
    private de.talnolor.fetch.UrlBuilder buildRequestUrl(JourneyRequest journeyRequest)
    {
        de.talnolor.fetch.UrlBuilder urlBuilder = null;
        if(journeyRequest.getType() == 0)
        {
            urlBuilder = new de.talnolor.fetch.UrlBuilder(app.getConfig().getProperty("URL_P2W_SERVER"), app.getConfig().getProperty("URL_P2W_DOCUMENT"));
            urlBuilder.addDeviceInfo(app.getContext());
            // Numbered keys are read from 0 upwards and stop at the first missing one. For
            // example, with KEY_0 and KEY_1 present and KEY_2 missing, two pairs are added and any
            // KEY_3 is ignored.
            for(int i = 0; app.getConfig().hasProperty((new StringBuilder("URL_P2W_KEY_")).append(i).toString()); i++)
                urlBuilder.addParam(app.getConfig().getProperty((new StringBuilder("URL_P2W_KEY_")).append(i).toString()), app.getConfig().getProperty((new StringBuilder("URL_P2W_VAL_")).append(i).toString()));

            // An empty products field adds no product parameter.
            if(!journeyRequest.getProductsField().equals(""))
                urlBuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_PROD"), journeyRequest.getProductsField());
            // The request type is sent only when it is non-zero and the key is configured, so
            // batch runs send -10 or -20 and single runs send 20.
            if(app.getConfig().hasProperty("URL_P2W_KEY_OTH") && requestType != 0)
                urlBuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_OTH"), Integer.toString(requestType));
            urlBuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_SPMO"), Integer.toString(sequence));
            urlBuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_BHF_START"), journeyRequest.getStartLocation().getRawId());
            urlBuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_BHF_ZIEL"), journeyRequest.getTargetLocation().getRawId());
            // Via keys are numbered from 1, so via index 0 is sent under the VIA key followed by
            // "1".
            for(int j = 0; j < maxVias; j++)
                if(journeyRequest.getViaLocation(j) != null)
                    urlBuilder.addParam((new StringBuilder(String.valueOf(app.getConfig().getProperty("URL_P2W_KEY_BHF_VIA")))).append(j + 1).toString(), journeyRequest.getViaLocation(j).getRawId());

            if(journeyRequest.getBikeAllowed())
                urlBuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_BICYCLE"), app.getConfig().getProperty("URL_P2W_VAL_BICYCLE"));
            // Wheelchair access adds two fixed parameters, the same ones addTalnolorParams adds.
            if(journeyRequest.getWheelchair())
            {
                urlBuilder.addParam("existTalnolorAttrInc", "yes");
                urlBuilder.addParam("REQ0HafasAttrInc", "HS:__:fR");
            }
            if(journeyRequest.getDirectConnection())
                urlBuilder.addParam("REQ0HafasNoOfChanges", "0");
            // The minimum change time is sent only when it is positive.
            if(journeyRequest.getMinChangeTime() > 0)
                urlBuilder.addParam("REQ0HafasChangeTime", (new StringBuilder()).append(journeyRequest.getMinChangeTime()).toString());
        } else
        if(journeyRequest.getType() == 1)
        {
            urlBuilder = new de.talnolor.fetch.UrlBuilder(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_SERVER"), app.getConfig().getProperty("URL_ABFAHRTSTAFEL_DOCUMENT"));
            urlBuilder.addDeviceInfo(app.getContext());
            for(int k = 0; app.getConfig().hasProperty((new StringBuilder("URL_ABFAHRTSTAFEL_KEY_")).append(k).toString()); k++)
                urlBuilder.addParam(app.getConfig().getProperty((new StringBuilder("URL_ABFAHRTSTAFEL_KEY_")).append(k).toString()), app.getConfig().getProperty((new StringBuilder("URL_ABFAHRTSTAFEL_VAL_")).append(k).toString()));

            // Departure-board URLs reuse the P2W keys for the sequence and the request type.
            urlBuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_SPMO"), Integer.toString(sequence));
            if(app.getConfig().hasProperty("URL_P2W_KEY_OTH") && requestType != 0)
                urlBuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_OTH"), Integer.toString(requestType));
            urlBuilder.addParam(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_STATION_KEY"), journeyRequest.getStartLocation().getRawId());
            // The product filter is prefixed with "1:", so products "abc" are sent as "1:abc".
            if(!journeyRequest.getProductsField().equals(""))
                urlBuilder.addParam(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_PRODUCTFILTER_KEY"), (new StringBuilder("1:")).append(journeyRequest.getProductsField()).toString());
            if(journeyRequest.getPossibleDestinations() != null)
            {
                // A numeric raw id is wrapped, for example "123" becomes "A=1@L=123". An id that
                // does not parse as an integer is sent unchanged through the catch branch.
                try
                {
                    Integer.parseInt(journeyRequest.getPossibleDestinations()[0].getRawId());
                    urlBuilder.addParam(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_DIRECTIONFILTER_KEY"), (new StringBuilder("A=1@L=")).append(journeyRequest.getPossibleDestinations()[0].getRawId()).toString());
                }
                catch(Exception exception)
                {
                    urlBuilder.addParam(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_DIRECTIONFILTER_KEY"), journeyRequest.getPossibleDestinations()[0].getRawId());
                }
            }
            if(journeyRequest.getTextFilter() != null)
                urlBuilder.addParam(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_TEXTFILTER_KEY"), journeyRequest.getTextFilter());
        }
        return urlBuilder;
    }

    /**
     * Returns true when the run must stop because a station could not be resolved yet. The start
     * is resolved first; a connection search then resolves target and vias, and other types
     * resolve the first possible destination. Resolved locations are written back into the
     * request.
     */
    private boolean resolveStations(JourneyRequest journeyRequest, ResultCallback callback)
    {
        boolean pending = false;
        // A null or empty start name skips resolution and keeps the start as it is.
        if(!(journeyRequest.getStartLocation() == null || journeyRequest.getStartLocation().getName() == null || journeyRequest.getStartLocation().getName().length() <= 0))
        {
            Location2 start = resolveStation(journeyRequest.getStartLocation(), 1, callback);
            if(start == null)
                return true;
            journeyRequest.setStartLocation(start);
        }
        if(journeyRequest.getType() == 0)
        {
            Location2 target = resolveStation(journeyRequest.getTargetLocation(), 2, callback);
            if(target == null)
            {
                // A pending target skips the vias and returns true only at the end.
                pending = true;
            } else
            {
                journeyRequest.setTargetLocation(target);
                // Vias are resolved only after the target succeeded. The first failing via returns
                // at once and leaves the later vias untouched.
                for(int i = 0; i < maxVias; i++)
                    if(journeyRequest.getViaLocation(i) != null)
                    {
                        Location2 via = resolveStation(journeyRequest.getViaLocation(i), 700 + i, callback);
                        if(via == null)
                            return true;
                        journeyRequest.setViaLocation(i, via);
                    }

            }
        } else
        if(journeyRequest.getPossibleDestinations() != null && journeyRequest.getPossibleDestinations().length > 0)
        {
            Location2 destination = resolveStation(journeyRequest.getPossibleDestinations()[0], 8, callback);
            if(destination == null)
                pending = true;
            else
                journeyRequest.getPossibleDestinations()[0] = destination;
        }
        return pending;
    }

    /**
     * Adds the TALNOLOR query parameters. When the request carries a VN parameter, the stations,
     * products, time selection, bike, fast, time and date parameters are left out, and the REK
     * parameter and REK key pairs are sent instead. The other flags and the fixed "start"
     * parameter are added in both cases.
     */
    private static void addTalnolorParams(AppEnvironment environment, de.talnolor.fetch.UrlBuilder urlBuilder, JourneyRequest journeyRequest, DateTime requestTime)
    {
        Location2 start = journeyRequest.getStartLocation();
        Location2 target = journeyRequest.getTargetLocation();
        String products = journeyRequest.getProductsField();
        String vnParameter = journeyRequest.getVnParameter();
        if(vnParameter == null)
        {
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_BHF_START"), start.getRawId());
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_BHF_ZIEL"), target.getRawId());
            for(int i = 0; i < maxVias; i++)
            {
                Location2 via = journeyRequest.getViaLocation(i);
                if(via != null)
                    urlBuilder.addParam((new StringBuilder(String.valueOf(environment.getConfig().getProperty("URL_TALNOLOR_KEY_BHF_VIA")))).append(i + 1).toString(), via.getRawId());
            }

            if(products != null && !products.equals(""))
                urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_PROD"), products);
            // Departure requests send the AB value and arrival requests the AN value under the
            // same time-selection key.
            if(journeyRequest.getDeparture())
                urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_TIMESEL"), environment.getConfig().getProperty("URL_TALNOLOR_VAL_AB"));
            else
                urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_TIMESEL"), environment.getConfig().getProperty("URL_TALNOLOR_VAL_AN"));
            if(journeyRequest.getBikeAllowed())
                urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_BICYCLE"), environment.getConfig().getProperty("URL_TALNOLOR_VAL_BICYCLE"));
            // With the key configured, cheap connections send "1" and all others "0".
            if(environment.getConfig().hasProperty("URL_TALNOLOR_KEY_FAST"))
                if(journeyRequest.getCheapConnection())
                    urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_FAST"), "1");
                else
                    urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_FAST"), "0");
        }
        if(journeyRequest.getSotRequest())
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_SOT"), environment.getConfig().getProperty("URL_TALNOLOR_VAL_SOT"));
        if(environment.getConfig().hasProperty("URL_TALNOLOR_KEY_UNSHARP"))
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_UNSHARP"), journeyRequest.getUnsharpSearch() ? "1" : "0");
        if(environment.getConfig().hasProperty("URL_TALNOLOR_KEY_BAIM"))
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_BAIM"), (new StringBuilder()).append(journeyRequest.getBaimIndex()).toString());
        if(vnParameter == null)
        {
            // The time is an HHMM integer with the hour taken modulo 24. For example, 905 becomes
            // "09:05" and 2410 becomes "00:10".
            int time = requestTime.getTime();
            StringBuffer timeText = new StringBuffer();
            if(time / 100 % 24 < 10)
                timeText.append("0");
            timeText.append(time / 100 % 24);
            timeText.append(":");
            if(time % 100 < 10)
                timeText.append("0");
            timeText.append(time % 100);
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_TIME"), timeText.toString());
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_DATE"), requestTime.getDate());
        }
        if(vnParameter != null)
        {
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_REK"), vnParameter);
            for(int k = 0; environment.getConfig().hasProperty((new StringBuilder("URL_TALNOLOR_REK_KEY_")).append(k).toString()); k++)
                urlBuilder.addParam(environment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_REK_KEY_")).append(k).toString()), environment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_REK_VAL_")).append(k).toString()));

        }
        // The general numbered pairs are added for every request, with or without a VN parameter.
        for(int n = 0; environment.getConfig().hasProperty((new StringBuilder("URL_TALNOLOR_KEY_")).append(n).toString()); n++)
            urlBuilder.addParam(environment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_KEY_")).append(n).toString()), environment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_VAL_")).append(n).toString()));

        // Variant keys follow the pattern URL_TALNOLOR_<variant>_KEY_n and also stop at the first
        // gap.
        for(int n = 0; journeyRequest.getRequestVariant() != null && environment.getConfig().hasProperty((new StringBuilder("URL_TALNOLOR_")).append(journeyRequest.getRequestVariant()).append("_KEY_").append(n).toString()); n++)
            urlBuilder.addParam(environment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_")).append(journeyRequest.getRequestVariant()).append("_KEY_").append(n).toString()), environment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_")).append(journeyRequest.getRequestVariant()).append("_VAL_").append(n).toString()));

        // Disallowing alternatives sends "0" under both the PRDEP and PRDEST keys.
        if(!journeyRequest.getAllowAlternatives())
        {
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_PRDEP"), "0");
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_PRDEST"), "0");
        }
        if(!journeyRequest.getAllowWalking())
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_CARTOTAL"), "0");
        if(journeyRequest.getWheelchair())
        {
            urlBuilder.addParam("existTalnolorAttrInc", "yes");
            urlBuilder.addParam("REQ0HafasAttrInc", "HS:__:fR");
        }
        if(journeyRequest.getDirectConnection() && environment.getConfig().hasProperty("URL_TALNOLOR_KEY_NRCH"))
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_NRCH"), "0");
        if(journeyRequest.getMinChangeTime() > 0 && environment.getConfig().hasProperty("URL_TALNOLOR_KEY_CHTIME"))
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_CHTIME"), (new StringBuilder()).append(journeyRequest.getMinChangeTime()).toString());
        // A train number of -1 means no train context is sent. Otherwise segments B to G are
        // joined with "$"; for example, train 123 and cycle 4 add "B=123$C=4$".
        if(journeyRequest.getTrainNr() != -1)
        {
            String trainContext = "O=5$A=12$";
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("B=").append(journeyRequest.getTrainNr()).append("$").toString();
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("C=").append(journeyRequest.getCycleNr()).append("$").toString();
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("D=").append(journeyRequest.getPoolUic()).append("$").toString();
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("E=").append(journeyRequest.getExtraLocation().getRawId()).append("$").toString();
            int baseTime = journeyRequest.getBaseTimeTrainSearch().getTime();
            StringBuffer baseTimeText = new StringBuffer();
            if(baseTime / 100 % 24 < 10)
                baseTimeText.append("0");
            baseTimeText.append(baseTime / 100 % 24);
            baseTimeText.append(":");
            if(baseTime % 100 < 10)
                baseTimeText.append("0");
            baseTimeText.append(baseTime % 100);
            // The base time uses the same HH:MM format as above with a fixed prefix and suffix, so
            // 905 gives "F=00d09:05:00$".
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("F=").append("00d").append(baseTimeText.toString()).append(":").append("00").append("$").toString();
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("G=").append(journeyRequest.getBaseTimeTrainSearch().getDate()).append("$").toString();
            urlBuilder.addParam(environment.getConfig().getProperty("URL_TALNOLOR_KEY_CTX"), trainContext);
        }
        // "start" = "1" is always the last parameter.
        urlBuilder.addParam("start", "1");
    }

    /**
     * Shows errors as dialogs and uses no feed callback.
     */
    public static RangeBounds queryTalnolor(AppEnvironment environment, HttpFetcher fetcher, JourneyRequest journeyRequest, TalnolorFragment fragment, String requestId, DateTime requestTime)
    {
        return queryTalnolorChecked(environment, fetcher, journeyRequest, fragment, requestId, requestTime, null, true);
    }

    /**
     * Returns the parsed relation data, or null on cancel, network error, parse failure or a
     * reported error code. With showDialogs true errors go to dialogs; otherwise they go only to the
     * callback, if one is given. It throws when the legacy interface is configured.
     */
    public static RangeBounds queryTalnolorChecked(AppEnvironment environment, HttpFetcher fetcher, JourneyRequest journeyRequest, TalnolorFragment fragment, String requestId, DateTime requestTime, RssFeedCallback feedCallback, boolean showDialogs)
    {
        RangeBounds relationData;
        // Every error dialog in this method shares this listener, which has no second fragment and
        // uses code 9.
        NavigationCommandListener navigationListener = new NavigationCommandListener(environment, fragment, null, requestId, 9);
        if(environment.getConfig().isLegacyInterface())
            throw new IllegalArgumentException("Alte Schnittstelle nicht verwenden!");
        de.talnolor.fetch.UrlBuilder urlBuilder = new de.talnolor.fetch.UrlBuilder(environment.getConfig().getProperty("URL_TALNOLOR_SERVER"), environment.getConfig().getProperty("URL_TALNOLOR_DOCUMENT"));
        urlBuilder.addDeviceInfo(environment.getContext());
        addTalnolorParams(environment, urlBuilder, journeyRequest, requestTime);
        String url = de.talnolor.fetch.UrlBuilder.localizeUrl(environment.getContext(), urlBuilder.build());
        // Cancellation is checked only once the URL is fully built, just before the fetch.
        if(fetcher.isCancelled())
            return null;
        byte response[];
        try
        {
            response = fetcher.request(url, null);
            // The raw bytes reach the callback before parsing, so it sees them even when parsing
            // fails below.
            if(feedCallback != null)
                feedCallback.onDataReceived(response);
        }
        catch(TalnolorNetworkException networkException)
        {
            if(!fetcher.isCancelled())
            {
                // A network error goes to both the callback and the dialog. The later error
                // branches use one or the other.
                if(feedCallback != null)
                    feedCallback.onSubFragmentChanged(networkException);
                if(showDialogs)
                    environment.getTalnolorApp().showDialog(NetworkErrorFactory.create(environment, networkException, navigationListener, 0));
                return null;
            } else
            {
                return null;
            }
        }
        try
        {
            if(environment.getConfig().isLegacyInterface())
                relationData = null;
            else
                relationData = new RelationData(response);
        }
        catch(Throwable throwable)
        {
            // Any failure while parsing RelationData reports SYNC_INVALID, with -1 for both
            // numbers when it goes to the callback.
            if(showDialogs)
                environment.getTalnolorApp().showDialog(new HtmlMessageDialog(environment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatMessage(ResourceStrings.getString("SYNC_INVALID")), navigationListener, 0));
            else if(feedCallback != null)
                feedCallback.requestUrl(journeyRequest.getRequestVariant(), -1, -1, ResourceStrings.getString("SYNC_INVALID"));
            return null;
        }
        // The checks run in order and the first match nulls the result. Because (40, 9380) is
        // tested before the general start-40 branch, it gets error 9 rather than error 1.
        if(relationData.getStartHour() == 109 && relationData.getEndHour() == 10)
        {
            if(showDialogs)
                MarketUpdatePrompt.show(environment, navigationListener, 0);
            else
            if(feedCallback != null)
                feedCallback.requestUrl(journeyRequest.getRequestVariant(), 109, 10, null);
            relationData = null;
        } else
        if(relationData.getEndHour() == 9360)
        {
            if(showDialogs)
                environment.getTalnolorApp().showDialog(new HtmlMessageDialog(environment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_8")), navigationListener, 0));
            else
            if(feedCallback != null)
                feedCallback.requestUrl(journeyRequest.getRequestVariant(), relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_8"));
            relationData = null;
        } else
        if(relationData.getStartHour() == 100 && relationData.getEndHour() == 10)
        {
            if(showDialogs)
                environment.getTalnolorApp().showDialog(new HtmlMessageDialog(environment, ResourceStrings.getString("CAP_ERROR"), (new StringBuilder(String.valueOf(ResourceStrings.getString("SOT_PAST_ERROR")))).append(" (").append(relationData.getStartHour()).append(" ").append(relationData.getEndHour()).append(")").toString(), navigationListener, 0));
            else
            if(feedCallback != null)
                feedCallback.requestUrl(journeyRequest.getRequestVariant(), relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString("SOT_PAST_ERROR"));
            relationData = null;
        } else
        if(relationData.getStartHour() == 100 && relationData.getEndHour() == 11)
        {
            if(showDialogs)
                environment.getTalnolorApp().showDialog(new HtmlMessageDialog(environment, ResourceStrings.getString("CAP_ERROR"), (new StringBuilder(String.valueOf(ResourceStrings.getString("SOT_FUTURE_ERROR")))).append(" (").append(relationData.getStartHour()).append(" ").append(relationData.getEndHour()).append(")").toString(), navigationListener, 0));
            else
            if(feedCallback != null)
                feedCallback.requestUrl(journeyRequest.getRequestVariant(), relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString("SOT_FUTURE_ERROR"));
            relationData = null;
        } else
        if(relationData.getStartHour() == 119)
        {
            if(showDialogs)
            {
                // The text key is built from the end code; for example, end code 3 looks up
                // "SOT_ERROR_3".
                HtmlMessageDialog dialog = new HtmlMessageDialog(environment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString((new StringBuilder("SOT_ERROR_")).append(relationData.getEndHour()).toString())), navigationListener, 0);
                environment.getTalnolorApp().showDialog(dialog);
            } else
            if(feedCallback != null)
                feedCallback.requestUrl(journeyRequest.getRequestVariant(), relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString((new StringBuilder("SOT_ERROR_")).append(relationData.getEndHour()).toString()));
            relationData = null;
        } else
        if(relationData.getStartHour() == 40 && relationData.getEndHour() == 9380)
        {
            if(showDialogs)
            {
                HtmlMessageDialog dialog = new HtmlMessageDialog(environment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_9")), navigationListener, 0);
                environment.getTalnolorApp().showDialog(dialog);
            } else
            if(feedCallback != null)
                feedCallback.requestUrl(journeyRequest.getRequestVariant(), relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_9"));
            relationData = null;
        } else
        if(relationData.getStartHour() == 40 && relationData.getEndHour() != 895 || relationData.getStartHour() == 101 && relationData.getEndHour() == 890)
        {
            if(relationData.getEndHour() == 890)
                WebBugManager.send(WebBugType.REQUEST_ERROR);
            if(showDialogs)
            {
                HtmlMessageDialog dialog = new HtmlMessageDialog(environment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_1")), navigationListener, 0);
                environment.getTalnolorApp().showDialog(dialog);
            } else
            if(feedCallback != null)
                feedCallback.requestUrl(journeyRequest.getRequestVariant(), relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_1"));
            relationData = null;
        } else
        if((relationData.getStartHour() != 100 || relationData.getEndHour() != 8 || journeyRequest.getVnParameter() != null) && relationData.getStartHour() != 30 && relationData.getEndHour() != 895)
        {
            if(showDialogs)
                environment.getTalnolorApp().showDialog(new HtmlMessageDialog(environment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR")), navigationListener, 0));
            else
            if(feedCallback != null)
                feedCallback.requestUrl(journeyRequest.getRequestVariant(), relationData.getStartHour(), relationData.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR"));
            relationData = null;
        }
        return relationData;
    }

    /**
     * Unless offline data is used, builds a feed holder for the request and a page chain marked
     * local. A failure to build the feed holder shows its exception message in a dialog.
     */
    static void prefetch(AppEnvironment environment, JourneyRequest journeyRequest, TalnolorFragment fragment, String requestId)
    {
        RssFeedHolder feedHolder = null;
        PageChain pageChain;
        if(environment.getConfig().isOfflineDataUsed())
        {
            pageChain = null;
        } else
        {
            try
            {
                feedHolder = new RssFeedHolder(environment, journeyRequest);
            }
            catch(Throwable throwable)
            {
                environment.getTalnolorApp().showDialog(new HtmlMessageDialog(environment, ResourceStrings.getString("CAP_ERROR"), throwable.getMessage(), new NavigationCommandListener(environment, fragment, null, 9), 0));
                return;
            }
            pageChain = new PageChain(journeyRequest, null, feedHolder);
        }
        if(pageChain != null)
            pageChain.setLocal(true);
        if(journeyRequest.getType() == 0 || journeyRequest.getType() == 1 || journeyRequest.getType() != 2);
    }

    /**
     * Uses the current stack name as the request id and no loading screen.
     */
    public static void request(AppEnvironment environment, JourneyRequest journeyRequest, TalnolorFragment fragment)
    {
        requestConnections(environment, journeyRequest, fragment, null, environment.getTalnolorApp().getCurrentStackName());
    }

    /**
     * Chooses the search path. Multi-variant configs go to MultiRequestHandler. Otherwise a local
     * JourneySearch may handle the request, and if it does not, the request is sent online, read
     * from stored relations, or answered with a hint dialog.
     */
    public static void requestConnections(AppEnvironment environment, JourneyRequest journeyRequest, TalnolorFragment fragment, LoadingScreen loadingScreen, String requestId)
    {
        // A connection search with MULTIREQUEST0 configured runs once per configured variant.
        if(journeyRequest.getType() == 0 && environment.getConfig().hasProperty("MULTIREQUEST0"))
        {
            int variantCount;
            // Counts the consecutive keys; for example, MULTIREQUEST0 to MULTIREQUEST2 give 3
            // variants.
            for(variantCount = 0; environment.getConfig().hasProperty((new StringBuilder("MULTIREQUEST")).append(variantCount).toString()); variantCount++);
            JourneyRequest variants[] = new JourneyRequest[variantCount];
            for(int k = 0; environment.getConfig().hasProperty((new StringBuilder("MULTIREQUEST")).append(k).toString()); k++)
            {
                // Each copy is rebuilt from the original's bytes, and its start, target and vias
                // are then set from the original.
                JourneyRequest copy = new JourneyRequest(journeyRequest.toBytes());
                copy.setStartLocation(journeyRequest.getStartLocation());
                copy.setTargetLocation(journeyRequest.getTargetLocation());
                for(int i = 0; i < maxVias; i++)
                    if(journeyRequest.getViaLocation(i) != null)
                        copy.setViaLocation(i, journeyRequest.getViaLocation(i));

                copy.setRequestVariant(environment.getConfig().getProperty((new StringBuilder("MULTIREQUEST")).append(k).toString()));
                variants[k] = copy;
            }

            (new MultiRequestHandler(environment, variants, requestId, fragment)).dispatchNext();
        } else
        {
            DateTime requestTime;
            // REQTYPE0 only enables this step; the variant value itself is read from DEFREQTYPE.
            if(journeyRequest.getType() == 0 && environment.getConfig().hasProperty("REQTYPE0"))
                journeyRequest.setRequestVariant(environment.getConfig().getProperty("DEFREQTYPE"));
            requestTime = journeyRequest.getRequestTime();
            if(requestTime == null)
                requestTime = new DateTime();
            // SOT requests are always sent as departure searches.
            if(journeyRequest.getSotRequest())
                journeyRequest.setDeparture(true);
            // Expired relations for this start and target are removed before the isStored checks
            // below.
            RelationManager.removeExpiredRelations(environment, journeyRequest.getStartLocation(), journeyRequest.getTargetLocation());
            // the local search handles the request unless it is skipped or fails
            if(!environment.getConfig().isOfflineDataUsed()
                    || !environment.getConfig().isOnlineAllowed() && !SettingsScreen.isRmsOffline(environment) && !journeyRequest.isSimple() && AppTools.isNetworkAvailable(environment.getContext())
                    || !(new JourneySearch(environment, journeyRequest, fragment, loadingScreen, requestId)).startSearch())
            {
                // Goes online when online use is allowed, the network is available, the request is
                // not simple and RMS offline is off. It also does so when RMS offline is on, no
                // relation is stored, or the server type is 1. Otherwise the stored relations are
                // used.
                if(!SettingsScreen.isRmsOffline(environment) && (!environment.getConfig().isOnlineAllowed() || AppTools.isNetworkAvailable(environment.getContext())) && environment.getConfig().isOnlineAllowed() && !journeyRequest.isSimple()
                        || SettingsScreen.isRmsOffline(environment)
                        || !RelationManager.isStored(environment, journeyRequest, requestTime)
                        || journeyRequest.getServerType() == 1)
                {
                    // Without this condition the user only gets the CORE_NO_CONNECTIONS hint.
                    if(!SettingsScreen.isRmsOffline(environment) && !journeyRequest.isSimple()
                            || !environment.getConfig().isOfflineDataUsed()
                            || journeyRequest.getServerType() == 1)
                    {
                        if(!RelationManager.isStored(environment, journeyRequest, requestTime))
                        {
                            DateTime now = new DateTime();
                            // When nothing is stored for a later requested time but a relation is
                            // stored for now, the request goes out in the vector form with
                            // sequence 2 and request type 20.
                            if(now.getSpan() < requestTime.getSpan()
                                    && RelationManager.isStored(environment, journeyRequest, now)
                                    && environment.getConfig().isOnlineAllowed())
                            {
                                Vector requests = new Vector();
                                requests.addElement(journeyRequest);
                                new ConnectionRequest(environment, requestId, loadingScreen, requests, fragment, 20, 2);
                                return;
                            }
                        }
                        // The single form starts at once with request type 20. With online use
                        // disallowed, a TALNOLOR_SERVER_ERROR_1 hint is shown instead.
                        if(environment.getConfig().isOnlineAllowed())
                            new ConnectionRequest(environment, requestId, loadingScreen, journeyRequest, fragment, 20, true);
                        else
                            environment.getTalnolorApp().showDialog(new HtmlMessageDialog(environment, ResourceStrings.getString("CAP_HINT"), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_1"), new NavigationCommandListener(environment, fragment, null, requestId, 9), 0));
                    } else
                    {
                        environment.getTalnolorApp().showDialog(new HtmlMessageDialog(environment, ResourceStrings.getString("CAP_HINT"),
                                ResourceStrings.getString("CORE_NO_CONNECTIONS"),
                                new NavigationCommandListener(environment, fragment, null, requestId, 9), 0));
                    }
                } else
                {
                    // The stored-relation path clears the SOT flag first.
                    journeyRequest.setSotRequest(false);
                    // The toast appears only when online use is allowed but no network is
                    // available, so the offline path was forced.
                    if(!SettingsScreen.isRmsOffline(environment) && environment.getConfig().isOnlineAllowed() && !AppTools.isNetworkAvailable(environment.getContext()) && !journeyRequest.isSimple())
                        environment.getTalnolorApp().showToast(ResourceStrings.getString("TOAST_FORCE_OFFLINE"), true);
                    if(loadingScreen == null && journeyRequest.getType() != 1 && journeyRequest.getType() != 0 && journeyRequest.getType() == 2);
                    if(loadingScreen != null)
                    {
                        // With a loading screen, RequestRunnable becomes its task; without one,
                        // SecondRequestRunnable runs inside a new progress dialog.
                        loadingScreen.start(ResourceStrings.getString("CP2W_ASK_INET"), new RequestRunnable(environment, journeyRequest, fragment, requestId), fragment, true, requestId);
                    } else
                    {
                        ProgressDialogArea progressDialog = new ProgressDialogArea(environment, ResourceStrings.getString("CP2W_ASK_INET"), new SecondRequestRunnable(environment, journeyRequest, fragment, requestId), new NavigationCommandListener(environment, fragment, fragment, requestId, 9), 0);
                        environment.getTalnolorApp().showDialog(progressDialog);
                    }
                }
            }
        }
    }

    /**
     * Batch requests always start in a new dialog without a loading screen. A true flag sends
     * request type -10 with sequence 2, false sends -20 with sequence 1.
     */
    public static void requestBatch(AppEnvironment environment, String requestId, Vector requests, TalnolorFragment fragment, boolean flag)
    {
        if(flag)
            new ConnectionRequest(environment, requestId, requests, fragment, -10, 2);
        else
            new ConnectionRequest(environment, requestId, requests, fragment, -20, 1);
    }

    /**
     * Builds an unstarted instance and runs only station resolution, without fetching connections.
     * The adapter supplies the cancel state and fetcher that resolveStation needs. Returns true
     * when a choice or error screen took over, in which case the given callback receives the later
     * choice.
     */
    public static boolean resolveAndRequest(AppEnvironment environment, JourneyRequest journeyRequest, TalnolorFragment fragment, String requestId, ResultCallback callback)
    {
        ConnectionRequest connectionRequest = new ConnectionRequest(environment, requestId, null, journeyRequest, fragment, 20, false);
        connectionRequest.progress = new ProgressListenerAdapter(environment);
        return connectionRequest.resolveStations(journeyRequest, callback);
    }

    /**
     * Shared by every instance and bounds every via loop in this file. Via codes are 700 + index
     * and are decoded with code / 100 and code % 100, which holds only while indices stay below
     * 100.
     */
    public static int maxVias = 2;
    private AppEnvironment app;
    private TalnolorFragment listener;
    private Vector requests;
    /**
     * A loading screen, a progress dialog, or the adapter set by resolveAndRequest. It supplies
     * the cancel state, the fetcher, and onResult for hint texts.
     */
    private CancelableTask progress;
    /**
     * 20 for single searches and -10 or -20 for batches. The TALNOLOR query and the SOT end run
     * only when it is 20.
     */
    private int requestType;
    private int sequence;
    private String product;
    /**
     * Key passed to every listener and screen this class creates, and used as the loading screen's
     * id.
     */
    private String requestId;

}
