/*
 * Lists stored push subscriptions as rows, either grouped by origin and destination or as a flat
 * sorted list, and acts on the list's commands. onShow rebuilds the rows through refresh and
 * registers a local broadcast receiver for "push-view-update", and onHide unregisters it. A route
 * with more than one subscription gets an OPEN header and a CLOSE header that swap visibility with
 * its member rows, and openGroups remembers which routes are open across rebuilds. Deleting one
 * subscription, deleting all and the update command each end in reloadAlarms, which cancels the
 * previous fetcher and starts a new SyncTask with the callback from createUpdateListener.
 */
package de.talnolor.notification.old;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.h.search.CacheFactory;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.h.search.ListeningLoader;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.ColorConstants;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.main.TalnolorApp;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.notification.subscribe.SubscriptionCallback;
import de.talnolor.notification.subscribe.SyncTask;
import de.talnolor.notification.subscription.Subscription;
import de.talnolor.notification.subscription.SubscriptionEditor;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Acts as its own command listener, so every command from the list arrives in onCommand, which
 * compares it by identity against the fields below and against itemCommand and newCommand, which
 * are not declared in this class.
 */
public final class PushAlarmView extends FlingHandler implements ActionListener {

	/**
	 * The constructor adds this only when the config's push-list-opens-details flag is off; it
	 * opens the subscription editor for the selected row's action id.
	 */
	private ActionCommand editCommand = new ActionCommand(ResourceStrings
			.getString("EDIT"), AppTools.defaultMode, 8);

	private ActionCommand deleteCommand = new ActionCommand(ResourceStrings
			.getString("CMD_DELETE"), AppTools.defaultMode, 9);

	/**
	 * Uses the back command type and gets a delete icon in the constructor; it removes every
	 * stored subscription and then reloads once.
	 */
	private ActionCommand deleteAllCommand = new ActionCommand(ResourceStrings
			.getString("CMD_DELETEALL"), ActionCommand.TYPE_BACK, 9);

	/**
	 * Not added by the constructor: refresh adds it the first time the list holds at least one
	 * subscription row.
	 */
	private ActionCommand updateCommand = new ActionCommand(ResourceStrings
			.getString("CMD_CR_UPDATE"), ActionCommand.TYPE_ACTION, 7);

	private TalnolorFragment parentListener;

	private SyncTask pushSubscriber;

	/**
	 * Fetcher of the current sync; reloadAlarms cancels the previous one before creating its
	 * replacement.
	 */
	HttpFetcher pushConnection;

	ProgressDialog progressDialog;

	/**
	 * Routes whose group is open, keyed by route string; only the presence of a key is read, never
	 * the Integer value.
	 */
	private Hashtable<String, Integer> openGroups;

	public PushAlarmView(AppEnvironment context, TalnolorFragment parent)
			{
		super(context);
		parentListener = parent;
		initProgressDialog();

		addCommand(itemCommand);
		addCommand(newCommand);
		// With the details flag on, tapping a row already loads the connection through
		// showConnection, so the edit command is left out.
		if(!talnolorContext.getConfig().isPushListOpensDetails())
			addCommand(editCommand);
		addCommand(deleteCommand);
		addCommand(deleteAllCommand);
		openGroups = new Hashtable<String, Integer>();
		AppTools.setImage(deleteAllCommand, new BitmapLoader(talnolorContext
				.getContext(), "haf_options", "DELETE"));
		AppTools.setImage(updateCommand, new BitmapLoader(talnolorContext
				.getContext(), "haf_action_refresh"));
		setCommandListener(this);
		addItem(new DeviceUtils(talnolorContext, TalnolorApp.sharedState,
				ResourceStrings.getString("PUSH_TITLE")));
		DeviceUtils noAbosItem = new DeviceUtils(talnolorContext, ResourceStrings
				.getString("NO_ABOS"));
		noAbosItem.setColumns(new String[] {" C" });
		setEmptyItem(noAbosItem);

	}

	/**
	 * Set to a fresh DateTime in refresh and again before each sort; both comparators are built
	 * with this view.
	 */
	DateTime routeData;

	/**
	 * Caps the rows of the plain list, where the default 0 means no cap; the grouped list does not
	 * read it.
	 */
	private int maxItems;

