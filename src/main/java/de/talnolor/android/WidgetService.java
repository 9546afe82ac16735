/*
 * Refreshes app widgets that show either a station board of departures or arrivals, or a list of
 * connections between two stops. For each widget id, a serialized request is read from the
 * "widgetdata" store; loadStationBoard or loadConnections then pick cached or network data through
 * fetchStationBoard or fetchConnections, and fillStationBoard or fillConnections turn the list
 * into RemoteViews rows. The widgetId field carries the widget being handled into the loaders. The
 * pendingOnlineSave field carries a successful network load back to updateWidgets, which then
 * stores the "lastonline" time in the "prefer" preferences. After every widget is handled, the
 * earliest next-departure time found is passed to TalnolorWidgetProvider.scheduleUpdate.
 */
package de.talnolor.android;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DateTime;
import de.talnolor.data.GisLocation;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDataTypes.Alternatives;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyList;
import de.talnolor.data.relation.RelationConnectionList;
import de.talnolor.data.relation.RelationData;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.h.search.CacheFactory;
import de.talnolor.data.h.search.ListeningLoader;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.request.stationtable.StationTableCacheFactory;
import de.talnolor.data.request.stationtable.StationTableLoader;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.ColorConstants;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.main.TalnolorApp;
import de.talnolor.main.TalnolorUtil;
import de.talnolor.hci.client.HciClient;
import de.talnolor.util.ProductIcons;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

public class WidgetService extends IntentService implements AppEnvironment {
    /**
     * Id of the widget updateWidgets is handling right now. loadStationBoard and loadConnections
     * use it as the key into the "widgetentries" store, and the refresh broadcast carries it as
     * its extra.
     */
    int widgetId;
    /**
     * Set by a loader after a network fetch succeeded, and cleared once updateWidgets has written
     * the new "lastonline" timestamp after its loop.
     */
    private boolean pendingOnlineSave;
    
    public WidgetService() {
        super("Widget");
    }
    
