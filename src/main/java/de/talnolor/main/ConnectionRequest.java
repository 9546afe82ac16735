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
     * Single-request form. flag false leaves the search unstarted, and the caller must set
     * progress itself. product is set only here.
     */
    private ConnectionRequest(AppEnvironment appenvironment, String s, LoadingScreen loadingscreen, JourneyRequest journeyrequest, TalnolorFragment hafasfragment, int i, boolean flag)
    {
        retried = false;
        app = appenvironment;
        requestId = s;
        listener = hafasfragment;
        product = journeyrequest.getProductsField();
        requestType = i;
        sequence = 1;
        progress = loadingscreen;
        requests = new Vector();
        requests.addElement(journeyrequest);
        if(flag)
            askForInternet(loadingscreen);
    }

    /**
     * Batch form. It always starts the search, and a null loading screen means a progress dialog
     * is used.
     */
    private ConnectionRequest(AppEnvironment appenvironment, String s, LoadingScreen loadingscreen, Vector vector, TalnolorFragment hafasfragment, int i, int j, boolean flag)
    {
        retried = false;
        app = appenvironment;
        listener = hafasfragment;
        requests = vector;
        requestId = s;
        requestType = i;
        sequence = j;
        retried = flag;
        askForInternet(loadingscreen);
    }

    private ConnectionRequest(AppEnvironment appenvironment, String s, LoadingScreen loadingscreen, Vector vector, TalnolorFragment hafasfragment, int i, int j)
    {
        this(appenvironment, s, loadingscreen, vector, hafasfragment, i, j, false);
    }

    private ConnectionRequest(AppEnvironment appenvironment, String s, Vector vector, TalnolorFragment hafasfragment, int i, int j, boolean flag)
    {
        this(appenvironment, s, null, vector, hafasfragment, i, j, flag);
    }

    private ConnectionRequest(AppEnvironment appenvironment, String s, Vector vector, TalnolorFragment hafasfragment, int i, int j)
    {
        this(appenvironment, s, null, vector, hafasfragment, i, j, false);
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
        String s = null;
        DateTime datetime = null;
        boolean flag = false;
        // Starts at Integer.MAX_VALUE, so the first "q" value is taken as it is. After that, the
        // lowest value over all responses is kept.
        int i = Integer.MAX_VALUE;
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
                // Requests already synced are not fetched again. flag records that at least one
                // was synced, which enables runSync below.
                if(RequestMapSync.isSynced(app, journeyrequest))
                {
                    flag = true;
                    continue;
                }
                // SOT requests are not fetched in this loop.
                if(journeyrequest.getSotRequest())
                    continue;
                de.talnolor.fetch.UrlBuilder urlbuilder = buildRequestUrl(journeyrequest);
                if(progress.isCancelled())
                    return;
                byte abyte0[];
                try
                {
                    abyte0 = progress.getRequest().request(de.talnolor.fetch.UrlBuilder.localizeUrl(app.getContext(), urlbuilder.build()));
                }
                catch(TalnolorNetworkException hafasnetworkexception)
                {
                    // Network errors show a dialog unless cancelled. Sync URLs stored earlier in
                    // the loop remain stored.
                    if(!progress.isCancelled())
                        app.getTalnolorApp().showDialog(NetworkErrorFactory.create(app, hafasnetworkexception, new NavigationCommandListener(app, listener, listener, 9), 0));
                    return;
                }
                if(progress.isCancelled())
                    return;
                DateTime datetime2 = null;
                // A successful response must carry both "time" and "url". A missing key or an
                // unparsable body counts as a failure.
                Hashtable hashtable = TalnolorUtil.parseProperties(abyte0);
                boolean flag1 = false;
                if(hashtable == null)
                {
                    flag1 = false;
                } else
                {
                    if(hashtable.containsKey("time") && hashtable.containsKey("url"))
                    {
                        String s1 = (String)hashtable.get("time");
                        s = (String)hashtable.get("url");
                        datetime2 = TimeParser.parseDuration(s1);
                        if(hashtable.containsKey("q"))
                        {
                            try
                            {
                                // A non-numeric "q" is ignored.
                                i = Math.min(i, Integer.parseInt((String)hashtable.get("q")));
                            }
                            catch(Exception exception) { }
                        }
                        flag1 = true;
                    } else
                    {
                        flag1 = false;
                    }
                }
                if(progress.isCancelled())
                    return;
                if(flag1)
                {
                    // The URL and its validity are stored per request before moving on to the next
                    // one.
                    RequestMapSync.recordSync(app, journeyrequest, s, datetime2);
                    // keep the latest validity over all requests
                    if(datetime == null || datetime2.getTimeValue() > datetime.getTimeValue())
                        datetime = datetime2;
                    continue;
                }
                String s2 = ResourceStrings.getString("CP2W_CAP_ERR_HTTP");
                String s3 = ResourceStrings.getString("CP2W_ERR_SRV");
                if(hashtable != null && hashtable.containsKey("error"))
                {
                    // Code 10 asks for an app update. Any other non-zero code picks a resource by
                    // number, for example 3 gives "TALNOLOR_SERVER_ERROR_3".
                    int k = Integer.parseInt((String)hashtable.get("error"));
                    if(k == 10)
                    {
                        MarketUpdatePrompt.show(app, new NavigationCommandListener(app, listener, listener, 9), 0);
                        return;
                    }
                    // Code 5 on a first attempt retries. For several requests, this one is only
                    // skipped and the loop goes on. The new instance gets retried = true, so a
                    // second code 5 falls through to the error dialog instead of looping.
                    if(k == 5 && !retried)
                    {
                        if(requests.size() != 1)
                            continue;
                        // retry once with the locations reduced to their names
                        Location2 location2 = new Location2(journeyrequest.getStartLocation().getName());
                        // A main location is looked up again by name in resolveStation, so the
                        // retried request resolves the stations afresh.
                        location2.setMain(true);
                        // The old entry is removed from the history. A station found by the new
                        // lookup is saved again by resolveStation.
                        StationHistory.removeStation(app.getContext(), journeyrequest.getStartLocation());
                        if(journeyrequest.getType() == 0)
                        {
                            Location2 location2a = new Location2(journeyrequest.getTargetLocation().getName());
                            location2a.setMain(true);
                            StationHistory.removeStation(app.getContext(), journeyrequest.getTargetLocation());
                            journeyrequest.setTargetLocation(location2a);
                            for(int j = 0; j < maxVias; j++)
                                if(journeyrequest.getViaLocation(j) != null)
                                {
                                    Location2 location2b = new Location2(journeyrequest.getViaLocation(j).getName());
                                    location2b.setMain(true);
                                    location2b.setType(1);
                                    StationHistory.removeStation(app.getContext(), journeyrequest.getViaLocation(j));
                                    journeyrequest.setViaLocation(j, location2b);
                                }

                        } else
                        {
                            // For a departure board the reduced start gets type 1, as vias do.
                            location2.setType(1);
                            if(journeyrequest.getPossibleDestinations() != null)
                            {
                                // Only the first possible destination is kept. Any others are
                                // dropped.
                                Location2 location2c = journeyrequest.getPossibleDestinations()[0];
                                if(location2c != null)
                                {
                                    Location2 location2d = new Location2(location2c.getName());
                                    location2d.setType(1);
                                    location2d.setMain(true);
                                    StationHistory.removeStation(app.getContext(), journeyrequest.getPossibleDestinations()[0]);
                                    journeyrequest.setPossibleDestinations(new Location2[] {
                                        location2d
                                    });
                                }
                            }
                        }
                        journeyrequest.setStartLocation(location2);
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
                    if(k != 0)
                        s3 = ResourceStrings.getString((new StringBuilder("TALNOLOR_SERVER_ERROR_")).append(k).toString());
                } else
                if(abyte0 != null)
                {
                    // The body is not a property list, so the text of an HTML error page is shown.
                    // Indexes come from the upper-cased copy. For "<title>Not Found</title>", l +
                    // 7 skips the seven characters of "<TITLE>" and yields "Not Found".
                    String s4 = TalnolorUtil.decodeUtf8(abyte0);
                    String s5 = s4.toUpperCase();
                    int l = s5.indexOf("<TITLE>");
                    int i1 = s5.indexOf("</TITLE>");
                    if(l >= 0 && i1 >= l)
                    {
                        s3 = (new StringBuilder(String.valueOf(ResourceStrings.getString("CP2W_ERR_HTTP")))).append(" ").append(s4.substring(l + 7, i1)).toString();
                    } else
                    {
                        // Fallback for a page without a title: j1 + 10 skips "<!DOCTYPE " and the
                        // text runs up to "PUBLIC". For example, "<!DOCTYPE HTML PUBLIC" yields
                        // "HTML ".
                        int j1 = s5.indexOf("<!DOCTYPE ");
                        int k1 = s5.indexOf("PUBLIC", j1);
                        if(j1 >= 0 && k1 >= j1)
                            s3 = (new StringBuilder(String.valueOf(ResourceStrings.getString("CP2W_ERR_HTTP")))).append(" ").append(s4.substring(j1 + 10, k1)).toString();
                    }
                }
                // Server error text is appended on its own line under the message.
                if(hashtable != null && hashtable.containsKey("errortext"))
                    s3 = (new StringBuilder(String.valueOf(s3))).append("\n").append((String)hashtable.get("errortext")).toString();
                // Any failure ends the whole run. Requests not yet visited are not fetched.
                app.getTalnolorApp().showDialog(new HtmlMessageDialog(app, s2, s3, new NavigationCommandListener(app, listener, listener, 9), 0));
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
                String s7 = (new StringBuilder(String.valueOf(ResourceStrings.getString("CONN_REQ_HINT_P2W_1")))).append(" ").append(ResourceStrings.formatDateTime(datetime)).append(" ").append(ResourceStrings.getString("CONN_REQ_HINT_P2W_2")).toString();
                progress.onResult(s7);
            }
            StringBuffer stringbuffer = null;
            // runSync is used only when some request was already synced. Its messages are
            // collected in stringbuffer, and a false result ends the run.
            if(flag && app.getConfig().hasJourneyServer() && journeyrequest != null && journeyrequest.getServerType() != 0)
            {
                stringbuffer = new StringBuffer();
                if(!RequestMapSync.runSync(app, progress.getRequest(), listener, journeyrequest, stringbuffer))
                    return;
                if(RequestMapSync.isSynced(app, journeyrequest) && journeyrequest.getServerType() == 2)
                {
                    String s8 = RequestMapSync.getSyncedDate(app, journeyrequest);
                    String s9 = (new StringBuilder(String.valueOf(ResourceStrings.getString("CONN_REQ_HINT_P2W_1")))).append(" ").append(s8).append(" ").append(ResourceStrings.getString("CONN_REQ_HINT_P2W_2")).toString();
                    progress.onResult(s9);
                }
            }
            // Defaults to now when the request has no time or there is no single request.
            DateTime datetime1 = new DateTime();
            RssFeedHolder rssfeedholder = null;
            if(journeyrequest != null)
            {
                datetime1 = journeyrequest.getRequestTime();
                if(datetime1 == null)
                    datetime1 = new DateTime();
                // A feed holder is built only when a relation is stored for that time. Any failure
                // leaves it null.
                if(RelationManager.isStored(app, journeyrequest, datetime1))
                    try
                    {
                        rssfeedholder = new RssFeedHolder(app, journeyrequest);
                    }
                    catch(Throwable throwable1) { }
            }
            // Server type 1 skips the TALNOLOR query.
            if(journeyrequest != null && journeyrequest.getServerType() != 1)
            {
                if(app.getConfig().isLegacyInterface() && requestType == 20 && journeyrequest.getType() == 0)
                {
                    RangeBounds rangebounds2 = queryTalnolor(app, progress.getRequest(), journeyrequest, listener, "connection", datetime1);
                    if(rangebounds2 != null && rangebounds2.getStartHour() == 30)
                        return;
                    return;
                }
                if(app.getConfig().hasTalnolorServer() && requestType == 20 && journeyrequest.getType() == 0)
                {
                    RangeBounds rangebounds1 = queryTalnolor(app, progress.getRequest(), journeyrequest, listener, "connection", datetime1);
                    // queryTalnolorChecked passes the (100, 8) result through only when the request
                    // has no VN parameter, so this retry branch can only be reached for requests
                    // without one.
                    if(rangebounds1 != null && rangebounds1.getStartHour() == 100 && rangebounds1.getEndHour() == 8)
                    {
                        // A second (100, 8) after a retry shows the codes, as in "... (100 8)".
                        if(retried)
                        {
                            app.getTalnolorApp().showDialog(new HtmlMessageDialog(app, ResourceStrings.getString("CAP_ERROR"), (new StringBuilder(String.valueOf(ResourceStrings.getString("TALNOLOR_SERVER_ERROR")))).append(" (").append(rangebounds1.getStartHour()).append(" ").append(rangebounds1.getEndHour()).append(")").toString(), new NavigationCommandListener(app, listener, null, "connection", 9), 0));
                            return;
                        }
                        String s10 = journeyrequest.getStartLocation().getName();
                        Location2 location2e = new Location2(s10);
                        location2e.setMain(true);
                        StationHistory.removeStation(app.getContext(), journeyrequest.getStartLocation());
                        Location2 location2g = new Location2(journeyrequest.getTargetLocation().getName());
                        location2g.setMain(true);
                        StationHistory.removeStation(app.getContext(), journeyrequest.getTargetLocation());
                        journeyrequest.setTargetLocation(location2g);
                        for(int i1 = 0; i1 < maxVias; i1++)
                            if(journeyrequest.getViaLocation(i1) != null)
                            {
                                Location2 location2h = new Location2(journeyrequest.getViaLocation(i1).getName());
                                location2h.setMain(true);
                                location2h.setType(1);
                                StationHistory.removeStation(app.getContext(), journeyrequest.getViaLocation(i1));
                                journeyrequest.setViaLocation(i1, location2h);
                            }

                        journeyrequest.setStartLocation(location2e);
                        // A new instance with retried = true and no loading screen, so a progress
                        // dialog is shown.
                        new ConnectionRequest(app, requestId, requests, listener, requestType, sequence, true);
                        return;
                    }
                    // A result with an end hour other than 895 counts as success. Only a
                    // "-DummyStart-" request goes on from here: start and target are rewritten
                    // from the first result page and searched again.
                    if(rangebounds1 != null && rangebounds1.getEndHour() != 895)
                    {
                        if(journeyrequest.getStartLocation().getName().equals("-DummyStart-"))
                        {
                            ResultList resultlist = ResultFactory.create(app, journeyrequest, rangebounds1, datetime1);
                            PageChain pagechain = new PageChain(journeyrequest, resultlist, rssfeedholder);
                            pagechain.accepts(resultlist.getSelected());
                            if(pagechain.size() > 0)
                            {
                                ListDataSource listdatasource = pagechain.getEntry(0);
                                // The start becomes the long name of the first item plus "!", and
                                // the target the code of the last item plus "!". For example, "A"
                                // and "B" give "A!" and "B!".
                                String s11 = (new StringBuilder(String.valueOf(listdatasource.getLongNameAt(0)))).append("!").toString();
                                Location2 location2f = new Location2(s11);
                                location2f.setMain(true);
                                String s12 = (new StringBuilder(String.valueOf(listdatasource.getCodeAt(listdatasource.getItemCount() - 1)))).append("!").toString();
                                Location2 location2i = new Location2(s12);
                                location2i.setMain(true);
                                journeyrequest.setStartLocation(location2f);
                                journeyrequest.setTargetLocation(location2i);
                                new ConnectionRequest(app, requestId, requests, listener, requestType, sequence);
                                return;
                            }
                        }
                        // Other successful results end here without anything more being shown by
                        // this method.
                        return;
                    }
                    if(rangebounds1 != null && rangebounds1.getEndHour() == 895)
                    {
                        // End hour 895 is reported only when no relation is stored. Otherwise it
                        // ends silently.
                        if(!RelationManager.isStored(app, journeyrequest, null))
                            app.getTalnolorApp().showDialog(new HtmlMessageDialog(app, ResourceStrings.getString("CAP_ERROR"), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_9"), new NavigationCommandListener(app, listener, listener, 9), 0));
                        return;
                    }
                    // Null means queryTalnolorChecked already reported the problem, or the fetch was
                    // cancelled.
                    if(rangebounds1 == null)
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
                    HtmlMessageDialog htmlmessagedialog1 = new HtmlMessageDialog(app, ResourceStrings.getString("CAP_INFO"), stringbuffer.toString(), new NavigationCommandListener(app, listener, listener, requestId, 9), 0);
                    app.getTalnolorApp().showDialog(htmlmessagedialog1);
                } else
                {
                    RequestMapSync requestmapsync = new RequestMapSync(app, listener);
                    if(AppTools.isTablet)
                    {
                        requestmapsync.setTitle(ResourceStrings.getString("REQ_SYNC"));
                        app.getTalnolorApp().showFragment(requestmapsync);
                    } else
                    {
                        app.getTalnolorApp().pushStack(requestmapsync, listener, requestId, 7);
                    }
                }
            } else
            {
                // The message is MSG_1 (or MSG_1P for several requests), then " <date> ", then
                // MSG_2. Confirming it opens the sync screen.
                String s13 = (new StringBuilder(" ")).append(ResourceStrings.formatDateTime(datetime)).append(" ").toString();
                String s14 = (new StringBuilder(String.valueOf(s13))).append(ResourceStrings.getString("CP2W_VALID_MSG_2")).toString();
                String s15 = requests.size() <= 1 ? (new StringBuilder(String.valueOf(ResourceStrings.getString("CP2W_VALID_MSG_1")))).append(s14).toString() : (new StringBuilder(String.valueOf(ResourceStrings.getString("CP2W_VALID_MSG_1P")))).append(s14).toString();
                RequestMapSync requestmapsync1 = new RequestMapSync(app, listener);
                if(AppTools.isTablet)
                    requestmapsync1.setTitle(ResourceStrings.getString("REQ_SYNC"));
                HtmlMessageDialog htmlmessagedialog2 = new HtmlMessageDialog(app, ResourceStrings.getString("CAP_INFO"), s15, new NavigationCommandListener(app, requestmapsync1, listener, requestId, 7, AppTools.isTablet), 0);
                app.getTalnolorApp().showDialog(htmlmessagedialog2);
            }
        }
    }

    /**
     * The code i is the one resolveStations passed on: 1 is the start, 2 the target, 700 + n the
     * via at index n, and 8 the first possible destination. For example, 701 / 100 = 7 and 701 %
     * 100 = 1 select via 1. Any other code saves nothing but still restarts.
     */
    @Override
    public void onResult(Location2 location2, int i)
    {
        JourneyRequest journeyrequest = (JourneyRequest)requests.firstElement();
        if(i == 1)
        {
            StationHistory.saveStation(app.getContext(), location2);
            journeyrequest.setStartLocation(location2);
        } else
        if(i == 2)
        {
            StationHistory.saveStation(app.getContext(), location2);
            journeyrequest.setTargetLocation(location2);
        } else
        if(i / 100 == 7)
        {
            StationHistory.saveStation(app.getContext(), location2);
            journeyrequest.setViaLocation(i % 100, location2);
        } else
        if(i == 8)
        {
            StationHistory.saveStation(app.getContext(), location2);
            journeyrequest.setPossibleDestinations(new Location2[] {
                location2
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
    private Location2 resolveStation(Location2 location2, int i, ResultCallback ResultCallback)
    {
        // Locations of type 98 are saved to the history even when no lookup is needed.
        boolean flag = location2.getType() == 98;
        Location2 location2A = AppTools.resolveCurrentLocation(app, location2, listener, requestId, this, i);
        if(location2A != null)
        {
            location2 = location2A;
            if(location2.isMain())
            {
                if(progress.isCancelled())
                    return null;
                Vector vector = null;
                try
                {
                    vector = StationLookup.requestLocations(app.getContext(), progress.getRequest(), location2);
                }
                catch(TalnolorNetworkException hafasnetworkexception)
                {
                    if(progress.isCancelled())
                        return null;
                    app.getTalnolorApp().showDialog(NetworkErrorFactory.create(app, hafasnetworkexception, new NavigationCommandListener(app, listener, listener, 9), 0));
                    return null;
                }
                catch(ResponseException distributedhafasexception)
                {
                    if(progress.isCancelled())
                        return null;
                    if(MarketUpdatePrompt.noticeCode.equals(distributedhafasexception.getService()))
                    {
                        MarketUpdatePrompt.show(app, new NavigationCommandListener(app, listener, listener, 9), 0);
                        return null;
                    }
                    // Service errors other than the update notice produce an empty list, so the
                    // user gets an empty choice screen instead of a dialog.
                    vector = new Vector();
                }
                if(progress.isCancelled())
                    return null;
                // Zero or several matches both open the choice screen. The result then arrives
                // through the given callback.
                if(vector.size() == 1)
                    location2 = (Location2)vector.firstElement();
                else
                {
                    LocationListScreen locationlistscreen = new LocationListScreen(app, location2, ResultCallback, i, listener, requestId);
                    if(i == 1)
                        locationlistscreen.setTitle(ResourceStrings.getString("SL_CHOOSE_STARTSTATION"));
                    if(i == 2)
                        locationlistscreen.setTitle(ResourceStrings.getString("SL_CHOOSE_TARGSTATION"));
                    locationlistscreen.setResults(vector);
                    if(AppTools.isTablet)
                        app.getTalnolorApp().showFragment(locationlistscreen);
                    else
                        app.getTalnolorApp().showFragment(locationlistscreen, listener, requestId, 7, false);
                    return null;
                }
                // a location resolved by lookup is always remembered
                flag = true;
            }
            if(flag)
                StationHistory.saveStation(app.getContext(), location2);
            return location2;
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
    private boolean resolveStations(JourneyRequest journeyrequest, ResultCallback ResultCallback)
    {
        boolean flag = false;
        // An empty or missing start name leaves the start untouched.
        if(!(journeyrequest.getStartLocation() == null || journeyrequest.getStartLocation().getName() == null || journeyrequest.getStartLocation().getName().length() <= 0))
        {
            Location2 location2 = resolveStation(journeyrequest.getStartLocation(), 1, ResultCallback);
            if(location2 == null)
                return true;
            journeyrequest.setStartLocation(location2);
        }
        if(journeyrequest.getType() == 0)
        {
            Location2 location2a = resolveStation(journeyrequest.getTargetLocation(), 2, ResultCallback);
            if(location2a == null)
            {
                flag = true;
            } else
            {
                journeyrequest.setTargetLocation(location2a);
                for(int i = 0; i < maxVias; i++)
                    if(journeyrequest.getViaLocation(i) != null)
                    {
                        Location2 location2b = resolveStation(journeyrequest.getViaLocation(i), 700 + i, ResultCallback);
                        if(location2b == null)
                            return true;
                        journeyrequest.setViaLocation(i, location2b);
                    }

            }
        } else
        if(journeyrequest.getPossibleDestinations() != null && journeyrequest.getPossibleDestinations().length > 0)
        {
            Location2 location2c = resolveStation(journeyrequest.getPossibleDestinations()[0], 8, ResultCallback);
            if(location2c == null)
                flag = true;
            else
                journeyrequest.getPossibleDestinations()[0] = location2c;
        }
        return flag;
    }

    /**
     * With a VN parameter, stations, products, time mode and time are replaced by the REK
     * parameter and its extra keys. "start=1" is always added last.
     */
    private static void addTalnolorParams(AppEnvironment appenvironment, de.talnolor.fetch.UrlBuilder urlbuilder, JourneyRequest journeyrequest, DateTime datetime)
    {
        Location2 location2 = journeyrequest.getStartLocation();
        Location2 location2a = journeyrequest.getTargetLocation();
        String s = journeyrequest.getProductsField();
        String s1 = journeyrequest.getVnParameter();
        if(s1 == null)
        {
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_BHF_START"), location2.getRawId());
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_BHF_ZIEL"), location2a.getRawId());
            for(int i = 0; i < maxVias; i++)
            {
                Location2 location2b = journeyrequest.getViaLocation(i);
                if(location2b != null)
                    urlbuilder.addParam((new StringBuilder(String.valueOf(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_BHF_VIA")))).append(i + 1).toString(), location2b.getRawId());
            }

            if(s != null && !s.equals(""))
                urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_PROD"), s);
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
        if(s1 == null)
        {
            // The time is an hhmm integer, and hours wrap at 24. For example, 930 gives "09:30"
            // and 2505 gives "01:05".
            int j = datetime.getTime();
            StringBuffer stringbuffer = new StringBuffer();
            if(j / 100 % 24 < 10)
                stringbuffer.append("0");
            stringbuffer.append(j / 100 % 24);
            stringbuffer.append(":");
            if(j % 100 < 10)
                stringbuffer.append("0");
            stringbuffer.append(j % 100);
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_TIME"), stringbuffer.toString());
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_DATE"), datetime.getDate());
        }
        if(s1 != null)
        {
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_REK"), s1);
            for(int k = 0; appenvironment.getConfig().hasProperty((new StringBuilder("URL_TALNOLOR_REK_KEY_")).append(k).toString()); k++)
                urlbuilder.addParam(appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_REK_KEY_")).append(k).toString()), appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_REK_VAL_")).append(k).toString()));

        }
        for(int l = 0; appenvironment.getConfig().hasProperty((new StringBuilder("URL_TALNOLOR_KEY_")).append(l).toString()); l++)
            urlbuilder.addParam(appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_KEY_")).append(l).toString()), appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_VAL_")).append(l).toString()));

        // Variant keys follow the pattern URL_TALNOLOR_<variant>_KEY_n and also stop at the first
        // gap.
        for(int i1 = 0; journeyrequest.getRequestVariant() != null && appenvironment.getConfig().hasProperty((new StringBuilder("URL_TALNOLOR_")).append(journeyrequest.getRequestVariant()).append("_KEY_").append(i1).toString()); i1++)
            urlbuilder.addParam(appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_")).append(journeyrequest.getRequestVariant()).append("_KEY_").append(i1).toString()), appenvironment.getConfig().getProperty((new StringBuilder("URL_TALNOLOR_")).append(journeyrequest.getRequestVariant()).append("_VAL_").append(i1).toString()));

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
            String s2 = "O=5$A=12$";
            s2 = (new StringBuilder(String.valueOf(s2))).append("B=").append(journeyrequest.getTrainNr()).append("$").toString();
            s2 = (new StringBuilder(String.valueOf(s2))).append("C=").append(journeyrequest.getCycleNr()).append("$").toString();
            s2 = (new StringBuilder(String.valueOf(s2))).append("D=").append(journeyrequest.getPoolUic()).append("$").toString();
            s2 = (new StringBuilder(String.valueOf(s2))).append("E=").append(journeyrequest.getExtraLocation().getRawId()).append("$").toString();
            int j1 = journeyrequest.getBaseTimeTrainSearch().getTime();
            StringBuffer stringbuffer1 = new StringBuffer();
            if(j1 / 100 % 24 < 10)
                stringbuffer1.append("0");
            stringbuffer1.append(j1 / 100 % 24);
            stringbuffer1.append(":");
            if(j1 % 100 < 10)
                stringbuffer1.append("0");
            stringbuffer1.append(j1 % 100);
            s2 = (new StringBuilder(String.valueOf(s2))).append("F=").append("00d").append(stringbuffer1.toString()).append(":").append("00").append("$").toString();
            s2 = (new StringBuilder(String.valueOf(s2))).append("G=").append(journeyrequest.getBaseTimeTrainSearch().getDate()).append("$").toString();
            urlbuilder.addParam(appenvironment.getConfig().getProperty("URL_TALNOLOR_KEY_CTX"), s2);
        }
        urlbuilder.addParam("start", "1");
    }

    /**
     * Reports all errors by dialog and passes no feed callback.
     */
    public static RangeBounds queryTalnolor(AppEnvironment appenvironment, HttpFetcher httpfetcher, JourneyRequest journeyrequest, TalnolorFragment hafasfragment, String s, DateTime datetime)
    {
        return queryTalnolorChecked(appenvironment, httpfetcher, journeyrequest, hafasfragment, s, datetime, null, true);
    }

    /**
     * Returns the parsed relation data, or null on cancel, network error, parse failure or a
     * reported error code. With flag true errors go to dialogs; otherwise they go only to the
     * callback, if one is given. It throws when the legacy interface is configured.
     */
    public static RangeBounds queryTalnolorChecked(AppEnvironment appenvironment, HttpFetcher httpfetcher, JourneyRequest journeyrequest, TalnolorFragment hafasfragment, String s, DateTime datetime, RssFeedCallback rssfeedcallback, boolean flag)
    {
        RangeBounds rangebounds;
        NavigationCommandListener navigationcommandlistener = new NavigationCommandListener(appenvironment, hafasfragment, null, s, 9);
        if(appenvironment.getConfig().isLegacyInterface())
            throw new IllegalArgumentException("Alte Schnittstelle nicht verwenden!");
        de.talnolor.fetch.UrlBuilder urlbuilder = new de.talnolor.fetch.UrlBuilder(appenvironment.getConfig().getProperty("URL_TALNOLOR_SERVER"), appenvironment.getConfig().getProperty("URL_TALNOLOR_DOCUMENT"));
        urlbuilder.addDeviceInfo(appenvironment.getContext());
        addTalnolorParams(appenvironment, urlbuilder, journeyrequest, datetime);
        String s1 = de.talnolor.fetch.UrlBuilder.localizeUrl(appenvironment.getContext(), urlbuilder.build());
        if(httpfetcher.isCancelled())
            return null;
        byte abyte0[];
        try
        {
            abyte0 = httpfetcher.request(s1, null);
            // The callback receives the raw bytes before they are parsed.
            if(rssfeedcallback != null)
                rssfeedcallback.onDataReceived(abyte0);
        }
        catch(TalnolorNetworkException hafasnetworkexception)
        {
            if(!httpfetcher.isCancelled())
            {
                if(rssfeedcallback != null)
                    rssfeedcallback.onSubFragmentChanged(hafasnetworkexception);
                if(flag)
                    appenvironment.getTalnolorApp().showDialog(NetworkErrorFactory.create(appenvironment, hafasnetworkexception, navigationcommandlistener, 0));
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
                rangebounds = new RelationData(abyte0);
        }
        catch(Throwable throwable)
        {
            if(flag)
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatMessage(ResourceStrings.getString("SYNC_INVALID")), navigationcommandlistener, 0));
            else if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), -1, -1, ResourceStrings.getString("SYNC_INVALID"));
            return null;
        }
        if(rangebounds.getStartHour() == 109 && rangebounds.getEndHour() == 10)
        {
            if(flag)
                MarketUpdatePrompt.show(appenvironment, navigationcommandlistener, 0);
            else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), 109, 10, null);
            rangebounds = null;
        } else
        if(rangebounds.getEndHour() == 9360)
        {
            if(flag)
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_8")), navigationcommandlistener, 0));
            else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_8"));
            rangebounds = null;
        } else
        if(rangebounds.getStartHour() == 100 && rangebounds.getEndHour() == 10)
        {
            if(flag)
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), (new StringBuilder(String.valueOf(ResourceStrings.getString("SOT_PAST_ERROR")))).append(" (").append(rangebounds.getStartHour()).append(" ").append(rangebounds.getEndHour()).append(")").toString(), navigationcommandlistener, 0));
            else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("SOT_PAST_ERROR"));
            rangebounds = null;
        } else
        if(rangebounds.getStartHour() == 100 && rangebounds.getEndHour() == 11)
        {
            if(flag)
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), (new StringBuilder(String.valueOf(ResourceStrings.getString("SOT_FUTURE_ERROR")))).append(" (").append(rangebounds.getStartHour()).append(" ").append(rangebounds.getEndHour()).append(")").toString(), navigationcommandlistener, 0));
            else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("SOT_FUTURE_ERROR"));
            rangebounds = null;
        } else
        if(rangebounds.getStartHour() == 119)
        {
            if(flag)
            {
                // The text is chosen by the end code, for example (119, 3) uses "SOT_ERROR_3".
                HtmlMessageDialog htmlmessagedialog = new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString((new StringBuilder("SOT_ERROR_")).append(rangebounds.getEndHour()).toString())), navigationcommandlistener, 0);
                appenvironment.getTalnolorApp().showDialog(htmlmessagedialog);
            } else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString((new StringBuilder("SOT_ERROR_")).append(rangebounds.getEndHour()).toString()));
            rangebounds = null;
        } else
        if(rangebounds.getStartHour() == 40 && rangebounds.getEndHour() == 9380)
        {
            if(flag)
            {
                HtmlMessageDialog htmlmessagedialog1 = new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_9")), navigationcommandlistener, 0);
                appenvironment.getTalnolorApp().showDialog(htmlmessagedialog1);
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
            if(flag)
            {
                HtmlMessageDialog htmlmessagedialog2 = new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_1")), navigationcommandlistener, 0);
                appenvironment.getTalnolorApp().showDialog(htmlmessagedialog2);
            } else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_1"));
            rangebounds = null;
        } else
        if((rangebounds.getStartHour() != 100 || rangebounds.getEndHour() != 8 || journeyrequest.getVnParameter() != null) && rangebounds.getStartHour() != 30 && rangebounds.getEndHour() != 895)
        {
            if(flag)
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), MessageFormatter.formatError(rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR")), navigationcommandlistener, 0));
            else
            if(rssfeedcallback != null)
                rssfeedcallback.requestUrl(journeyrequest.getRequestVariant(), rangebounds.getStartHour(), rangebounds.getEndHour(), ResourceStrings.getString("TALNOLOR_SERVER_ERROR"));
            rangebounds = null;
        }
        return rangebounds;
    }

    static void prefetch(AppEnvironment appenvironment, JourneyRequest journeyrequest, TalnolorFragment hafasfragment, String s)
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
                appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_ERROR"), throwable.getMessage(), new NavigationCommandListener(appenvironment, hafasfragment, null, 9), 0));
                return;
            }
            pagechain = new PageChain(journeyrequest, null, rssfeedholder);
        }
        if(pagechain != null)
            pagechain.setLocal(true);
        if(journeyrequest.getType() == 0 || journeyrequest.getType() == 1 || journeyrequest.getType() != 2);
    }

    public static void request(AppEnvironment appenvironment, JourneyRequest journeyrequest, TalnolorFragment hafasfragment)
    {
        requestConnections(appenvironment, journeyrequest, hafasfragment, null, appenvironment.getTalnolorApp().getCurrentStackName());
    }

    public static void requestConnections(AppEnvironment appenvironment, JourneyRequest journeyrequest, TalnolorFragment hafasfragment, LoadingScreen loadingscreen, String s)
    {
        if(journeyrequest.getType() == 0 && appenvironment.getConfig().hasProperty("MULTIREQUEST0"))
        {
            int j;
            // Counts the consecutive MULTIREQUEST keys. For example, keys 0 and 1 give two copies,
            // one per variant.
            for(j = 0; appenvironment.getConfig().hasProperty((new StringBuilder("MULTIREQUEST")).append(j).toString()); j++);
            JourneyRequest ajourneyrequest[] = new JourneyRequest[j];
            for(int k = 0; appenvironment.getConfig().hasProperty((new StringBuilder("MULTIREQUEST")).append(k).toString()); k++)
            {
                // The copies are made from the bytes and then get the original's location objects
                // set again.
                JourneyRequest journeyrequest2 = new JourneyRequest(journeyrequest.toBytes());
                journeyrequest2.setStartLocation(journeyrequest.getStartLocation());
                journeyrequest2.setTargetLocation(journeyrequest.getTargetLocation());
                for(int i1 = 0; i1 < maxVias; i1++)
                    if(journeyrequest.getViaLocation(i1) != null)
                        journeyrequest2.setViaLocation(i1, journeyrequest.getViaLocation(i1));

                journeyrequest2.setRequestVariant(appenvironment.getConfig().getProperty((new StringBuilder("MULTIREQUEST")).append(k).toString()));
                ajourneyrequest[k] = journeyrequest2;
            }

            (new MultiRequestHandler(appenvironment, ajourneyrequest, s, hafasfragment)).dispatchNext();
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
                    || !(new JourneySearch(appenvironment, journeyrequest, hafasfragment, loadingscreen, s)).startSearch())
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
                            DateTime datetime1 = new DateTime();
                            if(datetime1.getSpan() < datetime.getSpan()
                                    && RelationManager.isStored(appenvironment, journeyrequest, datetime1)
                                    && appenvironment.getConfig().isOnlineAllowed())
                            {
                                Vector vector = new Vector();
                                vector.addElement(journeyrequest);
                                new ConnectionRequest(appenvironment, s, loadingscreen, vector, hafasfragment, 20, 2);
                                return;
                            }
                        }
                        // When search is not allowed, a hint is shown instead of a request.
                        if(appenvironment.getConfig().isOnlineAllowed())
                            new ConnectionRequest(appenvironment, s, loadingscreen, journeyrequest, hafasfragment, 20, true);
                        else
                            appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_HINT"), ResourceStrings.getString("TALNOLOR_SERVER_ERROR_1"), new NavigationCommandListener(appenvironment, hafasfragment, null, s, 9), 0));
                    } else
                    {
                        appenvironment.getTalnolorApp().showDialog(new HtmlMessageDialog(appenvironment, ResourceStrings.getString("CAP_HINT"),
                                ResourceStrings.getString("CORE_NO_CONNECTIONS"),
                                new NavigationCommandListener(appenvironment, hafasfragment, null, s, 9), 0));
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
                        loadingscreen.start(ResourceStrings.getString("CP2W_ASK_INET"), new RequestRunnable(appenvironment, journeyrequest, hafasfragment, s), hafasfragment, true, s);
                    } else
                    {
                        ProgressDialogArea progressdialogcore = new ProgressDialogArea(appenvironment, ResourceStrings.getString("CP2W_ASK_INET"), new SecondRequestRunnable(appenvironment, journeyrequest, hafasfragment, s), new NavigationCommandListener(appenvironment, hafasfragment, hafasfragment, s, 9), 0);
                        appenvironment.getTalnolorApp().showDialog(progressdialogcore);
                    }
                }
            }
        }
    }

    /**
     * flag selects type -10 with sequence 2, otherwise type -20 with sequence 1. Both start
     * immediately.
     */
    public static void requestBatch(AppEnvironment appenvironment, String s, Vector vector, TalnolorFragment hafasfragment, boolean flag)
    {
        if(flag)
            new ConnectionRequest(appenvironment, s, vector, hafasfragment, -10, 2);
        else
            new ConnectionRequest(appenvironment, s, vector, hafasfragment, -20, 1);
    }

    /**
     * Resolves stations without starting a search. progress is given an adapter because no screen
     * was started and resolveStation reads it. Returns true when a choice or error is pending.
     */
    public static boolean resolveAndRequest(AppEnvironment appenvironment, JourneyRequest journeyrequest, TalnolorFragment hafasfragment, String s, ResultCallback ResultCallback)
    {
        ConnectionRequest connectionrequest = new ConnectionRequest(appenvironment, s, null, journeyrequest, hafasfragment, 20, false);
        connectionrequest.progress = new ProgressListenerAdapter(appenvironment);
        return connectionrequest.resolveStations(journeyrequest, ResultCallback);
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