	int normalAlarmColors[] = new int[] { ColorConstants.DEFAULT,
			ColorConstants.DEFAULT };

	/**
	 * Two-column color pairs; croChangeColors is chosen in full-icon mode when a subscription, or
	 * a route's summed count, is above zero.
	 */
	int croChangeColors[] = new int[] { ColorConstants.DEFAULT,
			ColorConstants.HIGHLIGHT };

	/**
	 * Rebuilds every row from the stored ids, and runs on each onShow.
	 */
	public final void refresh() {
		Vector<String> ids = SubscriptionStore.getIds(talnolorContext.getContext());
		routeData = new DateTime();
		Vector<DeviceUtils> items;
		// Grouping needs both the global group flag and this view's useGrouping, which starts
		// true.
		if (AppConfig.getInstance2().isGroupAboPushEnabled() && useGrouping) {
			items = buildGroupedItems(ids);
		} else {
			items = buildPlainItems(ids);
			if (ids.size() != items.size()) {

			}
		}

		// Edge styles overwrite the TA_GROUP_MEMBER style the builders set. A single row gets
		// TA_GROUP; otherwise, with three rows for example, row 0 becomes TA_GROUP_TOP, row 2
		// becomes TA_GROUP_LAST, and row 1 keeps its member style.
		if (items.size() == 1) {
			items.elementAt(0).setStyle("TA_GROUP");
			addCommand(updateCommand);
		} else if (items.size() > 0) {
			items.elementAt(0).setStyle("TA_GROUP_TOP");
			items.elementAt(items.size() - 1)
					.setStyle("TA_GROUP_LAST");
			addCommand(updateCommand);
		}
		// The hint row is added only when the ALARM_HINT lookup yields text other than the key
		// itself. It is inserted at index 0 after the edge styles are set, so it keeps
		// TA_SEPARATOR and the first subscription row keeps its top style.
		if (items.size() > 0 && !"ALARM_HINT".equals(ResourceStrings.getString("ALARM_HINT"))) {
			DeviceUtils deviceUtils = new DeviceUtils(talnolorContext,
					ResourceStrings.getString("ALARM_HINT") + "\n");
			deviceUtils.setAction("no select");
			deviceUtils.setStyle("TA_SEPARATOR");
			items.insertElementAt(deviceUtils, 0);
		}
		DeviceUtils[] f = new DeviceUtils[items.size()];
		items.copyInto(f);
		setItems(f);
	}

	private Comparator<String> timeComparator = new DepartureComparator(this);

	/**
	 * timeComparator orders the plain list and groupComparator the grouped list.
	 */
	private Comparator<String> groupComparator = new TimeNameComparator(this);

	private boolean useGrouping = true;

