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
 * Runs one search as the task of a loading screen or progress dialog, and receives stations chosen
 * on list screens. Every retry or continuation creates a new instance. Because the constructors
 * start the progress, creating one already starts the search.
 */
public final class ConnectionRequest implements ResultCallback, Runnable
{
    /**
     * True in an instance created for a retry. It blocks a second retry of the same kind.
     */
    private boolean retried;
    
    /**
     * Single-request form. start false leaves the search unstarted, and the caller must set
     * progress itself. product is set only here.
     */
    private ConnectionRequest(AppEnvironment appenvironment, String requestId, LoadingScreen loadingscreen, JourneyRequest journeyrequest, TalnolorFragment fragment, int requestType, boolean start)
    {
        retried = false;
        app = appenvironment;
        this.requestId = requestId;
        listener = fragment;
        product = journeyrequest.getProductsField();
        this.requestType = requestType;
        sequence = 1;
        progress = loadingscreen;
        requests = new Vector();
        requests.addElement(journeyrequest);
        if(start)
            askForInternet(loadingscreen);
    }

    /**
     * Batch form. It always starts the search, and a null loading screen means a progress dialog
     * is used.
     */
    private ConnectionRequest(AppEnvironment appenvironment, String requestId, LoadingScreen loadingscreen, Vector vector, TalnolorFragment fragment, int requestType, int sequence, boolean isRetry)
    {
        retried = false;
        app = appenvironment;
        listener = fragment;
        requests = vector;
        this.requestId = requestId;
        this.requestType = requestType;
        this.sequence = sequence;
        retried = isRetry;
        askForInternet(loadingscreen);
    }

    private ConnectionRequest(AppEnvironment appenvironment, String requestId, LoadingScreen loadingscreen, Vector vector, TalnolorFragment fragment, int requestType, int sequence)
    {
        this(appenvironment, requestId, loadingscreen, vector, fragment, requestType, sequence, false);
    }

    private ConnectionRequest(AppEnvironment appenvironment, String requestId, Vector vector, TalnolorFragment fragment, int requestType, int sequence, boolean isRetry)
    {
        this(appenvironment, requestId, null, vector, fragment, requestType, sequence, isRetry);
    }

    private ConnectionRequest(AppEnvironment appenvironment, String requestId, Vector vector, TalnolorFragment fragment, int requestType, int sequence)
    {
        this(appenvironment, requestId, null, vector, fragment, requestType, sequence, false);
    }

    private void askForInternet(LoadingScreen loadingscreen)
    {
        if(requests.size() == 1 && ((JourneyRequest)requests.elementAt(0)).getServerType() != 1 && loadingscreen == null)
        {
            JourneyRequest journeyrequest = (JourneyRequest)requests.firstElement();
            if(journeyrequest.getType() == 1 || journeyrequest.getType() == 0 || journeyrequest.getType() != 2);
        }
        // Either the given loading screen or a new progress dialog receives this instance as its
        // task. progress holds whichever is used.
        if(loadingscreen != null)
        {
            progress = loadingscreen;
            loadingscreen.start(ResourceStrings.getString("CP2W_ASK_INET"), this, listener, true, requestId);
        } else
        {
            progress = new ProgressDialogArea(app, ResourceStrings.getString("CP2W_ASK_INET"), this, new NavigationCommandListener(app, listener, listener, requestId, 9), 0);
            app.getTalnolorApp().showDialog((ProgressDialogArea)progress);
        }
    }

