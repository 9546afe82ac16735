/*
 * Creates, removes or reloads a user's line-feed push subscriptions on the push server while a
 * progress dialog is shown. Each static entry point builds a task with one of three modes and
 * calls sendRequest, which passes the task as a Runnable to a ProgressDialogArea that the app
 * shows. run() first fetches all of the user's line feeds and indexes their subscription ids and
 * filters by node id. It then uses that index to save, delete or report feeds, hands the results
 * to the PushNotificationScreen, and returns to its screen. A failed refresh still delivers
 * whatever was collected, while the other modes show an error dialog.
 */
package de.talnolor.notification.old;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ProgressDialogArea;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.main.NavigationCommandListener;
import de.talnolor.main.OpeningHoursCodec;
import de.talnolor.main.PushNotificationScreen;
import de.talnolor.util.AndroidUtils;

import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Task provides asyncron communication between activities
 * and the server for saving/deleting/refreshing LineFeeds.
 */
public class LineFeedTask implements Runnable  {
	/**
	 * Set only by refresh; run() compares each fetched feed's subscriptionId against it, and a
	 * null value matches no feed.
	 */
	private String subscriptionId = null;
	private String nodeId = null;
    /**
     * Node id of the feed whose subscriptionId equals subscriptionId, filled in by run() and
     * passed to subscribeLines; it stays null when nothing matches.
     */
    private String subscribedNodeId = null;
	/**
	 * Already encoded by OpeningHoursCodec.encodeHours in the constructor; null when no filter was
	 * given, and then the saved feed gets no filter key.
	 */
	private String filter = null;
	private AppEnvironment context;
	private PushNotificationScreen listener;
	private int mode;
	/**
	 * Assigned in sendRequest; run() calls its getRequest() for every server call, so it must be
	 * set before run executes.
	 */
	private ProgressDialogArea request;
	
	private static final int MODE_SUBSCRIBE = 0; // new Subscription
	private static final int MODE_DESUBSCRIBE = 1; // delete subscription
	private static final int MODE_REFRESH = 2; // refresh subscriptions
	
	/**
	 * Initializes the Task and starts the PushRequest.
	 * @param context
	 * @param listener - PushNotificationController to Request
	 * @param nodeId - Stationcode to Subscribe
	 */
	public static void subscribe(AppEnvironment context, String nodeId, String filter, PushNotificationScreen listener) {
		LineFeedTask thread = new LineFeedTask(context, nodeId, filter, listener, MODE_SUBSCRIBE);
		thread.sendRequest();
	}
	
	/**
	 * Initializes the Task and starts the PushRequest.
	 * @param context
	 * @param listener - PushNotificationController to Request
	 * @param nodeId - Stationcode to REMOVE
	 */
	public static void unsubscribe(AppEnvironment context, String nodeId, PushNotificationScreen listener) {
		LineFeedTask thread = new LineFeedTask(context, nodeId, null, listener, MODE_DESUBSCRIBE);
		thread.sendRequest();
	}
	
	/**
	 * Initializes the Task and starts the PushMonitoringRequest.
	 * @param context
	 * @param listener - PushNotificationController to Request
	 */
	public static void refresh(AppEnvironment context, PushNotificationScreen listener,String nodeId) {
        // For refresh, the given id is stored as subscriptionId. run() resolves it back to its
        // node id (subscribedNodeId) from the fetched feeds.
        LineFeedTask thread = new LineFeedTask(context, null, null, listener, MODE_REFRESH);
        // Set before sendRequest so the value is in place when run() reads it.
        thread.setSubscriptionId(nodeId);
        thread.sendRequest();
	}

    private void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * Constructor for private initialization.
     * @param context
     * @param nodeId - Stationcode to Subscribe
     * @param listener - PushNotificationController to Request
     * @param mode - Request mode, see constants, MODE_*
     */
    public LineFeedTask(AppEnvironment context, String nodeId, String filter, PushNotificationScreen listener, int mode) {
        this.context = context;
        this.listener = listener;
        this.nodeId = nodeId;
        // The filter is encoded once here, so run() sends it unchanged; a null filter stays null.
        if(filter != null)
            this.filter = OpeningHoursCodec.encodeHours(filter);
        this.mode = mode;
    }
	
	/**
	 * Starts a PushNotificationRequest in a extra Thread.
	 */
	private void sendRequest() {
		// The task itself is the Runnable given to the progress area, and request is assigned
		// before showProgress so that run() can use it.
		request = new ProgressDialogArea(context, ResourceStrings.get("SUBSCRIBE"), this, new NavigationCommandListener(context, listener, null, 12), 0);
		context.getTalnolorApp().showProgress(request);
	}