	/**
	 * Works in two passes: the first totals count, intervals and counts per route, and the second
	 * sorts the ids and emits header, member and single rows.
	 */
	private Vector buildGroupedItems(Vector<String> ids) {
		Vector<DeviceUtils> vec = new Vector<DeviceUtils>();
		Hashtable<String, Integer> abos = new Hashtable<String, Integer>();
		Hashtable<String, Integer> alarms = new Hashtable<String, Integer>();
		Hashtable<String, Integer> news = new Hashtable<String, Integer>();
		Enumeration<String> e = ids.elements();

		while (e.hasMoreElements()) {
			String id = e.nextElement();
			Subscription s = SubscriptionStore.load(talnolorContext.getContext(), id);
			ConnectionRequest request = s.getRoute();
			// The route key is the origin name, a newline and the destination name. It also serves
			// as row id and openGroups key, so two subscriptions group together only when both
			// names match exactly.
			String routeString = request.getOrigin().getName() + "\n"
					+ request.getDestination().getName();
			// Example: two subscriptions on the same route, with interval 2 and count 0, and with
			// interval 3 and count 1, leave abos 2, alarms 5 and news 1 for that key.
			if (abos.containsKey(routeString)) {
				Integer count = abos.get(routeString);
				abos.put(routeString, count.intValue() + 1);
				count = alarms.get(routeString);
				alarms.put(routeString, count.intValue() + s.getInterval());
				count = news.get(routeString);
				news.put(routeString, count.intValue() + s.getCount());
			} else {
				abos.put(routeString, 1);
				alarms.put(routeString, s.getInterval());
				news.put(routeString, s.getCount());
			}
		}
		BitmapLoader icons[] = null;

		routeData = new DateTime();
		// Sorting reorders the caller's vector in place. prevRoute emits the headers once per run
		// of adjacent ids with the same route, so a route forms one group only if groupComparator
		// keeps its ids next to each other.
		Collections.sort(ids, groupComparator);
		String prevRoute = null;

		for (int i = 0; i < ids.size(); i++) {
			String id = ids.get(i);
			Subscription s = SubscriptionStore.load(talnolorContext.getContext(), id);
			ConnectionRequest request = s.getRoute();
			boolean expandedIcons = AppConfig.getInstance2()
			.isConnectionFullIconTag();
			String routeString = request.getOrigin().getName() + "\n"
					+ request.getDestination().getName();
			// Only routes with two or more subscriptions get headers; a lone subscription becomes
			// a single row that shows the route itself.
			if (abos.get(routeString).intValue() > 1) {
				if (!routeString.equals(prevRoute)) {
					String desc0[];
					int colors[];
					// In full-icon mode the header shows the summed interval as its second column
					// and marks news by color. Otherwise a status icon marks it: new when any
					// count is above zero, else alarm when the interval sum is above zero, else
					// ok.
					if (expandedIcons) {
						icons = new BitmapLoader[] { new BitmapLoader(
								talnolorContext.getContext(), "haf_ic_expand") };
						desc0 = new String[] {
								routeString,
								Integer.toString(alarms
										.get(routeString).intValue()) };
						if (news.get(routeString).intValue() > 0)
							colors = croChangeColors;
						else
							colors = normalAlarmColors;
					} else {
						desc0 = new String[] { routeString, "" };
						icons = new BitmapLoader[2];
						if (news.get(routeString).intValue() > 0)
							icons[0] = new BitmapLoader(
									talnolorContext.getContext(),
									"haf_state_alarm_new");
						else if (alarms.get(routeString)
								.intValue() > 0)
							icons[0] = new BitmapLoader(
									talnolorContext.getContext(), "haf_state_alarm");
						else
							icons[0] = new BitmapLoader(
									talnolorContext.getContext(), "haf_state_ok");
						icons[1] = new BitmapLoader(talnolorContext.getContext(),
						"haf_ic_expand");
						colors = normalAlarmColors;
					}
					// OPEN header, marked expanded while the route is not in openGroups, that is
					// while the group is collapsed.
					DeviceUtils item = new DeviceUtils(talnolorContext, null,
							desc0, new String[] { " L", "BR"});
					item.setColors(colors);
					item.setIcon(new BitmapLoader(talnolorContext.getContext(), "haf_ic_connections" ));
					item.setIcons(icons);
					item.setAction("OPEN");
					item.setId(routeString);
					item.setStyle("TA_GROUP_MEMBER");
					item.setInfo(ResourceStrings.getString("ALARMS", String
							.valueOf(abos.get(routeString)
									.intValue())));
					// The two headers get opposite expanded states, so just one of them shows, and
					// onCommand can swap them without a rebuild.
					item.setExpanded(!openGroups.containsKey(routeString));
					vec.addElement(item);
					// The CLOSE header reuses the route text without the interval sum and always
					// uses the normal colors.
					desc0 = new String[] { routeString, "" };

					item = new DeviceUtils(talnolorContext, null, desc0,
							new String[] { " L", "BR"});
					item.setColors(normalAlarmColors);
					item.setIcon(new BitmapLoader(talnolorContext.getContext(), "haf_ic_connections" ));
					item.setCollapseIcon(new BitmapLoader(talnolorContext
							.getContext(), "haf_ic_collapse"));
					item.setAction("CLOSE");
					item.setId(routeString);
					item.setStyle("TA_GROUP_MEMBER");
					item.setInfo(ResourceStrings.getString("ALARMS", String
							.valueOf(abos.get(routeString)
									.intValue())));
					item.setExpanded(openGroups.containsKey(routeString));
					vec.addElement(item);
					prevRoute = routeString;
				}
				// Member rows carry the subscription id as action and the route as id, which is
				// how the OPEN and CLOSE handling finds them. They are marked expanded only while
				// the group is open.
				String desc0[];
				int colors[];
				if (expandedIcons) {
					icons = new BitmapLoader[] { new BitmapLoader(talnolorContext
							.getContext(), "haf_ic_empty") };
					desc0 = new String[] { s.getDescription(),
							Integer.toString(s.getInterval()) };
					if (s.getCount() > 0)
						colors = croChangeColors;
					else
						colors = normalAlarmColors;
				} else {
					desc0 = new String[] { s.getDescription(), "" };
					icons = new BitmapLoader[2];
					if (s.getCount() > 0)
						icons[0] = new BitmapLoader(talnolorContext.getContext(),
						"haf_state_alarm_new");
					else if (s.getInterval() > 0)
						icons[0] = new BitmapLoader(talnolorContext.getContext(),
								"haf_state_alarm");
					else
						icons[0] = new BitmapLoader(talnolorContext.getContext(),
						"haf_state_ok");
					icons[1] = new BitmapLoader(talnolorContext.getContext(),
					"haf_ic_next");
					colors = normalAlarmColors;
				}
				DeviceUtils item = new DeviceUtils(talnolorContext, null, desc0,
						new String[] { " L", "BR"});
				item.setColors(colors);
				item.setIcon(new BitmapLoader(talnolorContext.getContext(), "haf_ic_empty"));
				item.setIcons(icons);
				item.setAction(id);
				item.setId(routeString);
				item.setStyle("TA_GROUP_MEMBER");
				item.setExpanded(openGroups.containsKey(routeString));
				vec.addElement(item);
			} else {
				// A single-subscription row shows the route where members show the description,
				// moves the description to the info line, and has no expanded state set on it.
				String desc0[];
				int colors[];
				if (expandedIcons) {
					icons = new BitmapLoader[] { new BitmapLoader(talnolorContext
							.getContext(), "haf_ic_empty") };
					desc0 = new String[] { routeString,
							Integer.toString(s.getInterval()) };
					if (s.getCount() > 0)
						colors = croChangeColors;
					else
						colors = normalAlarmColors;
				} else {
					desc0 = new String[] { routeString, "" };
					icons = new BitmapLoader[2];
					if (s.getCount() > 0)
						icons[0] = new BitmapLoader(talnolorContext.getContext(),
						"haf_state_alarm_new");
					else if (s.getInterval() > 0)
						icons[0] = new BitmapLoader(talnolorContext.getContext(),
								"haf_state_alarm");
					else
						icons[0] = new BitmapLoader(talnolorContext.getContext(),
						"haf_state_ok");
					icons[1] = new BitmapLoader(talnolorContext.getContext(),
					"haf_ic_next");
					colors = normalAlarmColors;
				}
				DeviceUtils item = new DeviceUtils(talnolorContext, null, desc0,
						new String[] { " L", "BR"});
				item.setColors(colors);
				item.setIcon(new BitmapLoader(talnolorContext.getContext(), "haf_ic_connection"));
				item.setIcons(icons);
				item.setAction(id);
				item.setId(routeString);
				item.setStyle("TA_GROUP_MEMBER");
				item.setInfo(s.getDescription());
				vec.addElement(item);
			}
		}
		return vec;
	}