    @Override
    public void run()
    {
        JourneyRequest journeyrequest = null;
        if(requests.size() == 1)
        {
            journeyrequest = (JourneyRequest)requests.firstElement();
            // If a station needs the user's choice, or failed, the run ends here. The search
            // resumes through onLocationSelected in a new instance.
            if(resolveStations(journeyrequest, this))
                return;
            // Clears the current fragment, except for train-name searches, dummy-start searches
            // and those with a board URL.
            if(journeyrequest.getTrainName() == null && !journeyrequest.getStartLocation().getName().equals("-DummyStart-") && journeyrequest.getStboardUrl() == null)
                app.getTalnolorApp().setFragment((TalnolorFragment)null);
        }
        // Cancellation is checked before and after every network call. A cancelled progress always
        // ends the run without a dialog.
        if(progress.isCancelled())
            return;
        String syncUrl = null;
        DateTime datetime = null;
        boolean anySynced = false;
        // Starts at Integer.MAX_VALUE, so the first "q" value is taken as it is. After that, the
        // lowest value over all responses is kept.
        int lowestQ = 0x7fffffff;
        // journeyrequest is set only when there is exactly one request, so this loop runs only for
        // a single request whose server type is not 0 and which allows sync. Batch runs skip it
        // entirely.
        if(app.getConfig().hasJourneyServer() && (journeyrequest == null || journeyrequest.getServerType() != 0) && journeyrequest != null && journeyrequest.getComplete())
        {
            Enumeration enumeration = requests.elements();
            while(enumeration.hasMoreElements())
            {
                journeyrequest = (JourneyRequest)enumeration.nextElement();
                // Request kinds whose feature is disabled in the configuration are skipped.
                if(journeyrequest.getType() == 0 && !app.getConfig().hasJourneyServer() || journeyrequest.getType() == 1 && !app.getConfig().hasAbfahrtstafelServer())
                    continue;
                // Requests already synced are not fetched again. anySynced records that at least one
                // was synced, which enables runSync below.
                if(RequestMapSync.isSynced(app, journeyrequest))
                {
                    anySynced = true;
                    continue;
                }
                // SOT requests are not fetched in this loop.
                if(journeyrequest.getSotRequest())
                    continue;
                de.talnolor.fetch.UrlBuilder urlbuilder = buildRequestUrl(journeyrequest);
                if(progress.isCancelled())
                    return;
                byte response[];
                try
                {
                    response = progress.getRequest().request(de.talnolor.fetch.UrlBuilder.localizeUrl(app.getContext(), urlbuilder.build()));
                }
                catch(TalnolorNetworkException networkException)
                {
                    // Network errors show a dialog unless cancelled. Sync URLs stored earlier in
                    // the loop remain stored.
                    if(!progress.isCancelled())
                        app.getTalnolorApp().showDialog(NetworkErrorFactory.create(app, networkException, new NavigationCommandListener(app, listener, listener, 9), 0));
                    return;
                }
                if(progress.isCancelled())
                    return;
                DateTime validity = null;
                // A successful response must carry both "time" and "url". A missing key or an
                // unparsable body counts as a failure.
                Hashtable hashtable = TalnolorUtil.parseProperties(response);
                boolean syncOk = false;
                if(hashtable == null)
                {
                    syncOk = false;
                } else
                {
                    if(hashtable.containsKey("time") && hashtable.containsKey("url"))
                    {
                        String timeText = (String)hashtable.get("time");
                        syncUrl = (String)hashtable.get("url");
                        validity = TimeParser.parseDuration(timeText);
                        if(hashtable.containsKey("q"))
                        {
                            try
                            {
                                // A non-numeric "q" is ignored.
                                lowestQ = Math.min(lowestQ, Integer.parseInt((String)hashtable.get("q")));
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
                    // The URL and its validity are stored per request before moving on to the next
                    // one.
                    RequestMapSync.recordSync(app, journeyrequest, syncUrl, validity);
                    // keep the latest validity over all requests
                    if(datetime == null || validity.getTimeValue() > datetime.getTimeValue())
                        datetime = validity;
                    continue;
                }
                String errorTitle = ResourceStrings.getString("CP2W_CAP_ERR_HTTP");
                String errorText = ResourceStrings.getString("CP2W_ERR_SRV");
                if(hashtable != null && hashtable.containsKey("error"))
                {
                    // Code 10 asks for an app update. Any other non-zero code picks a resource by
                    // number, for example 3 gives "TALNOLOR_SERVER_ERROR_3".
                    int errorCode = Integer.parseInt((String)hashtable.get("error"));
                    if(errorCode == 10)
                    {
                        MarketUpdatePrompt.show(app, new NavigationCommandListener(app, listener, listener, 9), 0);
                        return;
                    }
                    // Code 5 on a first attempt retries. For several requests, this one is only
                    // skipped and the loop goes on. The new instance gets retried = true, so a
                    // second code 5 falls through to the error dialog instead of looping.
                    if(errorCode == 5 && !retried)
                    {
                        if(requests.size() != 1)
                            continue;
                        // retry once with the locations reduced to their names
                        Location2 start = new Location2(journeyrequest.getStartLocation().getName());
                        // A main location is looked up again by name in resolveStation, so the
                        // retried request resolves the stations afresh.
                        start.setMain(true);
                        // The old entry is removed from the history. A station found by the new
                        // lookup is saved again by resolveStation.
                        StationHistory.removeStation(app.getContext(), journeyrequest.getStartLocation());
                        if(journeyrequest.getType() == 0)
                        {
                            Location2 target = new Location2(journeyrequest.getTargetLocation().getName());
                            target.setMain(true);
                            StationHistory.removeStation(app.getContext(), journeyrequest.getTargetLocation());
                            journeyrequest.setTargetLocation(target);
                            for(int j = 0; j < maxVias; j++)
                                if(journeyrequest.getViaLocation(j) != null)
                                {
                                    Location2 via = new Location2(journeyrequest.getViaLocation(j).getName());
                                    via.setMain(true);
                                    via.setType(1);
                                    StationHistory.removeStation(app.getContext(), journeyrequest.getViaLocation(j));
                                    journeyrequest.setViaLocation(j, via);
                                }

                        } else
                        {
                            // For a departure board the reduced start gets type 1, as vias do.
                            start.setType(1);
                            if(journeyrequest.getPossibleDestinations() != null)
                            {
                                // Only the first possible destination is kept. Any others are
                                // dropped.
                                Location2 destination = journeyrequest.getPossibleDestinations()[0];
                                if(destination != null)
                                {
                                    Location2 reducedDestination = new Location2(destination.getName());
                                    reducedDestination.setType(1);
                                    reducedDestination.setMain(true);
                                    StationHistory.removeStation(app.getContext(), journeyrequest.getPossibleDestinations()[0]);
                                    journeyrequest.setPossibleDestinations(new Location2[] {
                                        reducedDestination
                                    });
                                }
                            }
                        }
                        journeyrequest.setStartLocation(start);
                        // The retry reuses the loading screen if there is one, otherwise a new
                        // progress dialog is shown.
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
                        int publicStart = pageUpper.indexOf("PUBLIC", doctypeStart);
                        if(doctypeStart >= 0 && publicStart >= doctypeStart)
                            errorText = (new StringBuilder(String.valueOf(ResourceStrings.getString("CP2W_ERR_HTTP")))).append(" ").append(page.substring(doctypeStart + 10, publicStart)).toString();
                    }
                }
                // Server error text is appended on its own line under the message.
                if(hashtable != null && hashtable.containsKey("errortext"))
                    errorText = (new StringBuilder(String.valueOf(errorText))).append("\n").append((String)hashtable.get("errortext")).toString();
                // Any failure ends the whole run. Requests not yet visited are not fetched.
                app.getTalnolorApp().showDialog(new HtmlMessageDialog(app, errorTitle, errorText, new NavigationCommandListener(app, listener, listener, 9), 0));
                return;
            }
        }
        // journeyrequest is the last request the loop visited, or the single request. Type 2 ends
        // the run here with nothing shown.
        if(journeyrequest == null || journeyrequest.getType() != 2)
        {
            // From here on journeyrequest is null unless there is exactly one request with a
            // request time. The checks below then act as for a batch, skipping the TALNOLOR query and
            // the validity hint.
            if(requests.size() != 1 || journeyrequest.getRequestTime() == null)
                journeyrequest = null;
            // For server type 2 the progress text shows the validity found above, as HINT_1, date,
            // HINT_2.
            if(requests.size() == 1 && datetime != null && journeyrequest != null && journeyrequest.getServerType() == 2)
            {
                String hint = (new StringBuilder(String.valueOf(ResourceStrings.getString("CONN_REQ_HINT_P2W_1")))).append(" ").append(ResourceStrings.formatDateTime(datetime)).append(" ").append(ResourceStrings.getString("CONN_REQ_HINT_P2W_2")).toString();
                progress.onResult(hint);
            }
            StringBuffer stringbuffer = null;
            // runSync is used only when some request was already synced. Its messages are
            // collected in stringbuffer, and a false result ends the run.
            if(anySynced && app.getConfig().hasJourneyServer() && journeyrequest != null && journeyrequest.getServerType() != 0)
            {
                stringbuffer = new StringBuffer();
                if(!RequestMapSync.runSync(app, progress.getRequest(), listener, journeyrequest, stringbuffer))
                    return;
                if(RequestMapSync.isSynced(app, journeyrequest) && journeyrequest.getServerType() == 2)
                {
                    String syncedDate = RequestMapSync.getSyncedDate(app, journeyrequest);
                    String syncHint = (new StringBuilder(String.valueOf(ResourceStrings.getString("CONN_REQ_HINT_P2W_1")))).append(" ").append(syncedDate).append(" ").append(ResourceStrings.getString("CONN_REQ_HINT_P2W_2")).toString();
                    progress.onResult(syncHint);
                }
            }
            // Defaults to now when the request has no time or there is no single request.
            DateTime requestTime = new DateTime();
            RssFeedHolder rssfeedholder = null;
            if(journeyrequest != null)
            {
                requestTime = journeyrequest.getRequestTime();
                if(requestTime == null)
                    requestTime = new DateTime();
                // A feed holder is built only when a relation is stored for that time. Any failure
                // leaves it null.
                if(RelationManager.isStored(app, journeyrequest, requestTime))
                    try
                    {
                        rssfeedholder = new RssFeedHolder(app, journeyrequest);
                    }
                    catch(Throwable throwable) { }
            }
            // Server type 1 skips the TALNOLOR query.
            if(journeyrequest != null && journeyrequest.getServerType() != 1)
            {
                if(app.getConfig().isLegacyInterface() && requestType == 20 && journeyrequest.getType() == 0)
                {
                    RangeBounds legacyResult = queryTalnolor(app, progress.getRequest(), journeyrequest, listener, "connection", requestTime);
                    if(legacyResult != null && legacyResult.getStartHour() == 30)
                        return;
                    return;
                }
                if(app.getConfig().hasTalnolorServer() && requestType == 20 && journeyrequest.getType() == 0)
                {
                    RangeBounds result = queryTalnolor(app, progress.getRequest(), journeyrequest, listener, "connection", requestTime);
                    // queryTalnolorChecked passes the (100, 8) result through only when the request
                    // has no VN parameter, so this retry branch can only be reached for requests
                    // without one.
                    if(result != null && result.getStartHour() == 100 && result.getEndHour() == 8)
                    {
                        // A second (100, 8) after a retry shows the codes, as in "... (100 8)".
                        if(retried)
                        {
                            app.getTalnolorApp().showDialog(new HtmlMessageDialog(app, ResourceStrings.getString("CAP_ERROR"), (new StringBuilder(String.valueOf(ResourceStrings.getString("TALNOLOR_SERVER_ERROR")))).append(" (").append(result.getStartHour()).append(" ").append(result.getEndHour()).append(")").toString(), new NavigationCommandListener(app, listener, null, "connection", 9), 0));
                            return;
                        }
                        String startName = journeyrequest.getStartLocation().getName();
                        Location2 start = new Location2(startName);
                        start.setMain(true);
                        StationHistory.removeStation(app.getContext(), journeyrequest.getStartLocation());
                        Location2 target = new Location2(journeyrequest.getTargetLocation().getName());
                        target.setMain(true);
                        StationHistory.removeStation(app.getContext(), journeyrequest.getTargetLocation());
                        journeyrequest.setTargetLocation(target);
                        for(int i = 0; i < maxVias; i++)
                            if(journeyrequest.getViaLocation(i) != null)
                            {
                                Location2 via = new Location2(journeyrequest.getViaLocation(i).getName());
                                via.setMain(true);
                                via.setType(1);
                                StationHistory.removeStation(app.getContext(), journeyrequest.getViaLocation(i));
                                journeyrequest.setViaLocation(i, via);
                            }

                        journeyrequest.setStartLocation(start);
                        // A new instance with retried = true and no loading screen, so a progress
                        // dialog is shown.
                        new ConnectionRequest(app, requestId, requests, listener, requestType, sequence, true);
                        return;
                    }
                    // A result with an end hour other than 895 counts as success. Only a
                    // "-DummyStart-" request goes on from here: start and target are rewritten
                    // from the first result page and searched again.
                    if(result != null && result.getEndHour() != 895)
                    {
                        if(journeyrequest.getStartLocation().getName().equals("-DummyStart-"))
                        {
                            ResultList resultlist = ResultFactory.create(app, journeyrequest, result, requestTime);
                            PageChain pagechain = new PageChain(journeyrequest, resultlist, rssfeedholder);
                            pagechain.accepts(resultlist.getSelected());
                            if(pagechain.size() > 0)
                            {
                                ListDataSource listdatasource = pagechain.getEntry(0);
                                // The start becomes the long name of the first item plus "!", and
                                // the target the code of the last item plus "!". For example, "A"
                                // and "B" give "A!" and "B!".
                                String newStartName = (new StringBuilder(String.valueOf(listdatasource.getLongNameAt(0)))).append("!").toString();
                                Location2 newStart = new Location2(newStartName);
                                newStart.setMain(true);
                                String newTargetName = (new StringBuilder(String.valueOf(listdatasource.getCodeAt(listdatasource.getItemCount() - 1)))).append("!").toString();
                                Location2 newTarget = new Location2(newTargetName);
                                newTarget.setMain(true);
                                journeyrequest.setStartLocation(newStart);
                                journeyrequest.setTargetLocation(newTarget);
                                new ConnectionRequest(app, requestId, requests, listener, requestType, sequence);
                                return;
                            }
                        }
                        // Other successful results end here without anything more being shown by
                        // this method.
                        return;
                    }
                    if(result != null && result.getEndHour() == 895)
                    {
                        // End hour 895 is reported only when no relation is stored. Otherwise it
                        // ends silently.
                        if(!RelationManager.isStored(app, journeyrequest, null))
                            app.getTalnolorApp().showDialog(new HtmlMessageDialog(app, ResourceStrings.getString("CAP_ERROR"), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_9"), new NavigationCommandListener(app, listener, listener, 9), 0));
                        return;
                    }
                    // Null means queryTalnolorChecked already reported the problem, or the fetch was
                    // cancelled.
                    if(result == null)
                        return;
                }
                // SOT departure boards end here.
                if(app.getConfig().isSotEnabled() && requestType == 20 && journeyrequest.getType() == 1)
                    return;
            }
            // datetime is null when no new sync URL was stored in this run. Collected sync
            // messages are shown when the request is still not synced; otherwise the sync screen
            // opens.
            if(datetime == null)
            {
                if(stringbuffer != null && (journeyrequest == null || !RequestMapSync.isSynced(app, journeyrequest)))
                {
                    // Tablet mode shows the sync screen with a title; otherwise it replaces the
                    // current fragment.
                    HtmlMessageDialog messageDialog = new HtmlMessageDialog(app, ResourceStrings.getString("CAP_INFO"), stringbuffer.toString(), new NavigationCommandListener(app, listener, listener, requestId, 9), 0);
                    app.getTalnolorApp().showDialog(messageDialog);
                } else
                {
                    RequestMapSync syncScreen = new RequestMapSync(app, listener);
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
                // The message is MSG_1 (or MSG_1P for several requests), then " <date> ", then
                // MSG_2. Confirming it opens the sync screen.
                String datePart = (new StringBuilder(" ")).append(ResourceStrings.formatDateTime(datetime)).append(" ").toString();
                String messageTail = (new StringBuilder(String.valueOf(datePart))).append(ResourceStrings.getString("CP2W_VALID_MSG_2")).toString();
                String message = requests.size() <= 1 ? (new StringBuilder(String.valueOf(ResourceStrings.getString("CP2W_VALID_MSG_1")))).append(messageTail).toString() : (new StringBuilder(String.valueOf(ResourceStrings.getString("CP2W_VALID_MSG_1P")))).append(messageTail).toString();
                RequestMapSync syncScreen = new RequestMapSync(app, listener);
                if(AppTools.isTablet)
                    syncScreen.setTitle(ResourceStrings.getString("REQ_SYNC"));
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
        JourneyRequest journeyrequest = (JourneyRequest)requests.firstElement();
        if(code == 1)
        {
            StationHistory.saveStation(app.getContext(), location);
            journeyrequest.setStartLocation(location);
        } else
        if(code == 2)
        {
            StationHistory.saveStation(app.getContext(), location);
            journeyrequest.setTargetLocation(location);
        } else
        if(code / 100 == 7)
        {
            StationHistory.saveStation(app.getContext(), location);
            journeyrequest.setViaLocation(code % 100, location);
        } else
        if(code == 8)
        {
            StationHistory.saveStation(app.getContext(), location);
            journeyrequest.setPossibleDestinations(new Location2[] {
                location
            });
        }
        // A fresh instance continues the search and keeps the retried state, so a retry that was
        // already used is not granted again.
        new ConnectionRequest(app, requestId, requests, listener, requestType, sequence, retried);
    }

    /**
     * Returns null when nothing usable is available yet: user input is pending, an error was
     * shown, or the progress was cancelled. Only a lookup with exactly one match resolves without
     * asking the user.
     */
    private Location2 resolveStation(Location2 location, int code, ResultCallback callback)
    {
        // Locations of type 98 are saved to the history even when no lookup is needed.
        boolean save = location.getType() == 98;
        Location2 resolved = AppTools.resolveCurrentLocation(app, location, listener, requestId, this, code);
        if(resolved != null)
        {
            location = resolved;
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
                    // Service errors other than the update notice produce an empty list, so the
                    // user gets an empty choice screen instead of a dialog.
                    matches = new Vector();
                }
                if(progress.isCancelled())
                    return null;
                // Zero or several matches both open the choice screen. The result then arrives
                // through the given callback.
                if(matches.size() == 1)
                    location = (Location2)matches.firstElement();
                else
                {
                    LocationListScreen locationlistscreen = new LocationListScreen(app, location, callback, code, listener, requestId);
                    if(code == 1)
                        locationlistscreen.setTitle(ResourceStrings.getString("SL_CHOOSE_STARTSTATION"));
                    if(code == 2)
                        locationlistscreen.setTitle(ResourceStrings.getString("SL_CHOOSE_TARGSTATION"));
                    locationlistscreen.setResults(matches);
                    if(AppTools.isTablet)
                        app.getTalnolorApp().showFragment(locationlistscreen);
                    else
                        app.getTalnolorApp().showFragment(locationlistscreen, listener, requestId, 7, false);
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
     * Only types 0 and 1 get a builder; any other type yields null.
     */
    private de.talnolor.fetch.UrlBuilder buildRequestUrl(JourneyRequest journeyrequest)
    {
        de.talnolor.fetch.UrlBuilder urlbuilder = null;
        if(journeyrequest.getType() == 0)
        {
            urlbuilder = new de.talnolor.fetch.UrlBuilder(app.getConfig().getProperty("URL_P2W_SERVER"), app.getConfig().getProperty("URL_P2W_DOCUMENT"));
            urlbuilder.addDeviceInfo(app.getContext());
            // Numbered extra parameters stop at the first gap. For example, keys 0, 1 and 3 send
            // only 0 and 1.
            for(int i = 0; app.getConfig().hasProperty((new StringBuilder("URL_P2W_KEY_")).append(i).toString()); i++)
                urlbuilder.addParam(app.getConfig().getProperty((new StringBuilder("URL_P2W_KEY_")).append(i).toString()), app.getConfig().getProperty((new StringBuilder("URL_P2W_VAL_")).append(i).toString()));

            if(!journeyrequest.getProductsField().equals(""))
                urlbuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_PROD"), journeyrequest.getProductsField());
            // requestType 0 is not sent. Batch types go out as they are, for example "-10".
            if(app.getConfig().hasProperty("URL_P2W_KEY_OTH") && requestType != 0)
                urlbuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_OTH"), Integer.toString(requestType));
            urlbuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_SPMO"), Integer.toString(sequence));
            urlbuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_BHF_START"), journeyrequest.getStartLocation().getRawId());
            urlbuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_BHF_ZIEL"), journeyrequest.getTargetLocation().getRawId());
            // Via keys are numbered from 1, so via index 0 uses the key plus "1".
            for(int j = 0; j < maxVias; j++)
                if(journeyrequest.getViaLocation(j) != null)
                    urlbuilder.addParam((new StringBuilder(String.valueOf(app.getConfig().getProperty("URL_P2W_KEY_BHF_VIA")))).append(j + 1).toString(), journeyrequest.getViaLocation(j).getRawId());

            if(journeyrequest.getBikeAllowed())
                urlbuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_BICYCLE"), app.getConfig().getProperty("URL_P2W_VAL_BICYCLE"));
            if(journeyrequest.getWheelchair())
            {
                // These wheelchair parameters are fixed literals, not configuration keys.
                urlbuilder.addParam("existTalnolorAttrInc", "yes");
                urlbuilder.addParam("REQ0HafasAttrInc", "HS:__:fR");
            }
            if(journeyrequest.getDirectConnection())
                urlbuilder.addParam("REQ0HafasNoOfChanges", "0");
            if(journeyrequest.getMinChangeTime() > 0)
                urlbuilder.addParam("REQ0HafasChangeTime", (new StringBuilder()).append(journeyrequest.getMinChangeTime()).toString());
        } else
        if(journeyrequest.getType() == 1)
        {
            urlbuilder = new de.talnolor.fetch.UrlBuilder(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_SERVER"), app.getConfig().getProperty("URL_ABFAHRTSTAFEL_DOCUMENT"));
            urlbuilder.addDeviceInfo(app.getContext());
            for(int k = 0; app.getConfig().hasProperty((new StringBuilder("URL_ABFAHRTSTAFEL_KEY_")).append(k).toString()); k++)
                urlbuilder.addParam(app.getConfig().getProperty((new StringBuilder("URL_ABFAHRTSTAFEL_KEY_")).append(k).toString()), app.getConfig().getProperty((new StringBuilder("URL_ABFAHRTSTAFEL_VAL_")).append(k).toString()));

            urlbuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_SPMO"), Integer.toString(sequence));
            if(app.getConfig().hasProperty("URL_P2W_KEY_OTH") && requestType != 0)
                urlbuilder.addParam(app.getConfig().getProperty("URL_P2W_KEY_OTH"), Integer.toString(requestType));
            urlbuilder.addParam(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_STATION_KEY"), journeyrequest.getStartLocation().getRawId());
            // The product filter is sent with the prefix "1:".
            if(!journeyrequest.getProductsField().equals(""))
                urlbuilder.addParam(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_PRODUCTFILTER_KEY"), (new StringBuilder("1:")).append(journeyrequest.getProductsField()).toString());
            if(journeyrequest.getPossibleDestinations() != null)
            {
                try
                {
                    // The parse only tests whether the ID is numeric. "123" becomes "A=1@L=123";
                    // any other ID is sent as it is.
                    Integer.parseInt(journeyrequest.getPossibleDestinations()[0].getRawId());
                    urlbuilder.addParam(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_DIRECTIONFILTER_KEY"), (new StringBuilder("A=1@L=")).append(journeyrequest.getPossibleDestinations()[0].getRawId()).toString());
                }
                catch(Exception exception)
                {
                    urlbuilder.addParam(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_DIRECTIONFILTER_KEY"), journeyrequest.getPossibleDestinations()[0].getRawId());
                }
            }
            if(journeyrequest.getTextFilter() != null)
                urlbuilder.addParam(app.getConfig().getProperty("URL_ABFAHRTSTAFEL_TEXTFILTER_KEY"), journeyrequest.getTextFilter());
        }
        return urlbuilder;
    }

    /**
     * Returns true when the caller must stop: a choice list or error dialog is pending, or the
     * progress was cancelled. The start is resolved first and the caller stops at the first
     * failure, so at most one list screen is open at a time. Vias are resolved only after the
     * target succeeded.
     */
    private boolean resolveStations(JourneyRequest journeyrequest, ResultCallback callback)
    {
        boolean pending = false;
        // An empty or missing start name leaves the start untouched.
        if(!(journeyrequest.getStartLocation() == null || journeyrequest.getStartLocation().getName() == null || journeyrequest.getStartLocation().getName().length() <= 0))
        {
            Location2 start = resolveStation(journeyrequest.getStartLocation(), 1, callback);
            if(start == null)
                return true;
            journeyrequest.setStartLocation(start);
        }
        if(journeyrequest.getType() == 0)
        {
            Location2 target = resolveStation(journeyrequest.getTargetLocation(), 2, callback);
            if(target == null)
            {
                pending = true;
            } else
            {
                journeyrequest.setTargetLocation(target);
                for(int i = 0; i < maxVias; i++)
                    if(journeyrequest.getViaLocation(i) != null)
                    {
                        Location2 via = resolveStation(journeyrequest.getViaLocation(i), 700 + i, callback);
                        if(via == null)
                            return true;
                        journeyrequest.setViaLocation(i, via);
                    }

            }
        } else
        if(journeyrequest.getPossibleDestinations() != null && journeyrequest.getPossibleDestinations().length > 0)
        {
            Location2 destination = resolveStation(journeyrequest.getPossibleDestinations()[0], 8, callback);
            if(destination == null)
                pending = true;
            else
                journeyrequest.getPossibleDestinations()[0] = destination;
        }
        return pending;
    }

    /**
     * With a VN parameter, stations, products, time mode and time are replaced by the REK
     * parameter and its extra keys. "start=1" is always added last.
     */
    private static void addTalnolorParams(AppEnvironment appenvironment, de.talnolor.fetch.UrlBuilder urlbuilder, JourneyRequest journeyrequest, DateTime datetime)
    {
        Location2 start = journeyrequest.getStartLocation();
        Location2 target = journeyrequest.getTargetLocation();
        String products = journeyrequest.getProductsField();
        String vnParameter = journeyrequest.getVnParameter();
        if(vnParameter == null)
        {
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_BHF_START"), start.getRawId());
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_BHF_ZIEL"), target.getRawId());
            for(int i = 0; i < maxVias; i++)
            {
                Location2 via = journeyrequest.getViaLocation(i);
                if(via != null)
                    urlbuilder.addParam((new StringBuilder(String.valueOf(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_BHF_VIA")))).append(i + 1).toString(), via.getRawId());
            }

            if(products != null && !products.equals(""))
                urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_PROD"), products);
            if(journeyrequest.getDeparture())
                urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_TIMESEL"), appenvironment.getConfig().getProperty("URL_TALNOLOR_VAL_AB"));
            else
                urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_TIMESEL"), appenvironment.getConfig().getProperty("URL_TALNOLOR_VAL_AN"));
            if(journeyrequest.getBikeAllowed())
                urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_BICYCLE"), appenvironment.getConfig().getProperty("URL_TALNOLOR_VAL_BICYCLE"));
            // The cheap-connection option is sent only if the key is configured: "1" when set, "0"
            // otherwise.
            if(appenvironment.getConfig().hasProperty("URL_TALNOLOR_KEY_FAST"))
                if(journeyrequest.getCheapConnection())
                    urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_FAST"), "1");
                else
                    urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_FAST"), "0");
        }
        if(journeyrequest.getSotRequest())
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_SOT"), appenvironment.getConfig().getProperty("URL_TALNOLOR_VAL_SOT"));
        if(appenvironment.getConfig().hasProperty("URL_TALNOLOR_KEY_UNSHARP"))
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_UNSHARP"), journeyrequest.getUnsharpSearch() ? "1" : "0");
        if(appenvironment.getConfig().hasProperty("URL_TALNOLOR_KEY_BAIM"))
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_BAIM"), (new StringBuilder()).append(journeyrequest.getBaimIndex()).toString());
        if(vnParameter == null)
        {
            // The time is an hhmm integer, and hours wrap at 24. For example, 930 gives "09:30"
            // and 2505 gives "01:05".
            int time = datetime.getTime();
            StringBuffer timeText = new StringBuffer();
            if(time / 100 % 24 < 10)
                timeText.append("0");
            timeText.append(time / 100 % 24);
            timeText.append(":");
            if(time % 100 < 10)
                timeText.append("0");
            timeText.append(time % 100);
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_TIME"), timeText.toString());
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_DATE"), datetime.getDate());
        }
        if(vnParameter != null)
        {
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_REK"), vnParameter);
            for(int k = 0; appenvironment.getConfig().hasProperty((new StringBuilder("URL_TALNOLOR_REK_KEY_")).append(k).toString()); k++)
                urlbuilder.addParam(appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_REK_KEY_")).append(k).toString()), appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_REK_VAL_")).append(k).toString()));

        }
        for(int n = 0; appenvironment.getConfig().hasProperty((new StringBuilder("URL_TALNOLOR_KEY_")).append(n).toString()); n++)
            urlbuilder.addParam(appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_KEY_")).append(n).toString()), appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_VAL_")).append(n).toString()));

        // Variant keys follow the pattern URL_TALNOLOR_<variant>_KEY_n and also stop at the first
        // gap.
        for(int n = 0; journeyrequest.getRequestVariant() != null && appenvironment.getConfig().hasProperty((new StringBuilder("URL_TALNOLOR_")).append(journeyrequest.getRequestVariant()).append("_KEY_").append(n).toString()); n++)
            urlbuilder.addParam(appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_")).append(journeyrequest.getRequestVariant()).append("_KEY_").append(n).toString()), appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_")).append(journeyrequest.getRequestVariant()).append("_VAL_").append(n).toString()));

        if(!journeyrequest.getAllowAlternatives())
        {
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_PRDEP"), "0");
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_PRDEST"), "0");
        }
        if(!journeyrequest.getAllowWalking())
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_CARTOTAL"), "0");
        if(journeyrequest.getWheelchair())
        {
            urlbuilder.addParam("existTalnolorAttrInc", "yes");
            urlbuilder.addParam("REQ0HafasAttrInc", "HS:__:fR");
        }
        if(journeyrequest.getDirectConnection() && appenvironment.getConfig().hasProperty("URL_TALNOLOR_KEY_NRCH"))
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_NRCH"), "0");
        if(journeyrequest.getMinChangeTime() > 0 && appenvironment.getConfig().hasProperty("URL_TALNOLOR_KEY_CHTIME"))
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_CHTIME"), (new StringBuilder()).append(journeyrequest.getMinChangeTime()).toString());
        // -1 means no train search. The context is built as
        // "O=5$A=12$B=nr$C=cycle$D=uic$E=id$F=00dHH:MM:00$G=date$". For example, time 745 gives
        // "F=00d07:45:00$".
        if(journeyrequest.getTrainNr() != -1)
        {
            String trainContext = "O=5$A=12$";
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("B=").append(journeyrequest.getTrainNr()).append("$").toString();
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("C=").append(journeyrequest.getCycleNr()).append("$").toString();
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("D=").append(journeyrequest.getPoolUic()).append("$").toString();
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("E=").append(journeyrequest.getExtraLocation().getRawId()).append("$").toString();
            int baseTime = journeyrequest.getBaseTimeTrainSearch().getTime();
            StringBuffer baseTimeText = new StringBuffer();
            if(baseTime / 100 % 24 < 10)
                baseTimeText.append("0");
            baseTimeText.append(baseTime / 100 % 24);
            baseTimeText.append(":");
            if(baseTime % 100 < 10)
                baseTimeText.append("0");
            baseTimeText.append(baseTime % 100);
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("F=").append("00d").append(baseTimeText.toString()).append(":").append("00").append("$").toString();
            trainContext = (new StringBuilder(String.valueOf(trainContext))).append("G=").append(journeyrequest.getBaseTimeTrainSearch().getDate()).append("$").toString();
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_CTX"), trainContext);
        }
        urlbuilder.addParam("start", "1");
    }

    /**
     * Reports all errors by dialog and passes no feed callback.
     */
    public static RangeBounds queryTalnolor(AppEnvironment appenvironment, HttpFetcher httpfetcher, JourneyRequest journeyrequest, TalnolorFragment fragment, String requestId, DateTime datetime)
    {
        return queryTalnolorChecked(appenvironment, httpfetcher, journeyrequest, fragment, requestId, datetime, null, true);
    }

    /**
     * Returns the parsed relation data, or null on cancel, network error, parse failure or a
     * reported error code. With showDialogs true errors go to dialogs; otherwise they go only to the
     * callback, if one is given. It throws when the legacy interface is configured.
     */
    public static RangeBounds queryTalnolorChecked(AppEnvironment appenvironment, HttpFetcher httpfetcher, JourneyRequest journeyrequest, TalnolorFragment fragment, String requestId, DateTime datetime, RssFeedCallback rssfeedcallback, boolean showDialogs)
    {
        RangeBounds rangebounds;
        NavigationCommandListener navigationcommandlistener = new NavigationCommandListener(appenvironment, fragment, null, requestId, 9);
        if(appenvironment.getConfig().isLegacyInterface())
            throw new IllegalArgumentException("Alte Schnittstelle nicht verwenden!");
        de.talnolor.fetch.UrlBuilder urlbuilder = new de.talnolor.fetch.UrlBuilder(appenvironment.getConfig().getProperty("URL_TALNOLOR_SERVER"), appenvironment.getConfig().getProperty("URL_TALNOLOR_DOCUMENT"));
        urlbuilder.addDeviceInfo(appenvironment.getContext());
        addTalnolorParams(appenvironment, urlbuilder, journeyrequest, datetime);
        String url = de.talnolor.fetch.UrlBuilder.localizeUrl(appenvironment.getContext(), urlbuilder.build());
        if(httpfetcher.isCancelled())
            return null;
        byte response[];
        try
        {
            response = httpfetcher.request(url, null);
            // The callback receives the raw bytes before they are parsed.
            if(rssfeedcallback != null)
                rssfeedcallback.onDataReceived(response);
        }
        catch(TalnolorNetworkException networkException)
        {
            if(!httpfetcher.isCancelled())
            {
                if(rssfeedcallback != null)
                    rssfeedcallback.onSubFragmentChanged(networkException);
                if(showDialogs)
                    appenvironment.getTalnolorApp().showDialog(NetworkErrorFactory.create(appenvironment, networkException, navigationcommandlistener, 0));
                return null;
            } else
            {
                return null;
            }
        }
        try
        {
            if(appenvironment.getConfig().isLegacyInterface())
                rangebounds = null;
            else
                rangebounds = new RelationData(response);
        }
        catch(Throwable throwable)
        {
            if(showDialogs)
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatMessage(ResourceStrings.getString("SYNC_INVALID")), navigationcommandlistener, 0));
            else if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), -1, -1, ResourceStrings.getString("SYNC_INVALID"));
            return null;
        }
        if(rangebounds.getStartHour() == 109 && rangebounds.getEndHour() == 10)
        {
            if(showDialogs)
                MarketUpdatePrompt.show(appenvironment, navigationcommandlistener, 0);
            else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), 109, 10, null);
            rangebounds = null;
        } else
        if(rangebounds.getEndHour() == 9360)
        {
            if(showDialogs)
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_8")), navigationcommandlistener, 0));
            else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_8"));
            rangebounds = null;
        } else
        if(rangebounds.getStartHour() == 100 && rangebounds.getEndHour() == 10)
        {
            if(showDialogs)
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), (new StringBuilder(String.valueOf(ResourceStrings.getString("SOT_PAST_ERROR")))).append(" (").append(rangebounds.getStartHour()).append(" ").append(rangebounds.getEndHour()).append(")").toString(), navigationcommandlistener, 0));
            else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("SOT_PAST_ERROR"));
            rangebounds = null;
        } else
        if(rangebounds.getStartHour() == 100 && rangebounds.getEndHour() == 11)
        {
            if(showDialogs)
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), (new StringBuilder(String.valueOf(ResourceStrings.getString("SOT_FUTURE_ERROR")))).append(" (").append(rangebounds.getStartHour()).append(" ").append(rangebounds.getEndHour()).append(")").toString(), navigationcommandlistener, 0));
            else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("SOT_FUTURE_ERROR"));
            rangebounds = null;
        } else
        if(rangebounds.getStartHour() == 119)
        {
            if(showDialogs)
            {
                // The text is chosen by the end code, for example (119, 3) uses "SOT_ERROR_3".
                HtmlMessageDialog dialog = new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString((new StringBuilder("SOT_ERROR_")).append(rangebounds.getEndHour()).toString())), navigationcommandlistener, 0);
                appenvironment.getTalnolorApp().showDialog(dialog);
            } else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString((new StringBuilder("SOT_ERROR_")).append(rangebounds.getEndHour()).toString()));
            rangebounds = null;
        } else
        if(rangebounds.getStartHour() == 40 && rangebounds.getEndHour() == 9380)
        {
            if(showDialogs)
            {
                HtmlMessageDialog dialog = new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_9")), navigationcommandlistener, 0);
                appenvironment.getTalnolorApp().showDialog(dialog);
            } else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_9"));
            rangebounds = null;
        } else
        if(rangebounds.getStartHour() == 40 && rangebounds.getEndHour() != 895 || rangebounds.getStartHour() == 101 && rangebounds.getEndHour() == 890)
        {
            // End code 890 also sends a request-error web bug, in both reporting modes.
            if(rangebounds.getEndHour() == 890)
                WebBugManager.send(WebBugType.REQUEST_ERROR);
            if(showDialogs)
            {
                HtmlMessageDialog dialog = new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_1")), navigationcommandlistener, 0);
                appenvironment.getTalnolorApp().showDialog(dialog);
            } else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_1"));
            rangebounds = null;
        } else
        if((rangebounds.getStartHour() != 100 || rangebounds.getEndHour() != 8 || journeyrequest.getVnParameter() != null) && rangebounds.getStartHour() != 30 && rangebounds.getEndHour() != 895)
        {
            if(showDialogs)
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR")), navigationcommandlistener, 0));
            else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR"));
            rangebounds = null;
        }
        return rangebounds;
    }

    static void prefetch(AppEnvironment appenvironment, JourneyRequest journeyrequest, TalnolorFragment fragment, String requestId)
    {
        RssFeedHolder rssfeedholder = null;
        PageChain pagechain;
        if(appenvironment.getConfig().isOfflineDataUsed())
        {
            pagechain = null;
        } else
        {
            try
            {
                // A failure here shows the exception message and stops the prefetch.
                rssfeedholder = new RssFeedHolder(appenvironment, journeyrequest);
            }
            catch(Throwable throwable)
            {
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), throwable.getMessage(), new NavigationCommandListener(appenvironment, fragment, null, 9), 0));
                return;
            }
            pagechain = new PageChain(journeyrequest, null, rssfeedholder);
        }
        if(pagechain != null)
            pagechain.setLocal(true);
        if(journeyrequest.getType() == 0 || journeyrequest.getType() == 1 || journeyrequest.getType() != 2);
    }

    public static void request(AppEnvironment appenvironment, JourneyRequest journeyrequest, TalnolorFragment fragment)
    {
        requestConnections(appenvironment, journeyrequest, fragment, null, appenvironment.getTalnolorApp().getCurrentStackName());
    }

    public static void requestConnections(AppEnvironment appenvironment, JourneyRequest journeyrequest, TalnolorFragment fragment, LoadingScreen loadingscreen, String requestId)
    {
        if(journeyrequest.getType() == 0 && appenvironment.getConfig().hasProperty("MULTIREQUEST0"))
        {
            int variantCount;
            // Counts the consecutive MULTIREQUEST keys. For example, keys 0 and 1 give two copies,
            // one per variant.
            for(variantCount = 0; appenvironment.getConfig().hasProperty((new StringBuilder("MULTIREQUEST")).append(variantCount).toString()); variantCount++);
            JourneyRequest variants[] = new JourneyRequest[variantCount];
            for(int k = 0; appenvironment.getConfig().hasProperty((new StringBuilder("MULTIREQUEST")).append(k).toString()); k++)
            {
                // The copies are made from the bytes and then get the original's location objects
                // set again.
                JourneyRequest copy = new JourneyRequest(journeyrequest.toBytes());
                copy.setStartLocation(journeyrequest.getStartLocation());
                copy.setTargetLocation(journeyrequest.getTargetLocation());
                for(int i = 0; i < maxVias; i++)
                    if(journeyrequest.getViaLocation(i) != null)
                        copy.setViaLocation(i, journeyrequest.getViaLocation(i));

                copy.setRequestVariant(appenvironment.getConfig().getProperty((new StringBuilder("MULTIREQUEST")).append(k).toString()));
                variants[k] = copy;
            }

            (new MultiRequestHandler(appenvironment, variants, requestId, fragment)).dispatchNext();
        } else
        {
            DateTime datetime;
            // When REQTYPE0 is configured, the default variant from DEFREQTYPE is used.
            if(journeyrequest.getType() == 0 && appenvironment.getConfig().hasProperty("REQTYPE0"))
                journeyrequest.setRequestVariant(appenvironment.getConfig().getProperty("DEFREQTYPE"));
            datetime = journeyrequest.getRequestTime();
            if(datetime == null)
                datetime = new DateTime();
            // SOT requests are always searched by departure time.
            if(journeyrequest.getSotRequest())
                journeyrequest.setDeparture(true);
            // Expired stored relations are removed before any isStored check below.
            RelationManager.removeExpiredRelations(appenvironment, journeyrequest.getStartLocation(), journeyrequest.getTargetLocation());
            // the local search handles the request unless it is skipped or fails
            if(!appenvironment.getConfig().isOfflineDataUsed()
                    || !appenvironment.getConfig().isOnlineAllowed() && !SettingsScreen.isRmsOffline(appenvironment) && !journeyrequest.isSimple() && AppTools.isNetworkAvailable(appenvironment.getContext())
                    || !(new JourneySearch(appenvironment, journeyrequest, fragment, loadingscreen, requestId)).startSearch())
            {
                if(!SettingsScreen.isRmsOffline(appenvironment) && (!appenvironment.getConfig().isOnlineAllowed() || AppTools.isNetworkAvailable(appenvironment.getContext())) && appenvironment.getConfig().isOnlineAllowed() && !journeyrequest.isSimple()
                        || SettingsScreen.isRmsOffline(appenvironment)
                        || !RelationManager.isStored(appenvironment, journeyrequest, datetime)
                        || journeyrequest.getServerType() == 1)
                {
                    if(!SettingsScreen.isRmsOffline(appenvironment) && !journeyrequest.isSimple()
                            || !appenvironment.getConfig().isOfflineDataUsed()
                            || journeyrequest.getServerType() == 1)
                    {
                        // If the requested time is not stored but now is, and now comes earlier, a
                        // sync request with sequence 2 is started instead.
                        if(!RelationManager.isStored(appenvironment, journeyrequest, datetime))
                        {
                            DateTime now = new DateTime();
                            if(now.getSpan() < datetime.getSpan()
                                    && RelationManager.isStored(appenvironment, journeyrequest, now)
                                    && appenvironment.getConfig().isOnlineAllowed())
                            {
                                Vector vector = new Vector();
                                vector.addElement(journeyrequest);
                                new ConnectionRequest(appenvironment, requestId, loadingscreen, vector, fragment, 20, 2);
                                return;
                            }
                        }
                        // When search is not allowed, a hint is shown instead of a request.
                        if(appenvironment.getConfig().isOnlineAllowed())
                            new ConnectionRequest(appenvironment, requestId, loadingscreen, journeyrequest, fragment, 20, true);
                        else
                            appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_HINT"), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_1"), new NavigationCommandListener(appenvironment, fragment, null, requestId, 9), 0));
                    } else
                    {
                        appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_HINT"),
                                ResourceStrings.getString("CORE_NO_CONNECTIONS"),
                                new NavigationCommandListener(appenvironment, fragment, null, requestId, 9), 0));
                    }
                } else
                {
                    // This path answers from stored relations. The SOT flag is cleared, and a
                    // toast shows when online was preferred but no network is available.
                    journeyrequest.setSotRequest(false);
                    if(!SettingsScreen.isRmsOffline(appenvironment) && appenvironment.getConfig().isOnlineAllowed() && !AppTools.isNetworkAvailable(appenvironment.getContext()) && !journeyrequest.isSimple())
                        appenvironment.getTalnolorApp().showToast(ResourceStrings.getString("TOAST_FORCE_OFFLINE"), true);
                    if(loadingscreen == null && journeyrequest.getType() != 1 && journeyrequest.getType() != 0 && journeyrequest.getType() == 2);
                    if(loadingscreen != null)
                    {
                        loadingscreen.start(ResourceStrings.getString("CP2W_ASK_INET"), new RequestRunnable(appenvironment, journeyrequest, fragment, requestId), fragment, true, requestId);
                    } else
                    {
                        ProgressDialogArea progressDialog = new ProgressDialogArea(appenvironment, ResourceStrings.getString("CP2W_ASK_INET"), new SecondRequestRunnable(appenvironment, journeyrequest, fragment, requestId), new NavigationCommandListener(appenvironment, fragment, fragment, requestId, 9), 0);
                        appenvironment.getTalnolorApp().showDialog(progressDialog);
                    }
                }
            }
        }
    }

    /**
     * flag selects type -10 with sequence 2, otherwise type -20 with sequence 1. Both start
     * immediately.
     */
    public static void requestBatch(AppEnvironment appenvironment, String requestId, Vector vector, TalnolorFragment fragment, boolean flag)
    {
        if(flag)
            new ConnectionRequest(appenvironment, requestId, vector, fragment, -10, 2);
        else
            new ConnectionRequest(appenvironment, requestId, vector, fragment, -20, 1);
    }

    /**
     * Resolves stations without starting a search. progress is given an adapter because no screen
     * was started and resolveStation reads it. Returns true when a choice or error is pending.
     */
    public static boolean resolveAndRequest(AppEnvironment appenvironment, JourneyRequest journeyrequest, TalnolorFragment fragment, String requestId, ResultCallback callback)
    {
        ConnectionRequest connectionrequest = new ConnectionRequest(appenvironment, requestId, null, journeyrequest, fragment, 20, false);
        connectionrequest.progress = new ProgressListenerAdapter(appenvironment);
        return connectionrequest.resolveStations(journeyrequest, callback);
    }

    /**
     * Static and shared by all instances. Every via loop runs from 0 to maxVias - 1.
     */
    public static int maxVias = 2;
    private AppEnvironment app;
    private TalnolorFragment listener;
    private Vector requests;
    private CancelableTask progress;
    private int requestType;
    private int sequence;
    private String product;
    private String requestId;

}