	@Override
	public void run() {
	    // Declared outside the try so the catch blocks can still pass the maps to subscribeLines
	    // during a refresh; they are empty if the fetch failed, or partly filled if parsing
	    // stopped midway.
	    Hashtable<String,String> subscriptionIds = new Hashtable<String, String>();
        Hashtable<String,String> filters = new Hashtable<String, String>();
		try {
            // An empty id leaves subscriptionId out of the query, so the reply lists the user's
            // line feeds; the reply must hold lineFeeds.feeds, otherwise a JSONException ends in
            // the generic catch.
            JSONObject json = PushServerApi.getLineFeed(context.getContext(), request.getRequest(), "");
            JSONObject feed = json.getJSONObject("lineFeeds");
            JSONArray _feeds = feed.getJSONArray(PushServerApi.ParameterConstants.FEEDS_KEY);
            for(int i = 0; i < _feeds.length(); i++ ) {
                feed = _feeds.getJSONObject(i);
                String sid = feed.getString(PushServerApi.ParameterConstants.SID_KEY);
                // Only refresh sets subscriptionId; in the other modes it is null, and equals
                // never matches null.
                if(sid.equals(subscriptionId)) subscribedNodeId = feed.getString(PushServerApi.ParameterConstants.NODEID_KEY);;
                // Keyed by node id, so if two feeds share a node id the later feed's sid wins.
                subscriptionIds.put(feed.getString(PushServerApi.ParameterConstants.NODEID_KEY),sid);
                String filter = null;
                // Filters are collected only when the config enables line filters, and an empty
                // filter string is skipped like a missing one.
                if(context.getConfig().isPushLineFilterUsed())
                    filter = feed.optString(PushServerApi.ParameterConstants.FILTER_KEY, null);
                if(filter != null && filter.length() > 0)
                    filters.put(feed.getString(PushServerApi.ParameterConstants.NODEID_KEY),filter);
            }
            if(mode == MODE_SUBSCRIBE){
                // The request body starts from a JSON template stored under LINEFEED in the raw
                // haf_json properties; it must contain
                // lineFeed.notification.channels.PUSH_ANDROID, else getJSONObject throws.
                String templJson = AndroidUtils.loadRawProperties(context.getContext(), "haf_json").get("LINEFEED");
                JSONObject safeLineFeedJson = new JSONObject(templJson);
                JSONObject lineFeedJson = safeLineFeedJson.getJSONObject(PushServerApi.ParameterConstants.LINEFEED_KEY);

                // When the node already has a feed, its subscriptionId is written into the body so
                // the save refers to that subscription.
                if(subscriptionIds.containsKey(nodeId)) lineFeedJson.put(PushServerApi.ParameterConstants.SID_KEY,subscriptionIds.get(nodeId));
                lineFeedJson.put(PushServerApi.ParameterConstants.USERID_KEY, com.google.android.c2dm.a.d(context.getContext()));

                JSONObject notificationJson = lineFeedJson.getJSONObject(PushServerApi.ParameterConstants.NOTIFICATION_KEY);
                JSONObject channelsJson = notificationJson.getJSONObject(PushServerApi.ParameterConstants.CHANNELS_KEY);
                JSONObject pushJson = channelsJson.getJSONObject(PushServerApi.ParameterConstants.PUSH);
                pushJson.put(PushServerApi.ParameterConstants.REGISTRATIONID_KEY, com.google.android.c2dm.a.a(context.getContext()));
                pushJson.put(PushServerApi.ParameterConstants.PACKAGENAME_KEY, context.getContext().getPackageName());

                lineFeedJson.put(PushServerApi.ParameterConstants.NODEID_KEY,nodeId);
                // This filter is the encoded field; the loop's local filter is out of scope here.
                if(filter != null) lineFeedJson.put(PushServerApi.ParameterConstants.FILTER_KEY,filter);
                // The outer template object is sent; the nested objects changed above are the same
                // instances held inside it, so the edits appear in its string.
                PushServerApi.saveLineFeed(context.getContext(), request.getRequest(), safeLineFeedJson.toString());
                // Reached only when saveLineFeed returned without throwing.
                listener.activatePush(nodeId);
            }
            else if(mode == MODE_DESUBSCRIBE) {
                // Without a stored sid no delete is sent, yet deactivatePush is still called for
                // the node.
                String sid = subscriptionIds.get(nodeId);
                if(sid != null)
                    PushServerApi.deleteLineFeed(context.getContext(), request.getRequest(), sid);
                listener.deactivatePush(nodeId);
            }
            else {
                // A refresh reports the full index, with the filters passed through mapValues.
                listener.subscribeLines(subscriptionIds, mapValues(filters),subscribedNodeId);
            }
			// This will close the progressDialog and show the old view again
            context.getTalnolorApp().showScreen(listener, null, 12);
		} catch (PushException e_push) {
			String text = e_push.getErrorText();
            // A failed refresh still reports what was gathered and returns to the screen before
            // showing the error text as a message; subscribe and unsubscribe show an error dialog
            // instead.
            if(mode == MODE_REFRESH) {
                listener.subscribeLines(subscriptionIds,mapValues(filters),subscribedNodeId);
                context.getTalnolorApp().showScreen(listener, null, 12);
                context.getTalnolorApp().showMessage(text, true);
            } else
                context.getTalnolorApp().showDialog(new HtmlMessageDialog(
                        context,
                        ResourceStrings.get("CAP_ERROR"),
                        text,
                        new NavigationCommandListener(context, listener, null, 12),
                        0));
		} catch (Exception e) {
            // Also catches JSONException and runtime errors; a refresh shows only getMessage,
            // while the other modes show toString and print the stack trace.
            if(mode == MODE_REFRESH) {
                listener.subscribeLines(subscriptionIds,mapValues(filters),subscribedNodeId);
                context.getTalnolorApp().showScreen(listener, null, 12);
                context.getTalnolorApp().showMessage(e.getMessage(), true);
            } else {
                context.getTalnolorApp().showDialog(new HtmlMessageDialog(
                        context,
                        ResourceStrings.get("CAP_ERROR"),
                        e.toString(),
                        new NavigationCommandListener(context, listener, null, 12),
                        0));
                e.printStackTrace();
            }
		}
	}

    /**
     * Builds a new table in which every filter value is passed through
     * OpeningHoursCodec.normalizeHours; the input table is left as is, and an empty input gives an
     * empty table.
     */
    private Hashtable<String, String> mapValues(Hashtable<String, String> filters) {
        Hashtable<String, String> mappedFilters = new Hashtable<String, String>();
        for (final Enumeration<String> e = filters.keys(); e.hasMoreElements(); ) {
            String nodeId = e.nextElement();
            mappedFilters.put(nodeId,OpeningHoursCodec.normalizeHours(filters.get(nodeId)));
        }
        return mappedFilters;
    }
}