	/**
	 * Sorts the ids in place by timeComparator and emits one row per subscription. With maxItems 5
	 * and 8 ids it stops after 5 rows, which is when refresh sees fewer items than ids.
	 */
	private Vector buildPlainItems(Vector<String> ids) {
		Vector<DeviceUtils> vec = new Vector<DeviceUtils>();
		BitmapLoader[] icons = null;
		String[] desc = null;
		routeData = new DateTime();
		Collections.sort(ids, timeComparator);

		for (int i = 0; i < ids.size() && (maxItems == 0 || i < maxItems); i++) {
			String id = ids.get(i);
			Subscription s = SubscriptionStore.load(talnolorContext.getContext(), id);
			ConnectionRequest request = s.getRoute();
			boolean expandedIcons = AppConfig.getInstance2()
			.isConnectionFullIconTag();
			int colors[];
			String routeString = request.getOrigin().getName() + "\n"
					+ request.getDestination().getName();
			if (expandedIcons) {
				// Full-icon mode passes no icon array: the interval is shown as text and color
				// marks a count above zero.
				icons = null;
				desc = new String[] { routeString,
						Integer.toString(s.getInterval()) };
				if (s.getCount() > 0)
					colors = croChangeColors;
				else
					colors = normalAlarmColors;
			} else {
				desc = new String[] { routeString, "" };
				icons = new BitmapLoader[2];
				if (s.getCount() > 0)
					icons[0] = new BitmapLoader(talnolorContext.getContext(),
					"haf_state_alarm_new");
				else if (s.getInterval() > 0)
					icons[0] = new BitmapLoader(talnolorContext.getContext(),
							"haf_state_alarm");
				else
					icons[0] = new BitmapLoader(talnolorContext.getContext(),
					"haf_state_ok");
				icons[1] = new BitmapLoader(talnolorContext.getContext(),
				"haf_ic_next");
				colors = normalAlarmColors;
			}
			DeviceUtils item = new DeviceUtils(talnolorContext, null, desc,
					new String[] { " L", "BR"});
			item.setColors(colors);
			item.setIcon(new BitmapLoader(talnolorContext.getContext(), "haf_ic_connection" ));
			item.setIcons(icons);
			item.setAction(id);
			item.setId(routeString);
			item.setStyle("TA_GROUP_MEMBER");
			item.setInfo(s.getDescription());
			vec.addElement(item);
		}

		return vec;
	}