    /**
     * IntentService runs this on its worker thread, one intent at a time, so the blocking latch
     * waits in the fetch methods do not stall the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        int[] ids = getWidgetIds(intent, this);
        updateWidgets(ids);
    }
    
    private static int[] getWidgetIds(Intent intent, Context context) {
        // Explicit ids come from the intent. Without them, every widget of TalnolorWidgetProvider is
        // updated.
        int[] ids = intent.getIntArrayExtra("widget.appwidgetid");
        
        if(ids == null) {
            ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, TalnolorWidgetProvider.class));
        }
        
        return ids;
    }
    
    protected void updateWidgets(int[] ids) {
        // The string and color tables are set up before any row is built, because the fill methods
        // read labels and colors from them.
        ResourceStrings.init(this);
        ColorConstants.init(this);
        
        final AppWidgetManager manager = AppWidgetManager.getInstance(this);
        RequestBase req;
        RemoteViews views;
        // Holds the earliest next-update time over all widgets. It stays Long.MAX_VALUE when no
        // widget produced a result, and it is passed on unchanged in that case.
        long restartTS = Long.MAX_VALUE;
        
        try {
            KeyValueStore cache = KeyValueStore.open(getContext(), "widgetdata");
            for(int appwidgetId : ids) {
                widgetId = appwidgetId;
                byte[] _req = cache.getBytes(String.valueOf(appwidgetId));
                req = RequestBase.fromBytes(_req);
                // A widget with no stored request is left untouched: it is neither updated nor
                // counted toward the next update time.
                if(req == null) {
                    continue;
                }
                // The check runs an offline fetch only. A widget whose request has nothing cached
                // gets the empty layout, with no refresh button or click targets.
                if (!hasResult(req)) {
                    showEmptyWidget(manager, appwidgetId);
                } else {
                    // A RequestData is a station board; every other request is treated as a
                    // ConnectionRequest and is cast to that type later.
                    int layoutId = req instanceof RequestData ? R.layout.haf_widget : R.layout.haf_widget_connection;
                    views = new RemoteViews(getPackageName(), layoutId);
                    
                    // The update label is hidden and the spinner shown, and this state is pushed
                    // at once, so the widget shows progress while the blocking load below runs.
                    views.setViewVisibility(R.id.widget_top_update, View.INVISIBLE);
                    views.setViewVisibility(R.id.widget_top_refresh, View.GONE);
                    views.setViewVisibility(R.id.widget_top_progress, View.VISIBLE);
                    manager.updateAppWidget(appwidgetId, views);
                    
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClass(this, TalnolorApp.class);
                    Bundle b = new Bundle();
                    
                    // The source extra tells the app which screen to open: 1 for a station board,
                    // 2 for a connection search. The request string and the two flags go along so
                    // the app can run that search again.
                    if(req instanceof RequestData) {
                        b.putInt("de.talnolor.android.source", 1);
                    } else {
                        b.putInt("de.talnolor.android.source", 2);
                    }
                    
                    b.putString("de.talnolor.android.requestdata", req.toRequestString());
                    b.putBoolean("de.talnolor.android.time", true);
                    b.putBoolean("de.talnolor.android.search", true);
                    intent.putExtras(b);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    
                    // The widget id is the request code, so each widget keeps its own
                    // PendingIntent. Intents that differ only in extras would otherwise match one
                    // another, and FLAG_CANCEL_CURRENT replaces the old one so the new extras are
                    // used.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, appwidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    views.setOnClickPendingIntent(R.id.widget_member_layout, pendingIntent);
                    
                    // Tapping the top bar sends a "widget.online" broadcast for just this widget
                    // back to TalnolorWidgetProvider.
                    Intent refreshIntent = new Intent("widget.online");
                    refreshIntent.setClass(this, TalnolorWidgetProvider.class);
                    refreshIntent.putExtra("widget.appwidgetid", widgetId);
                    pendingIntent = PendingIntent.getBroadcast(this, appwidgetId, refreshIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    views.setOnClickPendingIntent(R.id.widget_top_layout, pendingIntent);
                    
                    DateTime date = new DateTime();
                    // The request writes its own date and time into the DateTime. The loaders use
                    // that value to find the first entry that has not yet departed.
                    req.fillDateTime(date);
                    Object result = null;
                    
                    try {
                        if(req instanceof RequestData) {
                            result = loadStationBoard((RequestData)req, date, views);
                        } else {
                            result = loadConnections((ConnectionRequest)req, date, views);
                        }
                        
                        if(req instanceof RequestData) {
                            views.setTextViewText(R.id.widget_top_location, req.getStart().getName());
                        }
                        
                        if(req instanceof ConnectionRequest) {
                            views.setTextViewText(R.id.widget_top_location, req.getStart().getName() + "\n" + ((ConnectionRequest)req).getTarget().getName());
                        }
                        
                        // Rows are rebuilt only when a list of the matching type came back.
                        // Otherwise the old member rows stay, and only the header views are
                        // changed below.
                        boolean listOk = result != null && 
                                (((result instanceof  JourneyList) && ((JourneyList) result).getJourneyCount() >= 0)
                                || ((result instanceof ConnectionList) && ((ConnectionList) result).getConnectionCount() >= 0));
                        
                        if(listOk) {
                            views.removeAllViews(R.id.widget_member_layout);
                            if(req instanceof RequestData) {
                                fillStationBoard(views, (JourneyList)result);
                            }
                            
                            if(req instanceof ConnectionRequest) {
                                fillConnections(views, (ConnectionList)result);
                            }
                        }
                        
                        // Each widget's next departure narrows the shared restart time. The widget
                        // whose next train leaves first decides when all of them are refreshed
                        // again.
                        if(result != null) {
                            restartTS = Math.min(restartTS, getNextUpdateTime(result));
                        }
                    } catch(Exception e) {
                        Log.w("WIDGET LOG", "exc.");
                        e.printStackTrace();
                    }
                    
                    views.setViewVisibility(R.id.widget_top_progress, View.GONE);
                    views.setViewVisibility(R.id.widget_top_update, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_top_refresh, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_top_location, View.VISIBLE);
                    manager.updateAppWidget(appwidgetId, views);
                }
            }
            
            // The last online time plus five minutes, rounded down to a whole minute. For example,
            // a last online time of 10:03:27 gives 10:08:27, which becomes 10:08:00. The loaders
            // compute the same value.
            long onlineValid = (getSharedPreferences("prefer", Context.MODE_PRIVATE).getLong("lastonline", 0) + 5 * 60 * 1000) / 60000 * 60000;
            // The timestamp is written when a loader fetched from the network, or when the
            // five-minute window has run out. Once it is stored it is no longer 0, and both
            // loaders only try the network while it is 0.
            if(pendingOnlineSave || onlineValid < System.currentTimeMillis()) {
                SharedPreferences.Editor editor = getSharedPreferences("prefer", Context.MODE_PRIVATE).edit();
                editor.putLong("lastonline", System.currentTimeMillis());
                editor.commit();
                
                pendingOnlineSave = false;
            }
            TalnolorWidgetProvider.scheduleUpdate(this, restartTS);
        } catch(Exception e) {
            Log.e("WIDGET LOG", "genereller fehler beim widget-update");
            e.printStackTrace();
        }
    }
    
    /**
     * Answers whether any cached list exists for the request, by running a full offline fetch and
     * discarding its result. Types other than the two known request types count as having no
     * result.
     */
    private boolean hasResult(RequestBase req) {
        // test if there is an valid result from the offline cache
        if(req instanceof RequestData) {
            return fetchStationBoard((RequestData)req, false) != null;
        } else if (req instanceof ConnectionRequest) {
            return fetchConnections((ConnectionRequest)req, false) != null;
        }
        return false;
    }
    