	/**
	 * For row taps the selected row's action decides what happens: "new", "OPEN", "CLOSE" or
	 * "next", and anything else is taken as a subscription id.
	 */
	@Override
	public void onCommand(ActionCommand command, TalnolorFragment listener) {
		DeviceUtils item = getSelectedItem();
		if (command == newCommand) {
			talnolorContext.getTalnolorApp().showStack(parentListener, this,
					9);
		} else if (command == itemCommand) {
			if ("new".equals(item.getAction())) {
				talnolorContext.getTalnolorApp().showStackByName("connection");
			} else if ("OPEN".equals(item.getAction())) {
				// Opening stores the route so that the next refresh keeps the group open.
				openGroups.put((String) item.getId(), 1);
				// Every row sharing the route id is updated in place: the OPEN header hides while
				// the CLOSE header and the members show. The CLOSE branch below does the reverse.
				for (int a = 0; a < getItemCount(); a++) {
					DeviceUtils ti = getItem(a);
					if (item.getId().equals(ti.getId())) {
						if ("OPEN".equals(ti.getAction()))
							ti.setExpanded(false);
						else
							ti.setExpanded(true);
					}
				}
			} else if ("CLOSE".equals(item.getAction())) {
				openGroups.remove(item.getId());
				for (int a = 0; a < getItemCount(); a++) {
					DeviceUtils ti = getItem(a);
					if (item.getId().equals(ti.getId())) {
						if ("OPEN".equals(ti.getAction()))
							ti.setExpanded(true);
						else
							ti.setExpanded(false);
					}
				}
			} else if ("next".equals(item.getAction())) {
				talnolorContext.getTalnolorApp().showStackByName("push");

			} else {
				// Any other action is a subscription id set by the builders. With the details flag
				// on, the connection is loaded directly; otherwise a NotificationPage for that id
				// is pushed.
				if(talnolorContext.getConfig().isPushListOpensDetails())
					showConnection(item.getAction(), this);
				else
					talnolorContext.getTalnolorApp().showStack(new NotificationPage(
								talnolorContext, item.getAction(), this), this, 7);
			}
		} else if (command == editCommand) {
			// Edit and delete both use the row's action as the subscription id.
			openDetails(item.getAction());
		} else if (command == deleteCommand) {
			deleteAlarm(item.getAction());
		} else if (command == deleteAllCommand) {
			deleteAllAlarms();
		} else if (command == updateCommand) {
			reloadAlarms();
		}
	}

	/**
	 * Loads the stored subscription, dates its route to the nearest date the editor finds from
	 * now, marks it read, and searches connections behind a loading dialog.
	 */
	public void showConnection(String sid, TalnolorFragment parent) {
		// The current stack name is read before anything is shown and is handed to the callback.
		String stackName = talnolorContext.getTalnolorApp().getCurrentStackName();
		Subscription subscription = SubscriptionStore.load(talnolorContext.getContext(), sid);

		SubscriptionEditor editor = new SubscriptionEditor(subscription);
		DateTime time = editor.findNearestDate(new DateTime());
		SubscriptionStore.markRead(talnolorContext.getContext(), sid);
		ConnectionRequest request = subscription.getRoute();
		request.setDate(time);
		ListeningLoader cache = CacheFactory.createCache(talnolorContext.getContext(), request);

		AlertDialog alert = createLoadingDialog(cache);
		// The listener is attached before start so the callback, which also gets the dialog, the
		// cache and the stack name, is in place when loading begins.
		cache.setListener(new ConnectionSearchCallback(this, sid, alert,
				parent, cache, stackName));
		alert.show();
		cache.start();
	}

	private AlertDialog createLoadingDialog(ListeningLoader cache) {
		AlertDialog.Builder builder = new AlertDialog.Builder(talnolorContext.getContext());
		// The dialog can be cancelled, and cancelling it hands the cache to
		// ChecksumCancelListener.
		builder.setMessage(R.string.haf_push_load_connection).setCancelable(
				true).setOnCancelListener(new ChecksumCancelListener(this,
				cache));
		return builder.create();
	}

	private void initProgressDialog() {

		// The dialog work is posted through runOnUiThread.
		talnolorContext.getTalnolorApp().runOnUiThread(new ShowProgressTask(this));
	}

	final void dismissProgressDialog() {
		talnolorContext.getTalnolorApp().runOnUiThread(new DismissProgressTask(this));
	}

	public void openDetails(String sid) {
		Subscription subscription = SubscriptionStore.load(talnolorContext.getContext(), sid);
		PushSubscriptionScreen subscriptionView = new PushSubscriptionScreen(
				talnolorContext, new SubscriptionEditor(subscription), this, new ShowPageTask(this));
		talnolorContext.getTalnolorApp().showStack(subscriptionView, null, 7);
	}

	public void deleteAlarm(String id) {
		SubscriptionStore.remove(talnolorContext.getContext(), id);
		// The entry is removed locally first, and the reload then syncs with the server.
		reloadAlarms();
	}

	/**
	 * Each stored id is removed first, and a single reload follows rather than one per id.
	 */
	public void deleteAllAlarms() {
		Enumeration<String> e = SubscriptionStore.getIds(talnolorContext.getContext()).elements();
		while (e.hasMoreElements()) {
			String id = e.nextElement();
			SubscriptionStore.remove(talnolorContext.getContext(), id);
		}
		reloadAlarms();
	}

	public void reloadAlarms() {
		// Any earlier fetcher is cancelled so that a newer reload supersedes it; the new fetcher
		// is kept for the next call.
		if (pushConnection != null)
			pushConnection.cancel();
		pushConnection = new HttpFetcher(talnolorContext.getContext());
		pushSubscriber = new SyncTask(talnolorContext.getContext(), pushConnection);
		pushSubscriber.start(createUpdateListener());
	}

	@Override
	public void onShow() {
		// The rows are rebuilt before the receiver is registered. Each show stores a new receiver
		// in updateReceiver and only the latest is kept, so onShow and onHide need to alternate.
		super.onShow();
		refresh();
		registerUpdateReceiver();
	}

	@Override
	public void onHide() {
		super.onHide();
		unregisterUpdateReceiver();
	}

	private UpdateReceiver updateReceiver;

	private void registerUpdateReceiver() {
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(talnolorContext.getContext());
		updateReceiver = new UpdateReceiver(this);
		manager.registerReceiver(updateReceiver, new IntentFilter(
				"push-view-update"));
	}

	private void unregisterUpdateReceiver() {
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(talnolorContext.getContext());
		// Unregisters the receiver from the latest onShow and clears the field.
		manager.unregisterReceiver(updateReceiver);
		updateReceiver = null;
	}

	public void showError(String msg) {
		// The error is shown only while this view is the top fragment; otherwise the message is
		// dropped.
		if (this == talnolorContext.getTalnolorApp().getTopFragment(false)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(talnolorContext.getContext());
			builder.setTitle(R.string.haf_error_push).setMessage(msg)
			.setNegativeButton(android.R.string.cancel, null).show();
		}
	}

	public SubscriptionCallback createUpdateListener() {
		// Each call makes a new LoadProgressListener bound to this view.
		return new LoadProgressListener(this);
	}
}