    /**
     * Shows a empty view with no station
     * 
     * @param manager the widget manager
     * @param id the widget id
     */
    private void showEmptyWidget(AppWidgetManager manager, int id) {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.haf_widget_connection);
        views.setViewVisibility(R.id.widget_top_update, View.GONE);
        views.setViewVisibility(R.id.widget_top_location, View.INVISIBLE);
        views.setTextViewText(R.id.widget_top_location, " ");
        views.setViewVisibility(R.id.widget_top_refresh, View.GONE);
        views.setViewVisibility(R.id.widget_top_progress, View.GONE);
        views.removeAllViews(R.id.widget_member_layout);
        views.addView(R.id.widget_member_layout, new RemoteViews(getPackageName(), R.layout.haf_widget_empty_view));
        
        manager.updateAppWidget(id, views);
    }
    
    /**
     * Calculate the time to next update. Based on the departure time of the first current entry
     * 
     * @param result depart result list
     * @return ts the widget should be updated
     */
    private long getNextUpdateTime(Object result) {
        int lastDepartTime;

        if (result instanceof ConnectionList) {
            ConnectionList timesortConnections = (ConnectionList) result;
            int start = ConnectionChecksum.findConnectionIndex(timesortConnections, new DateTime());

            // lastDepartTime = hhmm
            lastDepartTime = timesortConnections.getConnection(start).getDeparture().getDepartureTime();
        } else {
            JourneyList list = (JourneyList) result;
            int start = ConnectionChecksum.findItemIndex(list, new DateTime());
            // lastDepartTime = hhmm
            lastDepartTime = list.getJourney(start).getStop().getDepartureTime();
        }

        Calendar updateTime = Calendar.getInstance();
        updateTime.set(Calendar.HOUR_OF_DAY, lastDepartTime / 100);
        updateTime.set(Calendar.MINUTE, lastDepartTime % 100);
        updateTime.add(Calendar.MINUTE, 1);
        updateTime.set(Calendar.SECOND, 0);
        updateTime.set(Calendar.MILLISECOND, 0);
        if(updateTime.getTimeInMillis() < System.currentTimeMillis()) {
            // A departure time earlier than now is taken to belong to tomorrow, so the returned
            // time always lies in the future.
            updateTime.add(Calendar.DATE, 1);
        }
        
        return updateTime.getTimeInMillis();
    }
    
    /**
     * Returns cached data while it is fresh, the network result while "lastonline" is unset and
     * too few cached entries are left, and otherwise the offline cache again. The header label is
     * set to the offline text or to the load time to match.
     */
    private JourneyList loadStationBoard(RequestData req, DateTime date, RemoteViews views) {
        boolean isOnline = false;
        long lastOnline = getSharedPreferences("prefer", Context.MODE_PRIVATE).getLong("lastonline", 0);
        long onlineValid = (5 * 60 * 1000 + lastOnline) / 60000 * 60000;
        // Index of the first cached journey at or after the request time, or -1 when there is no
        // usable cached list.
        int insertNetStart = -1;
        
        KeyValueStore cache = KeyValueStore.open(getContext(), "widgetentries");
        JourneyList result;
        
        //try offline
        if (cache.getBytes(String.valueOf(widgetId)) != null && System.currentTimeMillis() < onlineValid) {
            result = fetchStationBoard(req, false);
            if(result != null) {
                insertNetStart = ConnectionChecksum.findItemIndex(result, date);
                if (result.getJourneyCount() == 0) {
                    insertNetStart = -1;
                } else if (insertNetStart == 0) {
                    insertNetStart = -1;
                    int displayDay = date.getDay();
                    int displayTime = date.getTime();
                    int firstDay = result.getJourney(0).getDate().getDay();

                    if (firstDay > displayDay
                            || firstDay == displayDay && result.getJourney(0).getStop().getDepartureTime() >= displayTime) {
                        insertNetStart = 0;
                    }
                }
            }
        } else {
            result = null;
            insertNetStart = -1;
        }
        
        // The network is tried only when "lastonline" was never stored, there is a network, and
        // either nothing usable is cached or too few entries remain. For example, with index 5, a
        // maximum of 4 lines and 8 journeys, 5+4 >= 8 triggers a refetch. The && ordering means
        // result is never read when the index is -1.
        if (lastOnline == 0
                && (insertNetStart == -1 || insertNetStart
                        + getResources().getInteger(R.integer.haf_maxWidgetLines_DEFAULT) >= result
                        .getJourneyCount())
                && AppTools.isNetworkAvailable(this)) {
            // The widget's cached entry is dropped before the online fetch, so a stale entry
            // cannot be read again later.
            cache.remove(String.valueOf(widgetId));
            result = fetchStationBoard(req, true);
            isOnline = true;
            if (result != null) {
                WebBugManager.start(this);
                WebBugManager.send(WebBugType.STATION_TABLE);
                isOnline = true;
                WebBugManager.stop();
            }
        }
        
        // When the list is still null here, whether from the network path or because the cache
        // window ran out, the cache entry is dropped and a fresh offline fetch is tried. Only a
        // non-null result gets the offline label.
        if (result == null) {
            cache.remove(String.valueOf(widgetId));
            result = fetchStationBoard(req, false);
            if (result != null) {
                views.setTextViewText(
                        R.id.widget_top_update,
                        getContext().getResources().getString(
                                R.string.haf_widget_offline));
            }
        } else if (isOnline) {
            // A successful network load sets pendingOnlineSave, so updateWidgets stores the new
            // "lastonline" time after its loop.
            pendingOnlineSave = true;
            views.setTextViewText(R.id.widget_top_update,
                    ResourceStrings.formatTime(date));
        }

        return result;
    }
    
    /**
     * Follows the same cache, network and fallback steps as loadStationBoard, with two
     * differences. The cached branch can rebuild the list from the stored raw bytes. The final
     * fallback to offline data also runs after a network load that returned too few connections.
     */
    private ConnectionList loadConnections(ConnectionRequest req, DateTime date, RemoteViews views) {
        boolean isOnline = false;
        ConnectionList result = null;
        long lastOnline = getSharedPreferences("prefer", Context.MODE_PRIVATE).getLong("lastonline", 0);
        long onlineValid = (5 * 60 * 1000 + lastOnline) / 60000 * 60000;

        KeyValueStore cache = KeyValueStore.open(getContext(), "widgetentries");
        byte[] cdata = cache.getBytes(String.valueOf(widgetId));
        int start;

        if (cdata != null && System.currentTimeMillis() < onlineValid) {
            try {
                // The first attempt goes through fetchConnections with online set to true. Only
                // when that returns null is the list rebuilt from the cached bytes, as
                // RelationData or as a parsed HCI result depending on isHciEnabled.
                result = fetchConnections(req, true);
                if(result == null) {
                    if (!getConfig().isHciEnabled()) {
                        final RelationData relation = new RelationData(cdata);
                        result = new RelationConnectionList(req, relation, false);
                    } else {
                        HciClient client = new HciClient(this);
                        HCIResult hciResult = client.parseResult(cdata);
                        result = new de.talnolor.data.journey.ConnectionList(req, hciResult);
                    }
                }
                start = ConnectionChecksum.findConnectionIndex(result, date);
                // As in the station board, index 0 counts only if the first connection departs on
                // a later day, or on the same day at or after the request time.
                if (start == 0) {
                    start = -1;
                    int curDay = date.getDay();
                    int curTime = date.getTime();
                    int departDay = result.getConnection(0).getDate().getDay();

                    if(departDay > curDay || departDay == curDay && result.getConnection(0).getDeparture().getDepartureTime() >= curTime) {
                        start = 0;
                    }
                }
            } catch (Exception ex) {
                start = -1;
            }
        } else {
            result = null;
            start = -1;
        }
        
        if (lastOnline == 0 && (start == -1 || start + getResources().getInteger(R.integer.haf_maxWidgetConLines_DEFAULT) > result.getConnectionCount())
                && AppTools.isNetworkAvailable(this)) {
            // seems to be an invalid boards list

            cache.remove(String.valueOf(widgetId));
            result = fetchConnections(req, true);
            if(result != null) {
                pendingOnlineSave = true;
                isOnline = true;
                WebBugManager.start(this);
                WebBugManager.send(WebBugType.CONNECTION);
                // A fresh network list is treated as starting at its first connection.
                start = 0;
                WebBugManager.stop();
            }
        }
        
        // The offline list is used when there is no result, no usable start index, or fewer than
        // the maximum number of rows left from the start index. For example, a network list of 2
        // connections with a maximum of 3 rows gives 0+3 > 2, so offline data replaces it.
        if (result == null
        || start == -1 || start + getResources().getInteger(R.integer.haf_maxWidgetConLines_DEFAULT) > result.getConnectionCount()) {
            cache.remove(String.valueOf(widgetId));
            // no online boards list -> use offline
            try {
                result = fetchConnections(req, false);
                views.setTextViewText(
                        R.id.widget_top_update,
                        getContext().getResources().getString(
                                R.string.haf_widget_offline));
            } catch (Throwable ex) {
                // keep the previous result
            }
        } else if (isOnline) {
            views.setTextViewText(R.id.widget_top_update, ResourceStrings.formatTime(date));
        }

        return result;
    }
    
    /**
     * Fetch a new connection list from online or offline
     * 
     * @param req the request
     * @param online load also from the network
     * @return a list or null, if an error occurred
     */
    private ConnectionList fetchConnections(ConnectionRequest req, boolean online) {
        // Both cache kinds report through the same ListeningLoader listener. A WidgetDataLoader
        // holding the latch receives the results, and this thread blocks on the latch until the
        // loader has finished.
        ListeningLoader loader;
        if (online) {
            loader = CacheFactory.createOnlineCache(this, req);
        } else {
            loader = CacheFactory.createOfflineCache(this, req);
        }
        
        CountDownLatch barrier = new CountDownLatch(1);
        WidgetDataLoader handler = new WidgetDataLoader(this, barrier);
        loader.setListener(handler);
        loader.start();
        
        try {
            barrier.await();
        } catch (InterruptedException e) {
            loader.cancel();
        }
        
        ConnectionList conns = handler.getStation();
        if(online && conns != null) {
            // load more until there are enough connections or nothing new arrives
            int i = 0;
            // Loads more until at least 8 connections exist or a loadMore adds nothing. For
            // example, with counts of 5, then 7, then 7, the loop stops after the second call
            // because the count did not change.
            while(conns.getConnectionCount() < 8 && i != conns.getConnectionCount()) {
                i = conns.getConnectionCount();
                loader.loadMore();
            }
        }
        return conns;
    }
    
    /**
     * Fetch a new station board list from online or offline
     * 
     * @param req the request
     * @param online load also from the network
     * @return a list or null, if an error occurred
     */
    private JourneyList fetchStationBoard(RequestData req, boolean online) {
        StationTableLoader loader;
        if (online) {
            loader = StationTableCacheFactory.createOnlineCache(this, req);
        } else {
            loader = StationTableCacheFactory.createOfflineCache(this, req);
        }
        
        CountDownLatch barrier = new CountDownLatch(1);
        WidgetDataLoader handler = new WidgetDataLoader(this, barrier);
        loader.setListener(handler);
        loader.start();
        
        try {
            barrier.await();
        } catch (InterruptedException e) {
            loader.cancel();
        }
        
        return handler.getData();
    }
    
    /**
     * Fill the layout with the station board data
     * 
     * @param views the container 
     * @param result station board list
     */
    private void fillStationBoard(RemoteViews views, JourneyList result) {
        // Only entries that have not yet departed are shown, at most maxLines of them. The layout
        // is then padded with blank rows, so it always holds exactly maxLines rows, because the
        // shown count can never exceed numLines, which is at most maxLines.
        int maxLines = getResources().getInteger(R.integer.haf_maxWidgetLines_DEFAULT);
        int value = 0;
        int numLines = Math.min(result.getJourneyCount(), maxLines);
        int lastDepartTime = -1;
        boolean isDepartureList = result.getRequestParams().isDeparture();
        
        DateTime date = new DateTime();
        // Minutes since midnight today, compared below against each entry's departure in minutes.
        // The day values compared alongside come from getDay.
        int currentTime = date.get(Calendar.HOUR_OF_DAY) * 60 + date.get(Calendar.MINUTE);
        int currentHour = date.getDay();
        
        // The index walks the whole list from 0, so skipped past entries do not use up rows. The
        // loop ends when enough rows are shown or the last journey has been read.
        for(; value < numLines && lastDepartTime < result.getJourneyCount() - 1; ) {
            JourneyItem item = result.getJourney(++lastDepartTime);
            int plan;
            int prognose;
            
            // plan holds the real-time value and prognose the value from getDepartureTime or
            // getArrivalTime; their difference is the delay shown.
            if (isDepartureList) {
                plan = item.getStop().getRtDepartureTime();
                prognose = item.getStop().getDepartureTime();
            } else {
                plan = item.getStop().getRtArrivalTime();
                prognose = item.getStop().getArrivalTime();
            }
            
            int depHour = item.getStop().getDepartureTime();
            int depMinute = depHour;
            DateTime t = new DateTime(item.getDate().getDay(), depHour);
            
            int dtHour = t.getDay();
            
            // Converts the hhmm departure to minutes and adds any positive delay, so a late train
            // still counts as upcoming. For example, 1425 with a delay of 3 gives 25 + 14*60 + 3 =
            // 868.
            int min = depMinute % 100 + depHour / 100 * 60;
            min += Math.max( 0 , TalnolorUtil.identity(TalnolorUtil.minutesBetween(plan, prognose)));
            
            // Entries on an earlier day are skipped. Entries on the same day are skipped when
            // their adjusted minute is before now.
            if (dtHour < currentHour) {
                continue;
            }
            
            if (min < currentTime && dtHour == currentHour) {
                continue;
            }
            
            value++;
            RemoteViews mainView = new RemoteViews(getPackageName(), R.layout.haf_widget_stationtable_entry_view);
            
            try {
                ProductIcons images = new ProductIcons(this, item);
                mainView.setImageViewResource(R.id.widget_line_haf_icon, images.getLargeIconResId());
                mainView.setTextViewText(R.id.widget_name, item.getName());
                String directionArrow = getContext().getString(isDepartureList ? R.string.haf_arrow_right : R.string.haf_arrow_left);
                mainView.setTextViewText(R.id.widget_direction, directionArrow + " "
                        + (isDepartureList ? item.getDestination() : item.getOrigin()));
                // Integer.MIN_VALUE marks "no real-time value", which happens when plan is
                // negative. It leaves the delay text empty, while a delay of 0 is shown as "+0".
                int delay = Integer.MIN_VALUE;
                if(plan >= 0) {
                    delay = TalnolorUtil.identity(TalnolorUtil.minutesBetween(plan, prognose));
                }
                
                if (delay != Integer.MIN_VALUE) {
                    if (delay >= 0) {
                        mainView.setTextViewText(R.id.widget_delay, "+" + delay);
                    } else {
                        mainView.setTextViewText(R.id.widget_delay, delay + "");
                    }
                    mainView.setTextColor(R.id.widget_delay, TalnolorUtil.getProductTypeLabelId(delay, true));
                } else {
                    mainView.setTextViewText(R.id.widget_delay, "");
                }
                
                String label = ResourceStrings.getString(isDepartureList ? "OV_HEAD_AB" : "OV_HEAD_AN");
                // Hours are taken modulo 24, so a time past midnight such as 2505 is shown as
                // 01:05.
                mainView.setTextViewText(R.id.widget_update, String.format("%s %02d:%02d",
                        label, (prognose/100)%24, prognose%100));
                
                if (item.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL) {
                    BitmapLoader imageBuilder = new BitmapLoader(this, "haf_rt", "cancel", false);
                    mainView.setImageViewBitmap(R.id.widget_rt_icon, imageBuilder.getBitmap());
                    mainView.setViewVisibility(R.id.widget_rt_icon, View.VISIBLE);
                    
                    mainView.setTextColor(R.id.widget_update, ColorConstants.cancelTextColor);
                    // setPaintFlags replaces all paint flags, so anti-aliasing is passed along
                    // with strike-through to keep the text smooth.
                    mainView.setInt(R.id.widget_update, "setPaintFlags", Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    mainView.setViewVisibility(R.id.widget_rt_icon, View.INVISIBLE);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            views.addView(R.id.widget_member_layout, mainView);
        }
        
        while(value < maxLines) {
            value++;
            // Blank rows hide the icon and clear each text, keeping the widget's height the same
            // however many departures are upcoming.
            RemoteViews mainView = new RemoteViews(getPackageName(), R.layout.haf_widget_stationtable_entry_view);
            mainView.setViewVisibility(R.id.widget_line_haf_icon, View.GONE);
            mainView.setTextViewText(R.id.widget_name, "");
            mainView.setTextViewText(R.id.widget_delay, "");
            mainView.setTextViewText(R.id.widget_update, "");
            mainView.setTextViewText(R.id.widget_direction, "");
            
            views.addView(R.id.widget_member_layout, mainView);
        }
    }
    
    /**
     * Fill the layout with the connection data
     * 
     * @param views the container
     * @param result connection list
     */
    private void fillConnections(RemoteViews views, ConnectionList result) {
        int maxLines = getResources().getInteger(R.integer.haf_maxWidgetConLines_DEFAULT);
        int value = 0;
        int numLines = result.getConnectionCount();
        
        numLines = Math.min(numLines, maxLines);
        
        int lastDepartTime = -1;
        DateTime date = new DateTime();
        int currentTime = date.get(Calendar.HOUR_OF_DAY) * 60 + date.get(Calendar.MINUTE);
        int currentHour = date.getDay();
        
        for (; value < numLines && lastDepartTime < result.getConnectionCount() - 1; ) {
            Connection item = result.getConnection(++lastDepartTime);
            int depTime = item.getDeparture().getDepartureTime();
            int depHour = item.getDate().getDay();
            int plan = item.getDeparture().getRtDepartureTime();
            
            int min = depTime % 100 + depTime / 100 * 60;
            // The delay used for filtering comes from the real-time departure compared with the
            // scheduled one, and only positive delays push the time later.
            if (plan >= 0) {
                // maybe there is no real time time set at this path
                min += Math.max( 0 , TalnolorUtil.identity(TalnolorUtil.minutesBetween(plan, depTime)));
            }
            
            if (depHour < currentHour) {
                continue;
            }
            
            if (min < currentTime && depHour == currentHour) {
                continue;
            }
            
            value++;
            RemoteViews subView = new RemoteViews(getPackageName(), R.layout.haf_widget_entry_conn);
            
            boolean first = true;
            boolean isFirstTrain = true;
            try {
                for (int i = 0; i < item.getSectionCount(); i++) {
                    // skip a walk that does not start the connection and does not follow a journey
                    if (!first && item.getSection(i) instanceof GisLocation) {
                        continue;
                    }
                    // first records whether this section is a Journey, so a following walk is
                    // shown only directly after a journey.
                    first = item.getSection(i) instanceof Journey;
                    RemoteViews productView = new RemoteViews(getPackageName(), R.layout.haf_widget_entry_conn_elem);
                    
                    ProductIcons images = new ProductIcons(this, item.getSection(i));
                    productView.setImageViewResource(R.id.widget_line_haf_icon, images.getLargeIconResId());
                    if (item.getSection(i) instanceof Journey) {
                        // Only the first Journey section gets its train name and sets the
                        // connection's platform text. Walk sections get an empty name.
                        if (isFirstTrain) {
                            productView.setTextViewText(R.id.widget_train_name, item.getSection(i).getName());
                            if (item.getSection(i).getDeparture().getPlatform() != null) {
                                subView.setTextViewText(R.id.widget_gleis, ResourceStrings.getString("PLATF") + " " + item.getSection(i).getDeparture().getPlatform());
                            }
                            isFirstTrain = false;
                        }
                    } else {
                        productView.setTextViewText(R.id.widget_train_name, "");
                    }
                    
                    subView.addView(R.id.widget_conn_list, productView);
                    
                }
                
                String info = null;
                String image = null;
                ProblemState problem = item.getProblemState();
                // Real-time notices are checked in order of priority: a cancel that has an
                // alternative, then any alternative, then a plain cancel, then a too-late state.
                // The first match picks the text and the icon name.
                if(problem == ProblemState.CANCEL && item.getAlternatives() == Alternatives.HAS_ALTERNATIVE) {
                    info = ResourceStrings.getString("HAS_RTINFO");
                    image = "cancel";
                } else if (item.getAlternatives() == Alternatives.HAS_ALTERNATIVE) {
                    info = ResourceStrings.getString("RT_HASALT");
                    image = "cancel";
                } else if (problem == ProblemState.CANCEL) {
                    info = ResourceStrings.getString("RT_CANCEL");
                    image = "cancel";
                } else if(problem == ProblemState.TOOLATE) {
                    info = ResourceStrings.getString("RT_DELAY");
                    image = "tolate";
                }
                
                if(info != null) {
                    BitmapLoader imageBuilder = new BitmapLoader(this, "haf_rt", image, false);
                    subView.setTextViewText(R.id.widget_rt_text, ResourceStrings.getString(info));
                    subView.setImageViewBitmap(R.id.widget_rt_icon, imageBuilder.getBitmap());
                    subView.setViewVisibility(R.id.widget_rt_icon, View.VISIBLE);
                } else {
                    subView.setViewVisibility(R.id.widget_rt_icon, View.GONE);
                }
                
                // Finds the first Journey section. The start delay is measured from that section's
                // real-time departure to the connection's scheduled departure.
                int index = 0;
                while (index < item.getSectionCount() && !(item.getSection(index) instanceof Journey)) {
                    index++;
                }
                
                int departDelay = Integer.MIN_VALUE;
                if (index < item.getSectionCount()) {
                    int chainedDelay = item.getSection(index).getDeparture().getRtDepartureTime();
                    if(chainedDelay >= 0) {
                        departDelay = TalnolorUtil.identity(TalnolorUtil.minutesBetween(chainedDelay, item.getDeparture().getDepartureTime()));
                    }
                }
                if (departDelay != Integer.MIN_VALUE) {
                    if (departDelay >= 0) {
                        subView.setTextViewText(R.id.widget_start_delay, "+" + departDelay);
                    } else {
                        subView.setTextViewText(R.id.widget_start_delay, departDelay + "");
                    }
                    subView.setTextColor(R.id.widget_start_delay, TalnolorUtil.getProductTypeLabelId(departDelay, true));
                } else {
                    subView.setTextViewText(R.id.widget_start_delay, "");
                }
                // When useJourneyTimes is off, or no Journey section exists, the start time comes
                // from section 0, which may be a walk.
                if (!getConfig().useJourneyTimes() || index >= item.getSectionCount()) {
                    index = 0;
                }
                depTime = item.getSection(index).getDeparture().getDepartureTime();
                subView.setTextViewText(R.id.widget_start_time,
                        String.format("%02d:%02d", (depTime/100)%24, depTime%100));
                
                int arrTime;
                // Finds the last Journey section from the end for the arrival time, falling back
                // to the last section under the same two conditions as the start time.
                index = item.getSectionCount() - 1;
                while (index >= 0 && !(item.getSection(index) instanceof Journey)) {
                    index--;
                }
                if (!getConfig().useJourneyTimes() || index < 0) {
                    index = item.getSectionCount() - 1;
                }
                arrTime = item.getSection(index).getArrival().getArrivalTime();
                subView.setTextViewText(R.id.widget_end_time,
                        String.format("%02d:%02d",(arrTime/100)%24, arrTime%100));
            } catch(Exception e) {
                e.printStackTrace();
            }
            views.addView(R.id.widget_member_layout, subView);
        }
    }
    
    @Override
    public Context getContext() {
        return this;
    }
    
    /**
     * It throws a UnsupportedOperationException
     */
    @Override
    public TalnolorApp getTalnolorApp() {
        // This Service has no UI
        throw new UnsupportedOperationException("No UI Context");
    }
    
    @Override
    public AppConfig getConfig() {
        return AppConfig.getInstance();
    }
}
