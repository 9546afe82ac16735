package de.talnolor.app;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.talnolor.android.ActivityResultListener;
import de.talnolor.android.DefaultNavigationDrawer;
import de.talnolor.android.InterAppParser;
import de.talnolor.android.NavigationSpinnerAdapter;
import de.talnolor.android.SensorTracker;
import de.talnolor.android.TabNavigationListener;
import de.talnolor.android.TabletContentScrollView;
import de.talnolor.android.WidgetSettingsScreen;
import de.talnolor.android.WidthAnimation;
import de.talnolor.android.vvw.R;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.ActionDialog;
import de.talnolor.framework.ColorConstants;
import de.talnolor.framework.ConfirmDialog;
import de.talnolor.framework.CurrentPositionMap;
import de.talnolor.framework.TicketsMenuArea;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.JourneyMapView;
import de.talnolor.framework.NullViewFragment;
import de.talnolor.framework.PageSelectionListener;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.TabFragment;
import de.talnolor.framework.TripFolderFragment;
import de.talnolor.framework.UrlActionHandler;
import de.talnolor.framework.ViewPagerScreen;
import de.talnolor.home.screen.HomeScreenFragment;
import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;
import de.talnolor.main.TalnolorApp;
import de.talnolor.main.TalnolorUtil;
import de.talnolor.main.LocationResultScreen;
import de.talnolor.main.MainMenuScreen;
import de.talnolor.main.StartState;
import de.talnolor.main.OnlineConfig;
import de.talnolor.main.RssChannel;
import de.talnolor.main.RssChannelList;
import de.talnolor.main.RssFeedScreen;
import de.talnolor.main.SettingsScreen;
import de.talnolor.main.StationAlertListScreen;
import de.talnolor.main.StationHistory;
import de.talnolor.main.TrainInfoScreen;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.fragment2.NetworkOverviewScreen;
import de.talnolor.notification.old.NotificationPage;
import de.talnolor.notification.old.PushAlarmView;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.trainsearch.ui.TrainSearchRequestScreen;
import de.talnolor.ui.editors.TakeMeThereSettingsScreen;
import de.talnolor.ui.history.screen.HistoryTabsFragment;
import de.talnolor.ui.history.fragment.HistoryFragment;
import de.talnolor.ui.history.fragment.HistoryFragmentBuilder;
import de.talnolor.ui.locationinfo.LocationInfoScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.ClientParams;
import de.talnolor.util.ProfileManager;
import de.talnolor.util.device.DeviceIdHelper;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Darstellung der Hauptseite (mit den Tabs) und Verwalten des Stacks
 *
 */
public abstract class TalnolorBaseApp extends ActionBarActivity implements AppEnvironment {

	/**
	 * Set together with navigationTag when a NAVIGATE intent carrying a tag is handled, just
	 * before that tag's stack is shown.
	 */
	private boolean navigatePending = false;

	/**
	 * Maps an action string to its handler. handleIntent checks this map before every built-in
	 * action, so a handler registered for an action that is also handled below takes it over. A
	 * second handler for the same action replaces the first.
	 */
	private Map<String, IntentHandler> intentHandlers = new HashMap<String, IntentHandler>();

	/**
	 * Each lifecycle callback reaches these listeners before the superclass call. The list is
	 * iterated directly, so a listener must not add or remove listeners from inside a callback.
	 */
	private List<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();

	/**
	 * Upper bound on tablet content columns, read from a resource in onCreate. It is read again on
	 * orientation change because the resource can differ per orientation; getColumnCountFor caps
	 * its result by it.
	 */
	private int maxContentColumns;

	public static BitmapLoader sharedState;

	TabNavigationListener navigationSpinner;
	NavigationSpinnerAdapter navigationListAdapter;
	DefaultNavigationDrawer navigationDrawer;
	/**
	 * Cleared only while a widget is being configured. setupNavigation then sets a standard action
	 * bar without home button and locks the drawer instead of setting up tabs or list navigation.
	 */
	boolean navigationDrawerEnabled = true;

	private boolean dataLoaded = false;
	/**
	 * Read from the URL_SBERLIN config key in onCreate; it is empty when that key is unset.
	 */
	private String serverUrl;

	private GestureDetector gestureDetector;

	// Hintergrundthread gerade aktiv?
	boolean threadRunning = false;
	// gerade vordergrund
	private boolean resumed = false;

	/**
	 * When true, onStart does not launch StartupTask even if no startup thread is running.
	 */
	boolean skipStartup = false;

	// Stack Verwaltung
	// pro schlüssel ein stack (bei tablets werden verschiedene angezeigt)
	HashMap<String, Stack<TalnolorFragment>> stacksByName = new HashMap<String, Stack<TalnolorFragment>>();

	// aktueller stack name
	String currentStackName;
	// haupt stack
	private String mainStackName;
	// wenn auf detail seite detail fragement drauf legen
	TalnolorFragment detailFragment;
	// haupt
	TalnolorFragment currentFragment = null;
	/**
	 * The last fragment handed to showFragmentAsync. A repeated request for the same fragment is
	 * dropped while contentInitialized stays true.
	 */
	TalnolorFragment lastShownFragment = null;

	private String navigationTag;
	/**
	 * ActionBar navigation mode from AppTools. setupNavigation applies it, and updateHomeButton
	 * uses it to choose between the drawer indicator and the up arrow.
	 */
	private int navigationMode;

	private boolean topLevelFlag = true;

	private boolean removalPending = false;
	/**
	 * The drawer layout's content frame. It is null until the first buildMainLayout call sets the
	 * content view; later rebuilds only swap child 0 of this frame.
	 */
	public ViewGroup contentFrame = null;

	private boolean mapOverlayShown = false;
	/**
	 * The fragment currently placed in the map field by showMapOverlay. While it is set, column
	 * width animations measure against it instead of mapFragment.
	 */
	private TalnolorFragment mapOverlayFragment = null;
	/**
	 * Receivers of stack name changes. Each listener gets onValuesChanged once when it registers,
	 * and later updates through ListenerNotifier.
	 */
	List<ValuesListener> overlayListeners = new LinkedList<ValuesListener>();

	// Wenn Z.B. Fragmente noch verarbeitet werden dann kann man Back Button einfrieren
	private boolean backPressEnabled = true;
	private boolean pendingStart = false;
	/**
	 * Width in pixels of one tablet column. createColumnView sizes columns with it, and
	 * refreshColumns multiplies column indices by it to get scroll offsets.
	 */
	int columnWidth = 0;
	/**
	 * The orientation seen last. onConfigurationChanged compares against it so that only a real
	 * orientation change rebuilds the layout, not other configuration changes.
	 */
	private int lastOrientation;

	// Anzahl der sichtbaren Stacks
	int visibleStackCount = 1;
	// Maximale Anzahl an Stacks
	int maxStackCount = 1;
	/**
	 * Returned unchanged by showFragmentWithId, read right after the BackStackUpdater has been
	 * posted.
	 */
	int pendingResult;
	TalnolorFragment pendingFragment;

	private boolean sideOverlayVisible = false;
	boolean fullscreenMap = false;
	/**
	 * When set, refreshColumns does not re-add the map into an empty map field after a stack
	 * change.
	 */
	boolean suppressMapReattach = false;

	TabletContentScrollView contentScrollView;
	/**
	 * Horizontal container of tablet columns. Child i has view id 65536 + i, and its sub fragment
	 * and tab screen slots use id + 256 and id + 512.
	 */
	LinearLayout contentContainer;

	/**
	 * Created on first registration. onActivityResult walks this Vector by index, in registration
	 * order.
	 */
	private Vector<ActivityResultListener> activityResultListeners;
	/**
	 * Holds a MapFragment that refreshColumns popped off the current stack when a map reached the
	 * top while mapFragment already existed. It is cleared once the map field is restored to
	 * mapFragment.
	 */
	MapFragment secondaryMapFragment;

	/**
	 * In "back" quit mode, the first back press sets this flag; a second press while it is set
	 * finishes the activity.
	 */
	boolean backPressedOnce = false;
	Toast exitToast = null;

	/**
	 * The first MapFragment that reached the top of a stack on a tablet. It then lives in the map
	 * field beside the columns and is re-added there after stack changes.
	 */
	MapFragment mapFragment;

	/**
	 * Location service fetched in onCreate. onStart requests a location update from it and onStop
	 * stops it.
	 */
	private LocationService backgroundTasks;

	private UrlActionHandler navigationModel;

	/**
	 * False until buildMainLayout runs, and false again after an orientation change. This makes
	 * refreshColumns and showMainFragment rebuild the layout before placing fragments.
	 */
	public boolean contentInitialized = false;

	/**
	 * Guard for the single repeat call in notifyFragments.
	 */
	private boolean notifyRetry = false;

	// left padding of the map view before a map overlay was shown
	private int savedMapPaddingLeft = -1;

	/**
	 * Parses "lat,lon" with an optional "(name)" into a location.
	 * 
	 * @param s
	 *            coordinates in degrees, optionally followed by a name in brackets
	 * @param name
	 *            prefix of the generated location name
	 */
	private Location2 parseLocation(String s, String name) {

		// Both numbers are scaled by 1e6 and truncated to int: X from longitude and Y from
		// latitude. Example: "52.5,13.25(Main+Station)" yields group 1 "52.5", group 7 "13.25" and
		// group 13 "Main+Station", so X = 13250000, Y = 52500000 and the label becomes "Main
		// Station". find is used, so the coordinates may stand anywhere inside s.
		int x, y;
		Location2 loc;

		// Group 1 is the latitude and group 7 the longitude; each is an optional minus, digits and
		// an optional fraction. Group 13 is whatever stands inside the optional trailing brackets.
		// Pattern.quote keeps the brackets literal without adding capture groups, which keeps
		// these group numbers fixed.
		Pattern expr = Pattern.compile("((-)?(\\d)+(\\.)?(\\d)*)(\\s*,\\s*)((-)?(\\d)+(\\.)?(\\d)*)(\\s*"
				+ Pattern.quote("(") + "(.*)" + Pattern.quote(")") + ")?");

		if (s != null) {

			Matcher m = expr.matcher(s);
			if (m.find() && m.group(1) != null && m.group(7) != null) {

				String latString = m.group(1);
				String lonString = m.group(7);

				try {

					float lat, lon;
					lat = Float.valueOf(latString);
					lon = Float.valueOf(lonString);

					x = (int) (lon * 1e6);
					y = (int) (lat * 1e6);
					DateTime due = new DateTime();
					String fullName = null;
					// If the label names a stored station of any type other than 3, that station
					// is returned unchanged, and the coordinates and name prefix are ignored.
					// Otherwise the label is placed directly in front of the prefix with no
					// separator, followed by the current time and date.
					if (m.group(13) != null && m.group(13).trim().length() > 0) {
						String label = m.group(13).replace('+', ' ');
						loc = StationHistory.lookupStation(this, label);
						if (loc != null && loc.getType() != 3) {
							return loc;
						}
						fullName = label + name + " " + ResourceStrings.formatTime(due) + " "
								+ ResourceStrings.formatDate(due);
					}
					// Without a label, the name is the prefix plus the current time and date, so
					// points parsed at different minutes get different names.
					if (fullName == null) {
						fullName = name + " " + ResourceStrings.formatTime(due) + " "
								+ ResourceStrings.formatDate(due);
					}

					// The location id string carries the composed name and the scaled coordinates,
					// e.g. X=13250000 and Y=52500000 for the example above.
					String OIS = String.format("A=2@O=%s@X=%d@Y=%d", fullName, x, y);
					loc = new Location2(fullName, OIS);
				}
				catch (NumberFormatException e) {
					return null;
				}
				// The parsed point is typed 2, marked virtual and main, and saved to the station
				// history before it is returned, so each coordinate link adds a history entry.
				try {
					loc.setX(x);
					loc.setY(y);
					loc.setType(2);
					loc.setVirtual(true);
					loc.setMain(true);
					StationHistory.saveStation(this, loc);
					return loc;
				}
				catch (NumberFormatException e) {
					return loc;
				}

			}

			else if (s.trim().length() > 0) {

				// Text without coordinates becomes a location by name alone, with plus signs read
				// as spaces as in URL query values. Null or blank input falls through to null.
				s = s.replace('+', ' ');
				return new Location2(s);
			}
		}

		return null;
	}

	/**
	 * Handles tripbox links. Only a URI with a token query parameter is used; it shows a dialog
	 * with three commands whose TripFolderListener receives the token. The return value tells
	 * handleIntent whether the intent was consumed.
	 */
	private boolean handleTripImport(Intent intent) {
		boolean handled = false;
		Uri uri = intent.getData();
		String token = uri.getQueryParameter("token");

		if (token != null) {

			TripFolderListener listener;

			listener = new TripFolderListener(TalnolorBaseApp.this, token);

			ActionDialog dialog = new ActionDialog(TalnolorBaseApp.this, listener, ResourceStrings.getString("TB_TITLE"),
					ResourceStrings.getString("TB_IMPORT_QUESTION"), 125,
					ResourceStrings.getString("TB_CMD_MINE"), ResourceStrings.getString("TB_CMD_OTHERS"),
					ResourceStrings.getString("TB_CMD_CANCEL"));

			this.showFragmentOnUi(dialog);

			handled = true;
		}
		return handled;
	}

	/**
	 * Creates a connection request from the "saddr", "daddr" and "q" parameters of a maps URL.
	 */
	private TalnolorFragment createNavigationFragment(Intent intent) {
		// saddr and daddr go through parseLocation with the start and target name prefixes. A
		// missing start becomes an empty location typed 98, and a missing daddr falls back to the
		// q parameter. Without any target, null is returned and handleIntent then tries q as a geo
		// string.
		Uri uri = intent.getData();
		String saddr = uri.getQueryParameter("saddr");
		String daddr = uri.getQueryParameter("daddr");
		Location2 start = parseLocation(saddr, ResourceStrings.getString("NAVIGATION_START"));
		if (start == null) {
			start = new Location2();
			start.setType(98);
		}
		Location2 target = parseLocation(daddr, ResourceStrings.getString("NAVIGATION_TARGET"));
		if (target == null) {
			String query = uri.getQueryParameter("q");
			if (query != null) {
				target = parseLocation(query, ResourceStrings.getString("NAVIGATION_TARGET"));
			}
		}
		ConnectionRequestFragment cf;
		if (target != null) {
			cf = new ConnectionRequestFragment(this);
			cf.setRequest(new ConnectionRequest(start, target, new DateTime()));
		}
		else {
			cf = null;
		}
		return cf;
	}

	/**
	 * Creates a connection request to the target given by a geo string ("lat,lon" with optional "?q=" or "?z=").
	 */
	private TalnolorFragment createGeoFragment(String geo) {
		// Line breaks become spaces before matching. With "?q=name", only the name forms the
		// target and the parsed coordinates are not stored in it. Otherwise (no suffix, or "?z="),
		// a coordinate target typed 3 is named with the target prefix plus time and date. Example:
		// "52.5,13.25?q=Main+Station" gives a target named "Main Station", and "52.5,13.25" gives
		// X = 13250000, Y = 52500000.
		Location2 target = null;
		String s = geo.replace('\n', ' ');
		Matcher m = Pattern.compile(new StringBuilder().append("((-)?(\\d)+(\\.)?(\\d)*)").append("(\\s*,\\s*)")
				.append("((-)?(\\d)+(\\.)?(\\d)*)").append("(\\?([qz])=(.*))?").toString()).matcher(s);
		if (m.find() && m.group(1) != null && m.group(7) != null) {
			try {
				float lat = Float.valueOf(m.group(1));
				float lon = Float.valueOf(m.group(7));
				int y = (int) (lat * 1e6);
				int x = (int) (lon * 1e6);
				if (m.group(13) != null && m.group(13).equals("q")) {
					String query = m.group(14);
					if (query != null) {
						String targetName = query.replace('+', ' ');
						target = new Location2(targetName);
					}
					else {
						target = null;
					}
				}
				else {
					DateTime due = new DateTime();
					String fullName = ResourceStrings.getString("NAVIGATION_TARGET") + " "
							+ ResourceStrings.formatTime(due) + " " + ResourceStrings.formatDate(due);
					String OIS = String.format("A=16@O=%s@X=%d@Y=%d", fullName, x, y);
					target = new Location2(fullName, OIS);
					target.setX(x);
					target.setY(y);
					target.setType(3);
				}
			}
			catch (NumberFormatException e) {
			}
		}
		// Only a target produces a fragment; a number that Float.valueOf rejects leaves target
		// null, so null is returned. The start is always an empty location typed 98, and the
		// request time is now.
		ConnectionRequestFragment cf;
		if (target != null) {
			target.setVirtual(true);
			target.setMain(true);
			cf = new ConnectionRequestFragment(this);
			Location2 start = new Location2();
			start.setType(98);
			cf.setRequest(new ConnectionRequest(start, target, new DateTime()));
		}
		else {
			cf = null;
		}
		return cf;
	}

	public void finishApp() {
		finish();
	}

	public TalnolorFragment getCurrentFragment() {
		return this.currentFragment;
	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Hands the address to whichever activity handles ACTION_VIEW for it; the method returns false
	 * in every case.
	 */
	public final boolean openUrl(String adr) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adr)));
		return false;
	}

	private boolean isMainThread() {
		return (Looper.getMainLooper().getThread() == Thread.currentThread());
	}

	/**
	 * Führt ein "Runnable" in dem UI Thread aus und wartet kurz, bis eine Rückmeldung gekommen ist. Wenn wir uns bereits
	 * im UI Thread befinden, wird die Methode direkt ausgeführt.
	 */
	public void runOnUiThreadAndWait(Runnable r) {
		// On the main thread the task runs inline, because waiting there would block the very
		// thread that has to run it.
		if (isMainThread()) {
			r.run();
		}
		else {
			// The wrapper is locked before it is posted, so a notify on it from the UI thread
			// cannot happen before wait starts and releases the monitor. The caller continues
			// after at most four seconds even if the task has not finished. An interrupt ends the
			// wait silently.
			RunAndNotify runAndNotify = new RunAndNotify(TalnolorBaseApp.this, r);

			synchronized (runAndNotify) {
				runOnUiThread(runAndNotify);
				try {
					runAndNotify.wait(4 * 1000);
				}
				catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Builds the saddr or daddr value of a maps link. Type 2 locations give just their name.
	 * Others give "lat,lon(name)", with coordinates only when both X and Y are nonzero and with
	 * brackets in the name replaced by spaces so that parseLocation's bracket group can read it
	 * back. Example: X = 13250000, Y = 52500000 and name "A (B)" give "52.5,13.25(A  B )"; null
	 * gives an empty string.
	 */
	private String locationToString(Location2 loc) {

		if (loc == null) {
			return "";
		}

		if (loc.getType() == 2) {
			return loc.getName();
		}

		StringBuilder str = new StringBuilder();

		if (loc.getX() != 0 && loc.getY() != 0) {
			str.append(loc.getY() / 1e6);
			str.append(",");
			str.append(loc.getX() / 1e6);
		}
		if (loc.getName() != null && loc.getName().trim().length() > 0) {
			str.append("(");
			str.append(loc.getName().replace("(", " ").replace(")", " "));
			str.append(")");
		}

		return str.toString();
	}

	/**
	 * Both ends are marked virtual and saved in the station history first. The link is then handed
	 * to an external ACTION_VIEW activity, with the walking flag appended when walking is true.
	 * walking is unboxed, so callers must pass a non-null value.
	 */
	public void openDirections(Location2 from, Location2 to, Boolean walking) {

		if (from != null) {
			from.setVirtual(true);
			StationHistory.saveStation(TalnolorBaseApp.this, from);
		}
		if (to != null) {
			to.setVirtual(true);
			StationHistory.saveStation(TalnolorBaseApp.this, to);
		}
		String start = locationToString(from);
		String target = locationToString(to);

		// e.g. maps.google.com/maps?f=d&saddr=Boppard&daddr=Emmelshausen&dirflg=w
		Uri uri = Uri.parse(String.format("http://maps.google.com/maps?f=d&saddr=%s&daddr=%s%s", start, target,
				(walking) ? "&dirflg=w" : ""));

		Intent naviIntent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(naviIntent);
		return;
	}

	/**
	 * Registering the same listener twice makes onActivityResult call it twice, since the Vector
	 * keeps duplicates.
	 */
	public void addActivityResultListener(ActivityResultListener listener) {
		if (activityResultListeners == null) {
			activityResultListeners = new Vector<ActivityResultListener>();
		}
		activityResultListeners.add(listener);
	}

	public void removeActivityResultListener(ActivityResultListener listener) {
		if (activityResultListeners != null) {
			activityResultListeners.remove(listener);
		}
	}

	public void registerIntentHandler(IntentHandler handler, String action) {
		intentHandlers.put(action, handler);
	}

	public void unregisterIntentHandler(String action) {
		intentHandlers.remove(action);
	}

	// kann der Haupt-Intent bearbeitet werden?
	// z.B. OnTime-Push
	public boolean handleIntent() {
		// Returns whether the current intent was consumed. The checks run in this order:
		// registered handlers, the quit action, any intent with data (by scheme and host), named
		// actions, and finally serialized requests in the extras. Several branches clear the
		// intent's data or action so that a repeated call does not open the same link again.
		boolean eaten = false;
		Bundle args = null;

		Intent intent = getIntent();
		// Intents without an action are ignored, including the null intent left behind by
		// setIntent(null).
		if (intent == null || intent.getAction() == null) {
			return false;
		}

		String action = intent.getAction();
		Uri data = intent.getData();
		if (intentHandlers.containsKey(action)) {
			intentHandlers.get(action).handleIntent(intent);
			eaten = true;
		}
		else if (action.equals("de.talnolor.android.dbmtx.intent.action.QUIT")) {
			// With ExitApp true, the whole process ends through System.exit; otherwise only this
			// activity finishes.
			if (intent.getBooleanExtra("ExitApp", false)) {
				System.exit(0);
			}
			else {
				finish();
			}
			eaten = true;

		}
		else if (data != null) {
			if (data.getScheme().equals("geo")) {
				String geo;
				// The scheme-specific part of a geo URI, such as "52.5,13.25?q=Main+Station", goes
				// to createGeoFragment. The data is cleared even when no fragment results.
				geo = data.getSchemeSpecificPart();
				TalnolorFragment sr = createGeoFragment(geo);
				intent.setData(null); // until new intent comes in (-> onNewIntent)
				if (sr != null) {
					this.pushStack(sr, null, "connection", 12);
					eaten = true;
				}
			}
			else if (data.getHost().equals("tripbox")) {
				eaten = handleTripImport(intent);

			}
			// check for Navigation (Google Maps compatible)
			else if (data.getHost().equals("maps.google.com")) {

				// A maps link first tries saddr and daddr. If that yields nothing, a non-empty q
				// is tried as a geo string, e.g. q=52.5,13.25.
				TalnolorFragment sr = createNavigationFragment(intent);
				if (sr == null) {
					// check for GeoPoints
					String pois = data.getQueryParameter("q");
					if (pois != null && !"".equals(pois)) {
						sr = createGeoFragment(pois);
					}
				}

				intent.setData(null); // until new intent comes in (-> onNewIntent)
				if (sr != null) {
					this.pushStack(sr, null, "connection", 12);
					eaten = true;
				}
			}

			else if (data.getScheme().equals("dbnavigator") && data.getHost().equals("conrec")) {

				// The vehicle parameter is decoded and turned into a ConnectionRequest that
				// searches on start. Any failure on the way, including a missing parameter, clears
				// the intent and returns without consuming it.
				ConnectionRequest sr;

				try {
					String v = ClientParams.getVehicleParam(data);
					if (v == null) {
						throw new Exception();
					}
					String cXML = UrlBuilder.decode(v);
					sr = ConnectionRequest.fromUrl(cXML);
					sr.setSearchOnStart(true);
				}
				catch (Exception e) {
					setIntent(null);
					return eaten;
				}
				ConnectionRequestFragment cf = new ConnectionRequestFragment(this);
				cf.setRequest(sr);

				// The fragment is pushed onto the livesearch stack before startSearch is called on
				// it.
				this.pushStack(cf, null, "livesearch", 12);
				cf.startSearch();
				intent.setData(null);
				eaten = true;

			}
			else if (data.getScheme().equals(getResources().getString(R.string.haf_inter_app_scheme))) {
				// Links in the app's own inter-app scheme are decided by InterAppParser, and its
				// result is returned as is.
				eaten = InterAppParser.parse(this, data);
			}
		}

		else if ("de.talnolor.framework.TalnolorBaseApp.NAVIGATE".equals(action)) {
			// The tag extra names the stack to show; an intent without a tag is not consumed.
			String tag = intent.getExtras().getString("tag");
			if (tag != null) {
				navigationTag = tag;
				navigatePending = true;
				showStackByName(navigationTag);
				eaten = true;
			}
		}

		// Widget-Konfigrationswunsch
		else if (AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(action)) {
			Bundle extras = intent.getExtras();

			int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
			if (extras != null) {
				mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			}

			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

			// fehlersicher: Intent mit RESULT_CANCELED setzen
			setResult(RESULT_CANCELED, resultValue);
			// und den aktuellen Intent löschen, sonst kommt "onNewIntent" immer wieder
			intent.setAction(null);

			if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
				finish();
			}
			else {
				// Widget configuration disables drawer navigation before the settings screen is
				// pushed, so setupNavigation builds a locked bar that shows only the title.
				navigationDrawerEnabled = false;

				WidgetSettingsScreen widgetSettings = new WidgetSettingsScreen(this,
						new WidgetResultCallback(this, mAppWidgetId, intent));
				this.pushStack(widgetSettings, null, "favorites", 12);
			}
			eaten = true;
		}

		else if ("de.talnolor.android.PUSH_NOTIFICATION".equals(action)) {

			// Tablets get two columns for the push list and its details. If the subscription for
			// sid is no longer stored, only the list is shown. Otherwise, depending on config, the
			// list opens the details itself, or the list is set as base and a NotificationPage is
			// pushed on top of it.
			if (AndroidUtils.isTablet) {
				this.maxStackCount = 2;
			}

			String sid = intent.getStringExtra("data.sid");

			PushAlarmView alarmListTab = new PushAlarmView(this, null);
			if (!SubscriptionStore.contains(this, sid)) {
				// wenn ich diese Verbindung nicht mehr finde dann bleibe ich bei der Liste
				this.pushStack(alarmListTab, null, "push", 12);
			}
			else if (AppConfig.getInstance2().isPushListOpensDetails()) {
				this.pushStack(alarmListTab, null, "push", 12);
				alarmListTab.showConnection(sid, alarmListTab);
			}
			else {
				// die Seite der PushVerbindung (direkt benutzbar)
				NotificationPage notificationPage = new NotificationPage(this, sid, alarmListTab);
				this.showFragmentWithId(alarmListTab, null, "push", 12);
				this.pushStack(notificationPage, alarmListTab, "push", 7);
			}
			eaten = true;
		}

		// OnTime line-push
		else if ("de.talnolor.android.PUSH_NOTIFICATION_LINE".equals(action)) {
			String id = intent.getStringExtra("data.sid");

			// The line push opens its map through OnTimeMapOpener on the UI thread, waiting up to
			// the limit of runOnUiThreadAndWait, and then sends a traffic web bug.
			OnTimeMapOpener pushShowRunnable = new OnTimeMapOpener(this, id);
			runOnUiThreadAndWait(pushShowRunnable);

			WebBugManager.send(WebBugType.TRAFFIC);
			eaten = true;
		}

		else if ("de.talnolor.android.PUSH_NOTIFICATION_RSS".equals(action)) {
			RssChannelList channelList = new RssChannelList(this, null);
			String stackName;
			stackName = "news";
			String sid = intent.getStringExtra("data.sid");
			// An RSS push with a known channel id sets the channel list as base and pushes that
			// channel's feed with a refresh pending. An unknown id shows just the list.
			RssChannel channel = RssChannelList.findChannel(this, sid);
			if (channel != null) {
				showFragmentWithId(channelList, null, "news", 12);
				RssFeedScreen feedTab = new RssFeedScreen(this, channelList, channel);
				feedTab.setRefreshPending(true);
				this.pushStack(feedTab, channelList, stackName, 7);
			}
			else {
				this.pushStack(channelList, null, stackName, 12);
			}
			eaten = true;
		}
		else if ("de.talnolor.android.ACTION_SHOW_CONNECTION".equals(action)) {
			showStackByName("connection");
			eaten = true;
		}
		else if ("de.talnolor.android.ACTION_SHOW_LIVESEARCH".equals(action)) {
			ConnectionRequestFragment cf = new ConnectionRequestFragment(this);
			ConnectionRequest cr = cf.getConnectionRequest();
			cr.setSearchOnStart(true);
			cf.setRequest(cr);
			String stackName;
			stackName = "livesearch";
			this.pushStack(cf, null, stackName, 12);
			intent.setData(null); // until new intent comes in (-> onNewIntent)
			eaten = true;
		}
		else if ("de.talnolor.android.ACTION_SHOW_FAVORITES".equals(action)) {
			showStackByName("favorites");
			eaten = true;
		}
		else if ("de.talnolor.android.ACTION_SHOW_NEARBY".equals(action)) {
			Location2 loc = new Location2();
			loc.setType(98);
			showStackByName("location");
			eaten = true;
		}

		else if ("de.talnolor.android.ACTION_SHOW_STATIONBOARD".equals(action)) {
			// These actions also make the shown stack the main stack, so getMainStackName returns
			// it from then on, e.g. when USE_MODULES resets stacks through the home button.
			this.setMainStackName("departure");
			showStackByName("departure");
			eaten = true;
		}
		else if ("de.talnolor.android.ACTION_SHOW_MOBILITYMAP".equals(action)) {
			this.setMainStackName("mobilitymap");
			showStackByName("mobilitymap");
			eaten = true;
		}
		else if ("trafficnews".equals(action)) {
			this.setMainStackName("trafficnews");
			this.showStackByName("trafficnews");
			eaten = true;
		}
		// Frage ob ein bestimmter Inhalt angezeigt werden soll
		else {
			// Extras may carry a serialized request. Source 2 reopens a connection request and
			// source 1 a departure board request; each starts at once when the search extra is
			// true. The request time becomes now unless the time extra is false. The four extras
			// are removed so a repeated call does not reopen the request, and true is returned for
			// any source once requestdata is present.
			args = intent.getExtras();
			if (args != null) {
				int source = args.getInt("de.talnolor.android.source");
				String requestData = args.getString("de.talnolor.android.requestdata");
				if (requestData != null) {
					RequestBase request = RequestBase.fromBytes(TalnolorUtil.toUtf8Bytes(requestData));
					if (intent.getBooleanExtra("de.talnolor.android.time", true)) {
						request.setTime(new DateTime());
					}
					boolean search;
					search = intent.getBooleanExtra("de.talnolor.android.search", false);
					if (source == 2) { // zurück zu Verbindungssuche
						if (AndroidUtils.isTablet) {
							this.maxStackCount = 2;
						}
						ConnectionRequestFragment cf = new ConnectionRequestFragment(this);
						ConnectionRequest cr = (ConnectionRequest) request;
						cf.setRequest(cr);
						this.pushStack(cf, null, "connection", 12);
						if (search) {
							cf.startSearch();
						}
					}
					else if (source == 1) {
						if (AndroidUtils.isTablet) {
							this.maxStackCount = 2;
						}

						StationTableRequestScreen st = new StationTableRequestScreen(this);
						st.setRequestData((RequestData) request);
						this.pushStack(st, null, "departure", 12);
						if (search) {
							st.setupToolbar();
						}

					}
					intent.removeExtra("de.talnolor.android.source");
					intent.removeExtra("de.talnolor.android.requestdata");
					intent.removeExtra("de.talnolor.android.time");
					intent.removeExtra("de.talnolor.android.search");
					return true;
				}
				// EmptyStartScreen opens a connection request with neither start nor target. Any
				// other intent with only extras is dropped by setIntent(null) and reported as not
				// consumed.
				if (args.getBoolean("EmptyStartScreen", false)) {
					// leere Anfangsseite
					ConnectionRequestFragment cf = new ConnectionRequestFragment(this);
					cf.setRequest(new ConnectionRequest(null, null, new DateTime()));
					this.pushStack(cf, null, "connection", 12);
					return true;
				}
			}
			// nur Intentbearbeitung
			setIntent(null);
		}
		return eaten;
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this comes ahead of
		// the optional splash layout and of the superclass call.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		for (LifecycleListener listener : lifecycleListeners) {
			listener.onCreate(savedInstanceState);
		}

		super.onCreate(savedInstanceState);

		if (AppConfig.getInstance2().getBoolean("SHOW_SPLASH", false)) {
			setContentView(R.layout.haf_talnolor_start);

			if (AndroidUtils.getSdkVersion() >= 21) {
				getWindow().setStatusBarColor(getResources().getColor(R.color.haf_splash_statusbar));
			}
		}

		maxContentColumns = getResources().getInteger(R.integer.tablet_max_content_column_count);

		TypedValue a = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.windowNoTitle, a, true);

		getConfig();

		// Set language
		applyLocale();

		initHooks();

		// The current stack starts as the configured main stack, so getMainStackName first reads
		// MAIN_STACK here.
		currentStackName = getMainStackName();

		OnlineConfig.getInstance(this);

		System.setProperty("microedition.platform", Build.MODEL);
		System.setProperty("microedition.pim.version", "1.0");
		System.setProperty("microedition.configuration", "1.1");

		lastOrientation = getResources().getConfiguration().orientation;
		serverUrl = getConfig().getString("URL_SBERLIN", "");
		navigationMode = AppTools.getNavigationMode(this);

		// The tablet layout is used only when TABLET_ENABLED is set and the resource-selected
		// screen type reads "tablet". Otherwise only AndroidUtils.isTablet is forced to false, and
		// AppTools.isTablet is left untouched.
		if (getConfig().getBoolean("TABLET_ENABLED", false)) {
			// Die Art (Tablet vs. Smartphone) der Darstellung bestimmen
			final String screenType = getResources().getString(R.string.haf_screen_type);
			AndroidUtils.isTablet = screenType.equals("tablet");
			AppTools.isTablet = AndroidUtils.isTablet;
		}
		else {
			AndroidUtils.isTablet = false;
		}

		// Portrait is forced on phones unless rotation is enabled in config, and on every device
		// below API 11 (Honeycomb), tablets included.
		if ((!AndroidUtils.isTablet && !getConfig().getBoolean("LAYOUT_ROTATION_ALWAYS_ENABLED", false))
				|| AndroidUtils.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		gestureDetector = new GestureDetector(this, new FlingGestureListener(this));

		backgroundTasks = LocationServices.getInstance(getContext());
	}

	/**
	 * A language stored under "locale" wins. Otherwise the device language is used if LANGS lists
	 * it, else the first LANGS entry; e.g. LANGS "de,en" with device language "fr" gives "de". The
	 * result is written into the base context's resources; onConfigurationChanged runs this again
	 * on every change.
	 */
	private void applyLocale() {
		Configuration config = getBaseContext().getResources().getConfiguration();
		String lang = KeyValueStore.open(getContext(), "locale").getString("language");
		if (lang == null) {
			String langs = getConfig().getString("LANGS", "");
			String[] parts = TalnolorUtil.splitOnAny(langs, ",");

			lang = config.locale.getLanguage();
			String deflang = "";
			boolean set = false;
			for (int i = 0; i < parts.length; i++) {
				String l = parts[i];
				if (i == 0) {
					deflang = parts[i];
				}
				if (l.compareTo(lang) == 0) {
					set = true;
					AndroidUtils.setLocale(new Locale(lang), config);
					break;
				}
			}

			if (!set) {
				AndroidUtils.setLocale(new Locale(deflang), config);
			}
		}
		else {
			AndroidUtils.setLocale(new Locale(lang), config);
		}

		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		// With finish-after-start configured, the activity result starts out as cancelled.
		if (getConfig().isFinishAfterStart()) {
			setResult(RESULT_CANCELED);
		}

	}

	private void initHooks() {
	}

	/**
	 * A DataDirectory extra points the OFFLINE_PLAN_DIR setting at that path before startup work
	 * begins. StartupTask starts on a new thread with priority NORM_PRIORITY + 3, i.e. 8, unless a
	 * startup thread is marked running or skipStartup is set.
	 */
	@Override
	protected void onStart() {
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onStart();
		}
		super.onStart();

		// Daten-Verzeichnis per Intent übergeben
		final Intent curIntent = getIntent();
		if (curIntent != null) {
			String dataPath = curIntent.getStringExtra("DataDirectory");
			if (dataPath != null && !"".equals(dataPath.trim())) {
				getConfig().setString("OFFLINE_PLAN_DIR", dataPath);
			}
		}
		if (!threadRunning) {
			if (!skipStartup) {
				Thread th;
				th = new Thread(new StartupTask(this));
				th.setPriority(Thread.NORM_PRIORITY + 3);
				th.start();
			}
		}

		// Colors are initialised on every start, before the drawer is re-enabled, a location
		// update is requested and the main view is refreshed.
		ColorConstants.init(this);

		if (navigationDrawer != null) {
			navigationDrawer.enable();
		}

		backgroundTasks.onLocationUpdate();
		refreshMainView();
	}

	/**
	 * resumed is set before the listeners run, so isActivityResumed already returns true inside
	 * their onResume. After the superclass call, the tutorial, rating and profile prompts get a
	 * chance to show on every resume. Device key setup runs only when it is required and not yet
	 * complete.
	 */
	@Override
	protected void onResume() {
		resumed = true;

		for (LifecycleListener listener : lifecycleListeners) {
			listener.onResume();
		}

		super.onResume();

		if (navigationDrawer != null) {
			navigationDrawer.syncDrawer();
		}

		// Show tutorial.
		TutorialPrompt.showTutorial(this);
		RatingPrompt.showRatingPrompt(this);

		// Show warning message about initial profile setup.
		ProfileManager profManager = new ProfileManager(this);
		if (profManager.hasPresetProfile() && !profManager.isStoredProfileActive()) {
			profManager.showDialog();
		}

		// Check device id and set it up if not yet done
		DeviceIdHelper helper = DeviceIdHelper.create(this);
		if (helper.isKeySetupRequired() && !helper.isKeySetupComplete()) {
			helper.onKeySetup(DeviceIdHelper.getDeviceId(this, true));
		}
		helper.reset();
	}

	/**
	 * resumed is cleared first. saveState runs after the superclass call, and sensor listening
	 * stops whenever the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		resumed = false;

		for (LifecycleListener listener : lifecycleListeners) {
			listener.onPause();
		}

		super.onPause();
		saveState();
		SensorTracker.getInstance(this).stopListening();
	}

	/**
	 * Disabling the drawer and stopping the location service undoes the enable and location update
	 * done in onStart.
	 */
	@Override
	protected void onStop() {
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onStop();
		}

		super.onStop();

		if (navigationDrawer != null) {
			navigationDrawer.disable();
		}
		backgroundTasks.stop();
	}

	/**
	 * Since super is not called, the support fragment manager saves no fragment state here, so a
	 * recreated activity starts without restored fragments.
	 */
	@Override
	protected void onSaveInstanceState(Bundle storage) {
		// state is not saved
	}

	/**
	 * threadRunning is cleared so a later onStart or onNewIntent would start StartupTask again.
	 * releaseResources, the subclass hook, runs before the superclass tears down.
	 */
	@Override
	protected void onDestroy() {
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onDestroy();
		}

		threadRunning = false;
		releaseResources();
		super.onDestroy();
	}

	/**
	 * The new intent replaces the current one first, because handleIntent reads getIntent().
	 * Without a running startup thread a fresh StartupTask is started; otherwise handleIntent runs
	 * right away on the calling thread.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);
		// Neu starten, oder im laufenden Prozess einbauen
		if (!threadRunning) {
			Thread th;
			th = new Thread(new StartupTask(this));
			th.start();
		}
		else {
			handleIntent();
		}
	}

	/**
	 * Every registered listener receives every result, whatever the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (activityResultListeners != null) {
			for (int i = 0; i < activityResultListeners.size(); i++) {
				activityResultListeners.elementAt(i).onActivityResult(requestCode,
						resultCode, data);
			}
		}
	}

	/**
	 * Informiert das ausgewählte Tab darüber, das eine Auswahl (Menüeintrag) getroffen wurde.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer may take the item first. For the home item, map mode is left first. Then
		// either back is emulated (up-like-back config) or the stack is reset: on tablets with
		// more entries than visible columns the first columns are shown again, with USE_MODULES
		// all stacks are dropped and the main stack is opened, and otherwise the current stack is
		// shown anew. The home item then still continues to the dispatch below.
		boolean result = true;

		boolean usedByHome = false;

		usedByHome = this.navigationDrawer != null && this.navigationDrawer.selectMenuItem(item);

		if (!usedByHome) {
			if (item.getItemId() == android.R.id.home && currentFragment != null) {
				if (currentFragment.isMapMode()) {
					currentFragment.notifyMapMode();
				}

				if (getConfig().isUpLikeBack()) {
					// emuliere backPress
					handleBackPress();
				}
				else {
					if (this.navigationDrawer != null) {
						this.navigationDrawer.closeDrawer();
					}
					if (AndroidUtils.isTablet && stacksByName.get(currentStackName).size() > visibleStackCount) {
						showTabletStack();
					}
					else if (getConfig().getBoolean("USE_MODULES", false)) {
						stacksByName.clear();
						showStackByName(getMainStackName());
					}
					else {
						showStackByName(this.getCurrentStackName());
					}
				}
			}

			if (!AndroidUtils.isTablet && getCurrentFragment() != null) {
				result = getCurrentFragment().onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
			}
			else {
				// On tablets the main map, then the secondary map, then the attached stack
				// fragments from top to bottom may consume the item. The first one that does ends
				// the search with true.
				if (AndroidUtils.isTablet && stacksByName.get(currentStackName) != null) {
					if (mapFragment != null && mapFragment.isAdded() && mapFragment.onOptionsItemSelected(item)) {
						return result;
					}
					if (secondaryMapFragment != null
							&& this.secondaryMapFragment.isAdded()
							&& this.secondaryMapFragment.onOptionsItemSelected(item)) {
						return result;
					}
					Stack<TalnolorFragment> stack = stacksByName.get(currentStackName);
					for (int i = stack.size() - 1; i >= 0; i--) {
						TalnolorFragment f = stack.get(i);
						if (f.isAdded()) {
							if (f.onOptionsItemSelected(item)) {
								return result;
							}
						}
					}
				}
				result = super.onOptionsItemSelected(item);
			}
		}
		return result;
	}

	/**
	 * Closes the map overlay without a back notification and closes the side overlay. It then
	 * attaches the bottom visibleStackCount entries of the current stack to columns 65536 + i
	 * (with two visible columns, entries 0 and 1) and scrolls back to position 0, after which
	 * BackNavigationCallback runs. The current stack must hold at least visibleStackCount entries.
	 */
	private void showTabletStack() {
		if (mapOverlayFragment != null) {
			hideMapOverlay(false);
		}
		if (sideOverlayVisible) {
			toggleSideOverlay();
		}

		FragmentManager fragman = getSupportFragmentManager();
		FragmentTransaction trans = fragman.beginTransaction();
		for (int i = 0; i < visibleStackCount; i++) {
			TalnolorFragment hF = stacksByName.get(currentStackName).get(i);
			if (!hF.isAdded()) {
				addFragmentToColumn(hF, 65536 + i, trans);
			}
		}
		trans.commit();
		fragman.executePendingTransactions();
		contentScrollView.setScrollDoneListener(new BackNavigationCallback(this), 0);
		contentScrollView.scrollToDelayed(0, 0, !this.fullscreenMap);
	}

	/**
	 * Lässt das aktuelle Menü von den angezeigten Fragmenten befüllen.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// On tablets the menu is rebuilt from scratch. Each attached fragment of the current stack
		// contributes, top first; then the top fragment contributes if it is not in the stack,
		// which is the case for a detail fragment since getTopFragment(false) returns it; then the
		// two maps. A tablet without a current stack ends with an empty menu. On phones only the
		// current fragment fills the menu.
		boolean handled = true;
		boolean success = true;

		if (AndroidUtils.isTablet) {

			menu.clear();
			Stack<TalnolorFragment> stack = stacksByName.get(currentStackName);
			if (stack == null) {
				return success;
			}

			boolean updateTop = false;
			for (int i = stack.size() - 1; i >= 0; i--) {
				TalnolorFragment hF = stack.get(i);
				if (hF.isAdded()) {
					hF.populateMenu(this, menu);
				}
				if (hF == getTopFragment(false)) {
					updateTop = true;
				}
			}
			// wird nur angewendet, wenn das oberste Fragment im Stack nicht enthalten war
			if (!updateTop && getTopFragment(false) != null) {
				getTopFragment(false).populateMenu(this, menu);
			}

			if (mapFragment != null && mapFragment.isAdded()) {
				mapFragment.populateMenu(this, menu);
			}
			if (secondaryMapFragment != null && secondaryMapFragment.isAdded()) {
				secondaryMapFragment.populateMenu(this, menu);
			}
		}

		else {
			if (getCurrentFragment() != null) {
				handled = getCurrentFragment().populateMenu(this, menu);
			}
		}

		return super.onCreateOptionsMenu(menu) && handled && success;
	}

	/**
	 * Every configuration change reapplies the locale and reaches the drawer and the current
	 * fragment. Only a change of orientation marks the layout for rebuild, refreshes the main
	 * view, and re-shows the top fragment with direction 9 when no detail fragment is set. On
	 * tablets it also rereads the column limit and clears all columns, so the next refreshColumns
	 * builds them again from the stack.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		applyLocale();

		if (navigationDrawer != null) {
			navigationDrawer.passConfigurationChange(newConfig);
		}

		final int oldOrientation = this.lastOrientation;
		if (newConfig.orientation != this.lastOrientation) {
			this.lastOrientation = newConfig.orientation;

			this.contentInitialized = false;

			refreshMainView();

			if (getDetailFragment() == null && getTopFragment(false) != null) {
				showStack(getTopFragment(false), null, 9);
			}

		}
		if (getCurrentFragment() != null) {
			getCurrentFragment().onConfigurationChanged(newConfig);
		}

		if (AndroidUtils.isTablet) {
			// Nur auf den Wechsel der Orientation beschränken
			if (oldOrientation != this.lastOrientation) {

				this.maxContentColumns = getResources().getInteger(R.integer.tablet_max_content_column_count);

				clearTabletColumns();
			}
		}
	}

	/**
	 * Back presses never reach the superclass here, so the activity does not finish through
	 * default back handling. While backPressEnabled is false, the key is dropped entirely.
	 */
	@Override
	public void onBackPressed() {
		if (backPressEnabled) {
			handleBackPress();
		}
	}

	/**
	 * The hardware menu key opens the overflow of the support action bar; without an action bar it
	 * falls through to the default handling like any other key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (getSupportActionBar() != null) {
				getSupportActionBar().openOptionsMenu();
				result = true;
				break;
			}
			// falls through without action bar
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Checks, in order: a detail fragment (cleared whatever it returns), an open drawer, a visible
	 * tablet side overlay, and the current fragment's own handleBack; only the first that applies
	 * acts. Returns true when something handled the press, or the detail fragment's answer in that
	 * case. Returns null when there is no current fragment or nothing took the press.
	 */
	private Boolean handleBackPress() {

		Boolean res = null;

		TalnolorFragment hf = getCurrentFragment();
		if (hf != null) {
			// Reihenweise alle Eigenschaften abprüfen, ob möglich etwas zurück geht
			if (detailFragment != null) {
				res = detailFragment.handleBack();
				detailFragment = null;
			}
			else if (navigationDrawer != null && navigationDrawer.isDrawerOpen()) {
				navigationDrawer.closeDrawer();
				res = true;
			}
			else if (AndroidUtils.isTablet && sideOverlayVisible) {
				toggleSideOverlay();
				res = true;
			}
			else if (hf.handleBack()) {
				res = true;
			}
		}

		return res;
	}

	@Override
	public AppConfig getConfig() {
		return AppConfig.getInstance2();
	}

	/**
	 * Read lazily from MAIN_STACK, defaulting to connection. Once a value is set, by this read or
	 * by setMainStackName, the config is not consulted again.
	 */
	public String getMainStackName() {
		if (mainStackName == null) {
			mainStackName = getConfig().getString("MAIN_STACK", null);
			mainStackName = (mainStackName == null) ? "connection" : mainStackName;
		}
		return mainStackName;
	}

	public void setMainStackName(String stackName) {
		mainStackName = stackName;
	}

	public TalnolorFragment getDetailFragment() {
		return detailFragment;
	}

	/**
	 * Kürzt alle nicht aktuellen Stacks so, dass kein JourneyMapView mehr enthalten ist.
	 */
	public void trimMapStacks() {
		// Every stack except the current one is cut at its first JourneyMapView, dropping that map
		// and everything above it; e.g. [list, map, details] becomes [list]. The fragments are
		// only dropped from the stacks, not from the fragment manager.
		for (Map.Entry<String, Stack<TalnolorFragment>> stackEntry : stacksByName.entrySet()) {
			Stack<TalnolorFragment> stack = stackEntry.getValue();
			if (!stackEntry.getKey().equals(TalnolorBaseApp.this.currentStackName)) {
				for (int i = 0; i < stack.size(); i++) {
					if (stack.elementAt(i) instanceof JourneyMapView) {
						stack.setSize(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * On tablets, a fragment with an overflow menu is shown directly through showFragmentOnUi and
	 * not placed on a stack. Otherwise fragment and dialog are first replaced by their parent
	 * TalnolorFragment, then by their secondary fragment if any. The stack change itself is left
	 * to the posted NavigationRunnable.
	 */
	public void showFragment(TalnolorFragment fragment, TalnolorFragment dialog, String name, int direction,
			boolean autoPurge) {
		if (AndroidUtils.isTablet && fragment != null && fragment.hasOverflowMenu()) {
			showFragmentOnUi(fragment);
		}
		else {
			TalnolorFragment dialogTemp;
			if (fragment != null && fragment.getParentTalnolorFragment() != null) {
				fragment = fragment.getParentTalnolorFragment();
			}
			if (dialog != null && dialog.getParentTalnolorFragment() != null) {
				dialog = dialog.getParentTalnolorFragment();
			}
			if (fragment != null && fragment.getSecondaryFragment() != null) {
				dialogTemp = fragment.getSecondaryFragment();
			}
			else {
				dialogTemp = fragment;
			}
			if (dialog != null && dialog.getSecondaryFragment() != null) {
				dialog = dialog.getSecondaryFragment();
			}
			getTalnolorApp().post(new NavigationRunnable(this, name, dialogTemp, dialog, direction, autoPurge));
		}
	}

	/**
	 * Callback used when the user quits the app through the back key. The quit confirm mode decides whether a dialog,
	 * a second back press or nothing is required.
	 */
	final void onQuitRequested() {
		// The mode string comes from config. "confirm" shows a yes/no dialog answered through
		// BackPressHandler. "back" needs a second press while backPressedOnce is set; the first
		// press shows a hint toast and starts a ResetCountDownTimer of 2000 ms. "none" finishes at
		// once, and any other value only logs an error, leaving the app open.
		final String quitConfirmMode = getConfig().getQuitConfirmMode();

		if (quitConfirmMode.equals("confirm")) {
			ConfirmDialog confirmDialog = new ConfirmDialog(this, new BackPressHandler(this),
					ResourceStrings.getString("ASK_QUIT"), 0,
					ResourceStrings.getString("CMD_YES"), ResourceStrings.getString("CMD_NO"));

			showFragmentOnUi(confirmDialog);

		}
		else if (quitConfirmMode.equals("back")) {
			// An earlier hint toast is cancelled first, so repeated presses do not stack toasts.
			if (TalnolorBaseApp.this.exitToast != null) {
				TalnolorBaseApp.this.exitToast.cancel();
				TalnolorBaseApp.this.exitToast = null;
			}

			if (backPressedOnce) {
				finishApp();
			}
			else {
				this.backPressedOnce = true;
				new ResetCountDownTimer(this, 2000L, 2000L).start();

				exitToast = Toast.makeText(this, R.string.haf_back_will_end, Toast.LENGTH_SHORT);
				exitToast.show();
			}
		}
		else if (quitConfirmMode.equals("none")) {
			finishApp();
		}
		else {
			Log.e("TalnolorBaseApp", "invalid quit confirm mode " + quitConfirmMode);
		}
	}

	/**
	 * Liefert das oberste Fragment (anhand aller Stack Ebenen)
	 */
	public TalnolorFragment getTopFragment(boolean includeDetail) {
		// With includeDetail false and a detail fragment set, that detail fragment is returned. In
		// every other case the result is the top of the current stack, or null when that stack is
		// missing or empty.
		TalnolorFragment topPage = null;
		if (!includeDetail && detailFragment != null) {
			topPage = detailFragment;
		}
		else if (stacksByName != null && currentStackName != null && stacksByName.get(currentStackName) != null) {
			if (!stacksByName.get(currentStackName).isEmpty()) {
				topPage = stacksByName.get(currentStackName).peek();
			}
		}
		return topPage;
	}

	/**
	 * Liefert den aktuellen Stack Namen
	 */
	public String getCurrentStackName() {
		return currentStackName;
	}

	/**
	 * Resolves parent and secondary fragments the same way as showFragment, but hands them to
	 * BackStackUpdater with dialog first and fragment second. The returned pendingResult is read
	 * right after posting.
	 */
	public int showFragmentWithId(TalnolorFragment fragment, TalnolorFragment dialog, String name, int direction) {
		TalnolorFragment dialogTemp;
		if (fragment != null && fragment.getParentTalnolorFragment() != null) {
			fragment = fragment.getParentTalnolorFragment();
		}
		if (dialog != null && dialog.getParentTalnolorFragment() != null) {
			dialog = dialog.getParentTalnolorFragment();
		}
		if (fragment != null && fragment.getSecondaryFragment() != null) {
			dialogTemp = fragment.getSecondaryFragment();
		}
		else {
			dialogTemp = fragment;
		}
		if (dialog != null && dialog.getSecondaryFragment() != null) {
			dialog = dialog.getSecondaryFragment();
		}

		getTalnolorApp().post(new BackStackUpdater(this, name, dialog, dialogTemp, direction));
		return this.pendingResult;
	}

	final boolean isMobilityMapStack(String stackName) {
		return AndroidUtils.isTablet && stackName.equals("mobilitymap");
	}

	/**
	 * Der angegebene Stack wird gezeigt.
	 */
	public void pushStack(TalnolorFragment fragment, TalnolorFragment dialog, String name, int direction) {
		// Always passes autoPurge true; showStack below does the same with a null stack name.
		showFragment(fragment, dialog, name, direction, true);
	}

	public void showStack(TalnolorFragment fragment, TalnolorFragment dialog, int direction) {
		showFragment(fragment, dialog, null, direction, true);
	}

	/**
	 * Öffnet den Stack mit dem angegebenen Namen mit seiner Startseite.
	 * 
	 * @param stackName
	 *            z.B. "connection"
	 */
	final void openStack(String stackName) {

		// Maps a stack name to a fresh start screen and hands it to showFragmentWithId under the
		// same name with direction 12. An unknown name throws IllegalArgumentException, so any
		// name list feeding this method may only contain the names handled here.
		if ("main".equals(stackName)) {
			this.showFragmentWithId(new MainMenuScreen(this), null, "main", 12);
		}
		else if ("connection".equals(stackName)) {
			ConnectionRequestFragment cf = new ConnectionRequestFragment(this);
			ConnectionRequest cr = cf.getConnectionRequest();
			cr.setSearchOnStart(false);
			DateTime requestTime = cr.getDateTime();
			// A stored connection request keeps its time unless the config reports the reset
			// interval as elapsed, in which case the time becomes now.
			if (getConfig().isResetTimeElapsed((requestTime.getTimeValue()))) {
				cr.setTime(new DateTime());
			}
			cf.setRequest(cr);
			this.showFragmentWithId(cf, null, "connection", 12);
		}
		else if ("departure".equals(stackName)) {
			StationTableRequestScreen st = new StationTableRequestScreen(this);
			this.showFragmentWithId(st, null, "departure", 12);
		}

		else if ("location".equals(stackName)) {
			// With the location list enabled, CurrentPositionMap is shown. Otherwise a location
			// typed 98 opens LocationResultScreen on tablets or LocationInfoScreen on phones.
			if (getConfig().isLocationListEnabled()) {
				CurrentPositionMap clm = new CurrentPositionMap(this, null);
				this.showFragmentWithId(clm, null, "location", 12);
			}
			else {
				Location2 loc = new Location2();
				loc.setType(98);
				TalnolorFragment lm = (AndroidUtils.isTablet) ? new LocationResultScreen(this, loc, null) : LocationInfoScreen
						.create(this, loc, null);
				this.showFragmentWithId(lm, null, "location", 12);
			}
		}
		else if ("networkmaps".equals(stackName)) {
			String gr = getConfig().getString("NETWORKMAP_GROUP_FILTER_NET", null);
			NetworkOverviewScreen nom = new NetworkOverviewScreen(this, null, gr, false, 0,
					R.drawable.haf_netzplan_preview);
			this.showFragmentWithId(nom, null, "networkmaps", 12);
		}
		else if ("tarifmaps".equals(stackName)) {
			String gr = getConfig().getString("NETWORKMAP_GROUP_FILTER_TARIFF", null);
			NetworkOverviewScreen nom = new NetworkOverviewScreen(this, null, gr, false, 0,
					R.drawable.haf_netzplan_preview);
			this.showFragmentWithId(nom, null, "tarifmaps", 12);
		}
		else if ("settings".equals(stackName)) {
			SettingsScreen settingsTab = new SettingsScreen(this, null);
			this.showFragmentWithId(settingsTab, null, "settings", 12);
		}
		else if ("favorites".equals(stackName)) {
			HistoryTabsFragment tabs = new HistoryTabsFragment(this, null);
			this.showFragmentWithId(tabs, null, "favorites", 12);
		}

		else if ("tickets".equals(stackName)) {
			TicketsMenuArea tabs = new TicketsMenuArea(this, null);
			this.showFragmentWithId(tabs, null, "tickets", 12);
		}

		else if ("push".equals(stackName)) {
			PushAlarmView alarmListTab = new PushAlarmView(this, null);
			this.showFragmentWithId(alarmListTab, null, "push", 12);
		}
		else if ("news".equals(stackName)) {
			RssChannelList rssChannelTab = new RssChannelList(this, null);
			this.showFragmentWithId(rssChannelTab, null, "news", 12);
		}
		else if ("home".equals(stackName)) {
			HomeScreenFragment homeScreen = new HomeScreenFragment(this, null);
			this.showFragmentWithId(homeScreen, null, "home", 12);
		}
		else if ("trainsearch".equals(stackName)) {
			TrainSearchRequestScreen trainRequestScreen = new TrainSearchRequestScreen(this, null);
			this.showFragmentWithId(trainRequestScreen, null, "trainsearch", 12);
		}
		else if ("my_train".equals(stackName)) {
			TrainInfoScreen trainInfoScreen = new TrainInfoScreen(this, null, null);
			this.showFragmentWithId(trainInfoScreen, null, "my_train", 12);
		}

		else if ("mobilitymap".equals(stackName)) {
			MapFragment mobilityMap = new MapFragment("mobilitymap", this, null);
			this.showFragmentWithId(mobilityMap, null, "mobilitymap", 12);
		}
		else if ("trafficnews".equals(stackName)) {
			MapFragment mobilityMap = new MapFragment("trafficnews", this, null);
			this.showFragmentWithId(mobilityMap, null, "trafficnews", 12);
		}
		else if ("map".equals(stackName)) {
			JourneyMapView mapFragment = JourneyMapView.create(this, null);
			mapFragment.zoomToArea(null, 0);
			this.showFragmentWithId(mapFragment, null, "map", 12);
		}
		else if ("construction".equals(stackName)) {
			String gr = getConfig().getString("NETWORKMAP_GROUP_FILTER_CONSTR", null);
			NetworkOverviewScreen nom = new NetworkOverviewScreen(this, null, gr, false, 0,
					R.drawable.haf_netzplan_preview);
			this.showFragmentWithId(nom, null, "construction", 12);
		}
		else if ("tripfolder".equals(stackName)) {
			TripFolderFragment mine = new TripFolderFragment(this, 1, null);
			TripFolderFragment others = new TripFolderFragment(this, 2, null);
			TabFragment festivals = new TabFragment(this, new TripFolderFragment[] { mine, others }, new String[] {
					ResourceStrings.getString("TB_TITLE_MINE"), ResourceStrings.getString("TB_TITLE_OTHERS") });
			festivals.setTitle(ResourceStrings.getString("TB_TITLE"));
			this.showFragmentWithId(festivals, null, "tripfolder", 12);
		}
		else if ("station_alert".equals(stackName)) {
			StationAlertListScreen stationAlerts = new StationAlertListScreen(this, null);
			this.showFragmentWithId(stationAlerts, null, "station_alert", 12);
		}
		else if ("saved_connections".equals(stackName)) {
			// Saved connections are built from the favorites connection history, with auto refresh
			// 2000 set on the resulting fragment.
			HistoryFragmentBuilder hb = new HistoryFragmentBuilder(this, FavoriteManager.getConnectionHistory(this));
			HistoryFragment hh = hb.build();
			hh.setAutoRefresh(2000);
			this.showFragmentWithId(hh, null, "saved_connections", 12);
		}
		else if ("editTakeMe".equals(stackName)) {
			TakeMeThereSettingsScreen inizialSetting = new TakeMeThereSettingsScreen(this, null);
			this.showFragmentWithId(inizialSetting, null, "editTakeMe", 12);
		}

		else {
			throw new IllegalArgumentException("no such stack: " + stackName);
		}

	}

	/**
	 * Zeigt den Stack mit einem vorgegebenen Namen
	 */
	public void showStackByName(String name) {
		// Runs ScreenSwitchTask on the UI thread, waiting up to the limit of runOnUiThreadAndWait.
		this.runOnUiThreadAndWait(new ScreenSwitchTask(this, name));
	}

	/**
	 * Liefert ohne Stack Veränderung das oberste Fragment in einem Stack
	 * 
	 * @param name
	 *            Name des Stacks
	 */
	public TalnolorFragment peekStack(String name) {
		// Unlike getTopFragment, this reads any named stack and ignores the detail fragment; it
		// returns null for unknown or empty stacks.
		TalnolorFragment topPage = null;

		if (stacksByName.containsKey(name) && !stacksByName.get(name).isEmpty()) {
			Stack<TalnolorFragment> stack = stacksByName.get(name);
			TalnolorFragment l = stack.get(stack.size() - 1);
			topPage = l;
		}

		return topPage;
	}

	public void addNavigationCallback(NullViewFragment page) {
		runOnUiThreadAndWait(new SetPageTask(this, page));
	}

	/**
	 * A background caller blocks until ShowFragmentTask has run on the UI thread or the wait limit
	 * has passed.
	 */
	public void showFragmentOnUi(TalnolorFragment fragment) {
		runOnUiThreadAndWait(new ShowFragmentTask(this, fragment));
	}

	/**
	 * Only setupNavigation reads this flag, so the change takes effect the next time navigation is
	 * set up.
	 */
	public void setNavigationDrawerEnabled(boolean enable) {
		this.navigationDrawerEnabled = enable;
	}

	void showFragmentAt(TalnolorFragment fragment, int myDirection) {
		showFragmentAsync(fragment, myDirection, false);
	}

	/**
	 * A repeated request for the fragment shown last is dropped unless the layout was reset. The
	 * page is posted to the main looper even from the main thread, so it runs after the current
	 * event, while lastShownFragment is updated at once.
	 */
	void showFragmentAsync(TalnolorFragment fragment, int myDirection, boolean isDialog) {

		if (fragment != lastShownFragment || contentInitialized == false) {
			lastShownFragment = fragment;

			// posted in call order, so that of two quick switches the later one ends on top
			new Handler(Looper.getMainLooper()).post(new PageShowTask(TalnolorBaseApp.this, fragment, isDialog, myDirection));
		}
	}

	/**
	 * Zeigt den Home Button bzw. den Drawer Indikator, je nachdem ob der aktuelle Stack auf der obersten Ebene ist.
	 */
	final void updateHomeButton() {
		// The stack counts as top level when it holds no more entries than fit side by side: one
		// on phones, or visibleStackCount on tablets plus one when a JourneyMapView is on top.
		// Example: a tablet with two visible columns and a map on top allows 3, so a stack of 3
		// shows the drawer indicator and a stack of 4 shows up. The current stack must exist in
		// stacksByName.
		if (getCurrentStackName() != null && navigationDrawer != null) {
			int stackSize = 1;

			if (AndroidUtils.isTablet) {
				stackSize = this.visibleStackCount;

				if (!stacksByName.get(getCurrentStackName()).isEmpty()
						&& stacksByName.get(getCurrentStackName()).peek() instanceof JourneyMapView) {
					// Die Seite vor der Karte bleibt sichtbar
					stackSize += 1;
				}

			}

			// Nur wenn wir nicht mehr in der obersten Hierarchie sind, den HomeButton anzeigen
			boolean isTop = (stacksByName.get(getCurrentStackName()).size() <= stackSize) ? true : false;

			if (navigationMode == ActionBar.NAVIGATION_MODE_STANDARD) {
				if (navigationDrawer.isLocked()) {
					getSupportActionBar().setDisplayHomeAsUpEnabled(!isTop);
				}
				else {
					// Den Indikator nur anzeigen, wenn wir die oberste Stackebene haben
					this.navigationDrawer.setShowIndicator(isTop);
				}
			}
			else {
				this.navigationDrawer.setShowIndicator(false);
				getSupportActionBar().setDisplayHomeAsUpEnabled(!isTop);
			}
		}
	}

	/**
	 * Fragments of every column, including the +256 and +512 slots, are removed and the
	 * transaction executed before the views go, so no fragment stays attached to a removed
	 * container. commitAllowingStateLoss lets this run after state has been saved.
	 */
	private void clearTabletColumns() {
		// Nur ausführen wenn nicht schon gecleared
		if (contentContainer != null) {
			FragmentManager fragman = getSupportFragmentManager();
			FragmentTransaction trans = fragman.beginTransaction();
			trans.disallowAddToBackStack();
			for (int i = 0; i < contentContainer.getChildCount(); i++) {
				removeFragmentsAt(65536 + i, trans);
			}
			trans.commitAllowingStateLoss();
			fragman.executePendingTransactions();

			contentContainer.removeAllViews();
		}
	}

	/**
	 * Creates one column view per stack entry, numbered after the existing children, and attaches
	 * fragments only to the rightmost visibleStackCount columns. Example: a stack of 4 with 2
	 * visible creates columns 0 to 3 and fills columns 3 and 2. The container must be empty on
	 * entry, because view ids count from the child count while fragments are taken from the stack
	 * by index.
	 */
	private void rebuildColumns() {
		FragmentManager fragMan = getSupportFragmentManager();
		FragmentTransaction trans = fragMan.beginTransaction();

		trans.disallowAddToBackStack();

		Stack<TalnolorFragment> stack = stacksByName.get(currentStackName);

		for (int i = 0; i < stack.size(); i++) {
			int columnId = 65536 + contentContainer.getChildCount();
			View col = createColumnView(stack.get(i), columnId);
			contentContainer.addView(col);
		}

		// Layout actual columns on top
		int topColumn = contentContainer.getChildCount() - 1;
		for (int i = 0; i < visibleStackCount; i++) {
			if (topColumn - i >= 0) {
				addFragmentToColumn(stack.get(topColumn - i), 65536 + topColumn - i, trans);
			}
		}

		trans.commitAllowingStateLoss();
		fragMan.executePendingTransactions();
	}

	/**
	 * Builds the container for one column under id. A TabFragment gets a vertical layout with its
	 * own frame at id and the frame for its current screen at id + 512. A fragment with a sub
	 * fragment gets frames at id and id + 256, plus id + 512 when the sub fragment is a
	 * TabFragment; anything else is a single frame. These ids must match those used by
	 * addFragmentToColumn and removeFragmentsAt.
	 */
	private View createColumnView(TalnolorFragment fragment, int id) {
		View result;
		FrameLayout column = new FrameLayout(this);
		column.setId(id);
		if (fragment instanceof TabFragment) {
			LinearLayout tabColumn = new LinearLayout(this);
			tabColumn.setOrientation(LinearLayout.VERTICAL);
			tabColumn.setBackgroundResource(R.drawable.haf_tablet_divider);
			tabColumn.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			FrameLayout tabFrame = new FrameLayout(this);
			tabFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tabFrame.setId(id);
			tabColumn.addView(tabFrame);
			// container of the secondary fragment of the tabs
			column.setId(id + 512);
			column.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tabColumn.addView(column);
			tabColumn.setBackgroundResource(R.drawable.haf_tablet_divider);
			result = tabColumn;
		}
		else if (fragment != null && fragment.getSubFragment() != null) {
			LinearLayout column_container = new LinearLayout(this);
			column_container.setOrientation(LinearLayout.VERTICAL);
			column_container.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			column.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			column_container.addView(column);
			FrameLayout secondaryFrame = new FrameLayout(this);
			secondaryFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			secondaryFrame.setId(id + 256);
			column_container.addView(secondaryFrame);
			if (fragment.getSubFragment() instanceof TabFragment) {
				FrameLayout tabFrame = new FrameLayout(this);
				tabFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tabFrame.setId(id + 512);
				column_container.addView(tabFrame);
			}
			column_container.setBackgroundResource(R.drawable.haf_tablet_divider);
			result = column_container;
		}
		else {
			column.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			column.setBackgroundResource(R.drawable.haf_tablet_divider);
			result = column;
		}
		return result;
	}

	/**
	 * Five stacks use two columns and all others one, capped by maxContentColumns; e.g. with a
	 * limit of 1, connection also gets 1.
	 */
	public int getColumnCountFor(String stackName) {
		int result;
		if (stackName.equals("connection") || stackName.equals("departure") || stackName.equals("push")
				|| stackName.equals("trainsearch") || stackName.equals("news")) {
			result = 2;
		}
		else {
			result = 1;
		}
		result = Math.min(maxContentColumns, result);
		return result;
	}

	public boolean isInfoStack(String stackName) {
		return stackName.equals("impres") || stackName.equals("contact") || stackName.equals("faq")
				|| stackName.equals("ontime") || stackName.equals("favorites") || stackName.equals("info");
	}

	/**
	 * Removes column firstIndex and every column after it, fragments first and then views; e.g.
	 * four columns and firstIndex 2 remove columns 2 and 3. Does nothing when fewer than
	 * firstIndex + 1 columns exist.
	 */
	void removeColumnsFrom(int firstIndex) {
		if (contentContainer.getChildCount() >= firstIndex + 1) {
			FragmentManager fragMan = getSupportFragmentManager();
			FragmentTransaction trans = fragMan.beginTransaction();
			trans.disallowAddToBackStack();
			for (int i = firstIndex; i < contentContainer.getChildCount(); i++) {
				removeFragmentsAt(65536 + i, trans);
			}
			trans.commitAllowingStateLoss();
			fragMan.executePendingTransactions();

			contentContainer.removeViews(firstIndex, contentContainer.getChildCount() - firstIndex);
		}
	}

	/**
	 * Each column id has up to three fragment slots: id, id + 256 for a sub fragment and id + 512
	 * for a tab screen. Empty slots are skipped, and the removals take effect only when the caller
	 * commits trans.
	 */
	void removeFragmentsAt(int id, FragmentTransaction trans) {
		FragmentManager fragMan = getSupportFragmentManager();
		Fragment toRemove = fragMan.findFragmentById(id);
		if (toRemove != null) {
			trans.remove(toRemove);
		}
		toRemove = fragMan.findFragmentById(id + 256);
		if (toRemove != null) {
			trans.remove(toRemove);
		}
		toRemove = fragMan.findFragmentById(id + 512);
		if (toRemove != null) {
			trans.remove(toRemove);
		}
	}

	/**
	 * Fills the slots that createColumnView made. A TabFragment goes to id, with its current
	 * screen at id + 512 and that id set as its content view id. Any other fragment goes to id,
	 * its sub fragment to id + 256, and a tab sub fragment's current screen to id + 512. Nothing
	 * is committed here.
	 */
	private void addFragmentToColumn(TalnolorFragment fragment, int id, FragmentTransaction trans) {
		if (fragment instanceof TabFragment) {
			((TabFragment) fragment).setContentViewId(id + 512);
			fragment.setShowsDialog(false);
			trans.add(id, fragment);
			trans.add(id + 512, ((TabFragment) fragment).getCurrentScreen());
		}
		else {
			trans.add(id, fragment);
			fragment.setShowsDialog(false);
			TalnolorFragment subFragment = fragment.getSubFragment();
			if (subFragment != null) {
				if (subFragment instanceof TabFragment) {
					((TabFragment) subFragment).setContentViewId(id + 512);
					trans.add(id + 256, subFragment);
					trans.add(id + 512, ((TabFragment) subFragment).getCurrentScreen());
				}
				else {
					trans.add(id + 256, subFragment);
				}
			}
		}
	}

	private void setVisibleStackCount(int newCount, boolean scroll) {
		setVisibleStackCountAnimated(newCount, scroll, null);
	}

	/**
	 * The count changes at once; only the scroll is animated, and callback runs when that
	 * animation ends.
	 */
	private void setVisibleStackCountAnimated(int newCount, boolean scroll, Runnable callback) {
		visibleStackCount = newCount;
		if (scroll) {
			animateScrollToColumn(visibleStackCount, true, callback);
		}
	}

	/**
	 * Refreshes the view to show the correct columns depending on the action issued to this app e.g. clearing, pushing
	 * new stack, changing stack, etc.
	 */
	void refreshColumns(int direction) {
		// Brings the tablet columns in line with the current stack after a navigation step.
		// direction is a bit set: bits 1, 2, 4 and 0x10000 each select a different column update
		// below, and bits 2 or 0x10000 force the update even when the visible columns look
		// unchanged.
		if (isFinishing()) {
			return;
		}

		if (!contentInitialized) {
			buildMainLayout(0);
		}

		Stack<TalnolorFragment> stack = stacksByName.get(currentStackName);

		FragmentManager fragMan = getSupportFragmentManager();
		FragmentTransaction trans = fragMan.beginTransaction();
		trans.disallowAddToBackStack();

		boolean mapSwapped = false;
		boolean showSideOverlay = false;

		TalnolorFragment fragment = null;

		// The current stack must not be empty here, since peek would throw. A MapFragment on top
		// goes to the map field instead of a column: the first one becomes mapFragment, and a
		// later one is popped into secondaryMapFragment while the new top is shown through
		// showFragmentAt. With any other top, mapFragment is put back into the map field if
		// something else sits there.
		fragment = stack.peek();

		if (fragment instanceof MapFragment && !fullscreenMap) { // has map on top --> show map
			if (this.mapFragment == null) {
				this.mapFragment = (MapFragment) fragment;
				trans.replace(R.id.content_field_map, mapFragment);

			}
			else {
				secondaryMapFragment = (MapFragment) stack.pop();
				trans.replace(R.id.content_field_map, fragment);
				if (!stack.isEmpty()) {
					fragment = stack.peek();
					showFragmentAt(fragment, direction);
				}
			}
			mapSwapped = true;
			showSideOverlay = true;
		}
		else if (fragMan.findFragmentById(R.id.content_field_map) != mapFragment) {
			this.secondaryMapFragment = null;
			trans.replace(R.id.content_field_map, mapFragment);
			showSideOverlay = true;
		}

		// The stack also counts as changed when no columns are visible but the stack has entries,
		// or when any of the top visibleStackCount entries is missing or not attached. Example:
		// two visible columns with a stack of 1 count as changed, since index 1 - 2 is below 0.
		boolean stacksChanged = (visibleStackCount == 0 && !stack.empty() || (direction & 2) != 0 || (direction & 0x10000) != 0);

		for (int i = 1; !stacksChanged && i <= visibleStackCount; i++) {
			stacksChanged |= (stack.size() - i < 0 || !stack.get(stack.size() - i).isAdded());
		}

		// live-check: does content still match?
		if (stacksChanged) {

			// Show map in a cleared stack again
			if (this.mapFragment != null && fragMan.findFragmentById(R.id.content_field_map) == null && !showSideOverlay
					&& !suppressMapReattach) {

				// After a clear the map field can be empty. In that case the map is zoomed to its
				// overview and added back, unless a map was just placed or reattaching is
				// suppressed.
				this.mapFragment.zoomToOverview();
				trans.add(R.id.content_field_map, this.mapFragment);
			}

			trans.commitAllowingStateLoss();
			fragMan.executePendingTransactions();

			// Dependent on the selected stack change the amount of content columns
			maxStackCount = getColumnCountFor(currentStackName);

			// The column count follows the stack size up to the per-stack limit; e.g. connection
			// with limit 2 and a stack of 1 gives 1. A changed count animates the width unless the
			// map is full screen.
			int newCount = Math.min(stack.size(), maxStackCount);
			boolean scroll = false;
			if (newCount != visibleStackCount) {
				scroll = true;
				// Change of column count
				setVisibleStackCount(newCount, !fullscreenMap);
			}

			// When a map was swapped in and the stack is not shorter than the column count,
			// nothing else needs laying out; otherwise the rest runs as for bit 2.
			if (mapSwapped) {
				// Map has swapped and is on stack
				if (stack.size() >= contentContainer.getChildCount()) {
					// No further layout is needed
					return;
				}
				direction = 2;
			}
			else {

				// Scroll all content columns to the right place
				syncColumnsWith(stack);
			}

			// A full-screen map scrolls past every column; otherwise the visible column count is
			// applied without animation.
			if (fullscreenMap) {
				scrollToColumn(Integer.MAX_VALUE, false);
			}
			else {
				scrollToColumn(visibleStackCount, false);
			}

			boolean cleared = false;

			// Bit 0x10000 closes the side overlay and clears all columns, so the empty-container
			// check below rebuilds them from the stack.
			if ((direction & 0x10000) != 0) {
				if (sideOverlayVisible) {
					toggleSideOverlay();
				}
				clearTabletColumns();
				cleared = true;
			}

			// An empty container with a nonempty stack is rebuilt from scratch and then scrolled
			// to position -1 without animation.
			if (stack.size() >= 1 && contentContainer.getChildCount() == 0) {
				rebuildColumns();
				contentScrollView.clearScrollDoneListener();
				contentScrollView.scrollToDelayed(-1, 0, false);
			}
			else {
				// Try to avoid too much manipulation of columns
				boolean rebuild = true;

				// Bit 1, with exactly one entry more than there are columns, appends one column
				// for the top fragment. The scroll target is (columns - visible) * columnWidth;
				// e.g. 3 columns, 2 visible and width 400 give 400, and FragmentRemover runs when
				// that scroll ends. Any other size leaves rebuild set.
				if ((direction & 1) != 0) {
					if (stack.size() == contentContainer.getChildCount() + 1) {
						trans = fragMan.beginTransaction();
						trans.disallowAddToBackStack();
						int columnId = 65536 + contentContainer.getChildCount();
						View col = createColumnView(fragment, columnId);
						contentContainer.addView(col);
						addFragmentToColumn(fragment, columnId, trans);
						trans.commitAllowingStateLoss();

						if (!cleared && !scroll) {
							int scrollPos = (fullscreenMap) ? -1 : (contentContainer.getChildCount() - visibleStackCount)
									* columnWidth;
							contentScrollView.setScrollDoneListener(new FragmentRemover(this), scrollPos);
							contentScrollView.scrollToDelayed(scrollPos, 0, !fullscreenMap);
						}
						rebuild = false;
					}
				}
				else if ((direction & 4) != 0 && (direction & 0x10000) == 0) {
					// Bit 4 first drops columns beyond the stack size and reattaches the visible
					// columns to the left of the last one. It then empties the last column and
					// attaches the top fragment there, executing each step before the next so the
					// slots are free.
					if (stack.size() < contentContainer.getChildCount()) {
						trans = fragMan.beginTransaction();
						trans.disallowAddToBackStack();
						// remove columns
						while (contentContainer.getChildCount() > stack.size()) {
							removeFragmentsAt(65536 + contentContainer.getChildCount() - 1, trans);
							contentContainer.removeViewAt(contentContainer.getChildCount() - 1);
						}
						// re-add the fragments of the visible columns
						for (int i = 1; i < visibleStackCount; i++) {
							int colIdx = contentContainer.getChildCount() - 1 - i;
							if (colIdx >= 0) {
								if (!stack.get(colIdx).isAdded()) {
									addFragmentToColumn(stack.get(colIdx), colIdx + 65536, trans);
								}
							}
						}
						trans.commitAllowingStateLoss();
						fragMan.executePendingTransactions();
					}
					int columnId = 65536 + contentContainer.getChildCount() - 1;
					trans = fragMan.beginTransaction();
					trans.disallowAddToBackStack();

					removeFragmentsAt(columnId, trans);
					trans.commitAllowingStateLoss();
					fragMan.executePendingTransactions();

					trans = fragMan.beginTransaction();
					trans.disallowAddToBackStack();

					addFragmentToColumn(fragment, columnId, trans);
					trans.commitAllowingStateLoss();
					fragMan.executePendingTransactions();
					rebuild = false;
				}
				else if ((direction & 2) != 0 && (direction & 0x10000) == 0) {
					// Bit 2 with a changing column count waits for the width animation and lets
					// StackPopRunnable finish with the old size. Without a count change and with
					// exactly one column more than entries, the column that becomes leftmost
					// visible is attached first: index = size - visible (3 and 2 give 1, scroll x
					// = columnWidth), and StackPopCallback runs when that scroll ends. Other sizes
					// fall through to a full rebuild.
					int oldSize = stack.size();
					if (scroll) {
						// we need to wait for the scroll
						setVisibleStackCountAnimated(newCount, true, new StackPopRunnable(this, oldSize));
						rebuild = false;
					}
					else if (stack.size() == contentContainer.getChildCount() - 1) {
						trans = fragMan.beginTransaction();
						trans.disallowAddToBackStack();
						int rightColumnIndex = stack.size() - visibleStackCount;
						if (rightColumnIndex >= 0 && rightColumnIndex < stack.size()
								&& !stack.get(rightColumnIndex).isAdded()) {
							addFragmentToColumn(stack.get(rightColumnIndex), 65536 + rightColumnIndex, trans);
							trans.commitAllowingStateLoss();
							fragMan.executePendingTransactions();
							trans = fragMan.beginTransaction();
							trans.disallowAddToBackStack();
						}
						int scrollX = rightColumnIndex * columnWidth;
						contentScrollView.clearScrollDoneListener();
						contentScrollView.setScrollDoneListener(new StackPopCallback(this, oldSize), scrollX);
						contentScrollView.scrollToDelayed(scrollX, 0, !fullscreenMap);
						trans.commitAllowingStateLoss();
						fragMan.executePendingTransactions();
						rebuild = false;
					}
				}
				else {
					// transaction got already committed
					rebuild = false;
				}

				// A full rebuild clears and recreates all columns. Otherwise each column whose
				// attached fragment differs from the stack entry at its index is swapped, with the
				// removal executed before the add so the slot is free.
				if (rebuild) {
					clearTabletColumns();
					rebuildColumns();
					contentScrollView.clearScrollDoneListener();
					contentScrollView.scrollToDelayed(-1, 0, false);
				}
				else {
					trans = fragMan.beginTransaction();
					trans.disallowAddToBackStack();
					for (int i = 0; i < stack.size(); i++) {
						TalnolorFragment stackEntry = stack.get(i);
						TalnolorFragment currFrag = (TalnolorFragment) fragMan.findFragmentById(65536 + i);
						if (currFrag != null && currFrag.isAdded()) {
							if (stackEntry != currFrag) {
								removeFragmentsAt(65536 + i, trans);
								trans.commitAllowingStateLoss();
								fragMan.executePendingTransactions();
								trans = fragMan.beginTransaction();
								trans.disallowAddToBackStack();
								addFragmentToColumn(stackEntry, 65536 + i, trans);
							}
						}
					}
					trans.commitAllowingStateLoss();
					fragMan.executePendingTransactions();
				}
				contentFrame.postInvalidate();
			}
		}
	}

	/**
	 * Resynchronises the active page of the current stack's columns; on phones this does nothing,
	 * because syncColumnsWith checks for tablets.
	 */
	public void onStackChanged() {
		Stack<TalnolorFragment> stack = stacksByName.get(currentStackName);
		syncColumnsWith(stack);
	}

	private void syncColumnsWith(Stack<TalnolorFragment> stack) {
		if (AndroidUtils.isTablet) {
			// ActivePageResolver runs on the UI thread with the given stack, on tablets only.
			runOnUiThread(new ActivePageResolver(this, stack));
		}
	}

	/**
	 * Shows the fragment in the phone layout; the layout is rebuilt if the layout id of the fragment differs.
	 */
	void showMainFragment(TalnolorFragment fragment) {
		// Phone path. The layout is rebuilt when none exists yet, when the layout id changes, or
		// when the current fragment shows as a dialog. Pager pages of the old fragment are hidden
		// first. The fragment and its tab or pager parts then go into view1, tab and view2 by
		// layout id, executed at once so that showPages and setTitle see attached fragments.
		if (!isFinishing()) {
			if (!contentInitialized || currentFragment == null
					|| currentFragment.getLayoutId() != fragment.getLayoutId() || currentFragment.getShowsDialog()) {
				buildMainLayout(fragment.getLayoutId());
			}

			// Update menu items of the old fragment if has been changed.
			if (currentFragment != null && (currentFragment instanceof ViewPagerScreen)
					&& fragment != currentFragment && currentFragment.isAdded()) {
				((ViewPagerScreen) currentFragment).hidePages();
			}
			else if (currentFragment != null && (currentFragment instanceof PageSelectionListener)
					&& fragment != currentFragment
					&& ((PageSelectionListener) currentFragment).getPagerScreen().isAdded()) {
				((PageSelectionListener) currentFragment).getPagerScreen().hidePages();
			}

			FragmentManager fragman = getSupportFragmentManager();
			FragmentTransaction trans = fragman.beginTransaction();
			trans.disallowAddToBackStack();

			if (fragment.getLayoutId() == R.layout.haf_mainview_content
					|| fragment.getLayoutId() == R.layout.haf_mainview_scrollview_content) {
				if (!fragment.isAdded()) {
					trans.replace(R.id.content_field_view1, fragment);
				}
			}
			else if (fragment.getLayoutId() == R.layout.haf_mainview_tab_scrollview_content
					|| fragment.getLayoutId() == R.layout.haf_mainview_tab_content) {
				if (!fragment.isAdded()) {
					trans.replace(R.id.content_field_tab, fragment);
				}

				if (fragment instanceof TabFragment && !((TabFragment) fragment).getCurrentScreen().isAdded()) {
					trans.replace(R.id.content_field_view2, ((TabFragment) fragment).getCurrentScreen());
				}
				else if (fragment instanceof PageSelectionListener
						&& !((PageSelectionListener) fragment).getPagerScreen().isAdded()) {
					trans.replace(R.id.content_field_view2, ((PageSelectionListener) fragment)
							.getPagerScreen());
				}
			}
			else if (fragment.getLayoutId() == R.layout.haf_mainview_scrollview_content_tab_content
					|| fragment.getLayoutId() == R.layout.haf_mainview_content_tab_content
					|| fragment.getLayoutId() == R.layout.haf_mainview_content_tab_scrollview_content) {
				// These three layouts require a sub fragment that is a TabFragment, since it is
				// cast without a check. The fragment, its tabs and the current tab screen go into
				// view1, tab and view2.
				if (!fragment.isAdded()) {
					trans.replace(R.id.content_field_view1, fragment);
				}

				if (!fragment.getSubFragment().isAdded()) {
					trans.replace(R.id.content_field_tab, fragment.getSubFragment());
				}

				if (!((TabFragment) fragment.getSubFragment()).getCurrentScreen().isAdded())
					trans.replace(R.id.content_field_view2,
							((TabFragment) fragment.getSubFragment()).getCurrentScreen());
			}

			trans.commitAllowingStateLoss();
			fragman.executePendingTransactions();

			if (fragment instanceof ViewPagerScreen) {
				((ViewPagerScreen) fragment).showPages();
			}
			else if (fragment instanceof PageSelectionListener) {
				((PageSelectionListener) fragment).getPagerScreen().showPages();

			}

			setTitle(fragment.getTitle2());
		}
	}

	/**
	 * Creates the navigation model and, if the config enables it, the drawer. With navigation
	 * enabled, the action bar follows navigationMode: tabs lock the drawer and add a
	 * TabNavigationListener, while list mode uses one adapter as both spinner adapter and callback
	 * and hides the title. With navigation disabled the bar is standard without a home button, and
	 * the drawer is locked. refreshMainView runs at the end in every case.
	 */
	private void setupNavigation() {
		contentFrame.postInvalidate();
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(true);
		this.setProgressBarIndeterminateVisibility(false);

		navigationModel = createNavigationModel();

		boolean enableNavi = getConfig().getBoolean("USE_NAVIGATION_DRAWER", true);
		if (enableNavi) {
			navigationDrawer = new DefaultNavigationDrawer(this, R.array.haf_nav_stacknames, R.array.haf_nav_titles,
					R.array.haf_nav_icons, navigationModel);

			if (this.navigationDrawerEnabled) {
				actionBar.setNavigationMode(navigationMode);
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowTitleEnabled(navigationMode != ActionBar.NAVIGATION_MODE_LIST);
				switch (navigationMode) {
				case ActionBar.NAVIGATION_MODE_TABS:
					navigationDrawer.lock();
					navigationSpinner = new TabNavigationListener(this, R.array.haf_nav_stacknames,
							R.array.haf_nav_titles, -1, getMainStackName(), navigationModel);
					break;
				case ActionBar.NAVIGATION_MODE_LIST:
					navigationListAdapter = new NavigationSpinnerAdapter(this, R.array.haf_nav_stacknames,
							R.array.haf_nav_titles, R.array.haf_nav_icons, navigationModel);
					actionBar.setListNavigationCallbacks(navigationListAdapter, navigationListAdapter);
					break;
				}
			}
			else {
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				actionBar.setDisplayHomeAsUpEnabled(false);
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setHomeButtonEnabled(false);
				navigationDrawer.lock();
			}
		}

		refreshMainView();
	}

	/**
	 * Aktualisiert die Hauptansicht im UI Thread.
	 */
	public void refreshMainView() {
		// Runs TitleUpdater on the UI thread and waits; skipped while no current stack name
		// exists.
		if (getCurrentStackName() != null) {
			this.runOnUiThreadAndWait(new TitleUpdater(this));
		}
	}

	private void buildMainLayout(int layout) {
		// contentInitialized is set first, so checks of it made during the build already see a
		// layout. Fragments in the four content fields are removed, and the removal is executed
		// before the old view is dropped; pager fragments hide their pages beforehand.
		this.contentInitialized = true;

		FragmentManager fragman = getSupportFragmentManager();
		Fragment oldFragment1 = fragman.findFragmentById(R.id.content_field_view1);
		Fragment oldFragment2 = fragman.findFragmentById(R.id.content_field_view2);
		Fragment oldFragment3 = fragman.findFragmentById(R.id.content_field_tab);
		Fragment oldFragment4 = fragman.findFragmentById(R.id.content_field_map);

		if (oldFragment1 != null && (oldFragment1 instanceof ViewPagerScreen)) {
			((ViewPagerScreen) oldFragment1).hidePages();
		}

		if (oldFragment2 != null && (oldFragment2 instanceof ViewPagerScreen)) {
			((ViewPagerScreen) oldFragment2).hidePages();
		}

		if (oldFragment1 != null || oldFragment2 != null || oldFragment3 != null || oldFragment4 != null) {

			// kill old PageFragment
			FragmentTransaction trans = fragman.beginTransaction();

			if (oldFragment1 != null) {
				trans.remove(oldFragment1);
			}

			if (oldFragment2 != null) {
				trans.remove(oldFragment2);
			}

			if (oldFragment3 != null) {
				trans.remove(oldFragment3);
			}

			if (oldFragment4 != null) {
				trans.remove(oldFragment4);
			}

			trans.commitAllowingStateLoss();
			fragman.executePendingTransactions();
		}

		ViewGroup newView;
		// Tablets always inflate the column layout and ignore layout; phones inflate the layout
		// the fragment asked for.
		if (AndroidUtils.isTablet) {
			newView = (ViewGroup) getLayoutInflater().inflate(R.layout.haf_mainview, null);
			contentScrollView = (TabletContentScrollView) newView.findViewById(R.id.content_scrollview);
			contentContainer = (LinearLayout) newView.findViewById(R.id.content_container);

			contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ChildWidthLayoutListener(this));
		}
		else {
			newView = (ViewGroup) getLayoutInflater().inflate(layout, null);
		}

		// The drawer shell, toolbar and status bar colors are set up only on the first build;
		// later builds only swap child 0 of contentFrame.
		if (contentFrame == null) {
			setContentView(R.layout.haf_nav_drawer);
			setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
			if (AndroidUtils.getSdkVersion() >= 21) {
				getWindow().setStatusBarColor(Color.TRANSPARENT);
			}
			final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.haf_primary_dark));
			contentFrame = (ViewGroup) findViewById(R.id.content_frame);
			ViewCompat.requestApplyInsets(drawerLayout);
		}

		if (contentFrame.getChildCount() > 0) {
			contentFrame.removeViewAt(0);
		}

		contentFrame.addView(newView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// On tablets the column count is set from the current stack, which must exist. Scrolling
		// is skipped while the side overlay or the full-screen map is shown, and a visible side
		// overlay scrolls back to column 0.
		if (AndroidUtils.isTablet) {
			setVisibleStackCount(Math.min(maxStackCount, stacksByName.get(currentStackName).size()),
					!sideOverlayVisible && !fullscreenMap);
			if (sideOverlayVisible) {
				scrollToColumn(0, false);
			}
		}

		// Take mainView for Nav Drawer
		if (getSupportActionBar().getNavigationItemCount() == 0
				&& (navigationDrawer == null || !navigationDrawer.isDrawerOpen())) {
			// Navigation is set up when the action bar has no navigation items and the drawer is
			// not open, which holds on the first build.
			setupNavigation();
		}
	}

	public void showMessageOnUi(String message, boolean longMsg) {
		// Posts DialogShowRunnable without waiting, unlike most UI helpers in this class.
		this.runOnUiThread(new DialogShowRunnable(this, message, longMsg));
	}

	public MapFragment getMapFragment() {
		return mapFragment;
	}

	/**
	 * Erzeugt einen Toast, "&lt;br&gt;" wird durch einen Zeilenumbruch ersetzt
	 * 
	 * @param text
	 *            Text der Nachricht
	 * @param longMsg
	 *            lange Anzeigedauer
	 */
	public Toast makeToast(String text, boolean longMsg) {
		return Toast.makeText(this, text.replace("<br>", "\n"),
				(longMsg) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	/**
	 * Startet das Laden der Server-Informationen in einem eigenen Thread.
	 */
	final void startBackgroundThread() {
		// Starts ServerInfoLoader on a new thread on each call.
		new Thread(new ServerInfoLoader(this)).start();
	}

	/**
	 * Finishes this activity and starts TalnolorApp with ACTION_MAIN, so a new instance runs
	 * through onCreate and startup again.
	 */
	public void restartApp() {
		finish();

		Intent intent = new Intent(this, TalnolorApp.class);
		intent.setAction(Intent.ACTION_MAIN);
		this.startActivity(intent);
	}

	/**
	 * A new listener is told the current stack name at once, with null as the first argument, so
	 * it starts in step; a null listener is ignored.
	 */
	public void addOverlayListener(ValuesListener fragment) {
		if (null != fragment) {
			overlayListeners.add(fragment);
			fragment.onValuesChanged(null, getCurrentStackName());
		}
	}

	void openStackWithArg(String name, String arg) {
		if (overlayListeners != null) {
			// ListenerNotifier runs on the UI thread with the stack name and its argument.
			this.runOnUiThread(new ListenerNotifier(this, name, arg));
		}
	}

	/**
	 * Benachrichtigt alle angezeigten Fragmente des aktuellen Stacks (und auf Tablets die Karte) über das Fragment.
	 */
	public void notifyFragments(TalnolorFragment fragment) {
		// Each attached fragment of the current stack and its sub fragment get
		// onSubFragmentChanged, and on tablets the map too. A ConcurrentModificationException,
		// raised when the stack changes while it is iterated, leads to one repeat call.
		// notifyRetry flips on each caught exception, so a second exception in a row ends the
		// attempts.
		try {
			if (stacksByName != null && stacksByName.containsKey(currentStackName)) {
				for (TalnolorFragment inside : stacksByName.get(currentStackName)) {
					if (inside.isAdded()) {
						inside.onSubFragmentChanged(fragment);
						if (inside.getSubFragment() != null) {
							inside.getSubFragment().onSubFragmentChanged(fragment);
						}
					}
				}
			}

			if (AndroidUtils.isTablet && getMapFragment() != null) {
				getMapFragment().onSubFragmentChanged(fragment);
			}

		}
		catch (ConcurrentModificationException e) {
			if (notifyRetry) {
				notifyRetry = false;
			}
			else {
				notifyRetry = true;
				notifyFragments(fragment); // Try again
			}
		}
	}

	private void scrollToColumn(int column, boolean animate) {
		animateScrollToColumn(column, animate, null);
	}

	/**
	 * Manual scrolling is disabled, then WidthAnimation resizes the scroll view to show column
	 * columns beside the map overlay or the map. With animate false the duration is 1 ms rather
	 * than none, so AnimationEndListener still runs runDone. A zero width or height is raised to 1
	 * while no column is visible.
	 */
	private void animateScrollToColumn(int column, boolean animate, Runnable runDone) {
		if (contentScrollView != null) {
			contentScrollView.setScrollEnabled(false);

			if (visibleStackCount == 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentScrollView.getLayoutParams();
				if (params.width == 0)
					params.width = 1;
				if (params.height == 0)
					params.height = 1;
				contentScrollView.setLayoutParams(params);
			}

			WidthAnimation anim = new WidthAnimation(contentScrollView,
					mapOverlayFragment != null ? mapOverlayFragment : mapFragment, column);

			anim.setDuration((animate) ? 150 : 1);
			anim.setAnimationListener(new AnimationEndListener(this, runDone));

			contentScrollView.startAnimation(anim);
		}
	}

	private void scrollToVisible() {
		scrollToVisibleThen(null);
	}

	private void scrollToVisibleThen(Runnable runDone) {
		animateScrollToColumn(visibleStackCount, true, runDone);
	}

	/**
	 * With no visible columns, only the side overlay flag is cleared. Otherwise map zoom is
	 * disabled and the columns animate back (PageResumeRunnable) or out past the last column
	 * (PageRemoveRunnable). fullscreenMap flips at once, before the animation ends.
	 */
	public void toggleFullscreenMap() {
		if (visibleStackCount == 0) {
			sideOverlayVisible = false;
		}
		else {
			mapFragment.setZoomEnabled(false);
			if (fullscreenMap) {
				scrollToVisibleThen(new PageResumeRunnable(this));
			}
			else {
				animateScrollToColumn(Integer.MAX_VALUE, true, new PageRemoveRunnable(this));
			}

			fullscreenMap = !fullscreenMap;
		}
	}

	/**
	 * Scrolls to column 0 to open the overlay, or back to the visible count to close it. With no
	 * visible columns, only the flag is cleared.
	 */
	public void toggleSideOverlay() {
		if (visibleStackCount == 0) {
			sideOverlayVisible = false;
		}
		else {
			if (sideOverlayVisible)
				scrollToVisible();
			else
				scrollToColumn(0, true);
			sideOverlayVisible = !sideOverlayVisible;
		}
	}

	/**
	 * Replaces the map field with fragment and remembers it. The map view's previous left padding
	 * is stored so hideMapOverlay can restore it. The new left padding is
	 * mapFragment.getZoomLevel() if the main map was in the field, else 0.
	 */
	public void showMapOverlay(TalnolorFragment fragment) {
		View map = contentFrame.findViewById(R.id.content_field_map);
		int padding = 0;
		FragmentManager fragman = getSupportFragmentManager();
		if (fragman.findFragmentById(R.id.content_field_map) == mapFragment) {
			padding = mapFragment.getZoomLevel();
		}

		FragmentTransaction trans = fragman.beginTransaction();
		trans.disallowAddToBackStack();
		trans.replace(R.id.content_field_map, fragment);
		trans.commitAllowingStateLoss();
		mapOverlayFragment = fragment;
		savedMapPaddingLeft = map.getPaddingLeft();
		map.setPadding(padding, map.getPaddingTop(), map.getPaddingRight(), map.getPaddingBottom());
		mapOverlayShown = true;
	}

	public boolean dismissMapOverlay() {
		return hideMapOverlay(true);
	}

	/**
	 * sendBack lets the overlay run its handleBack first. The overlay state is cleared even
	 * without a mapFragment, but true is returned only when mapFragment was put back: padding
	 * restored, zoom enabled, and columns scrolled into view unless the map is full screen.
	 */
	public boolean hideMapOverlay(boolean sendBack) {
		boolean success = false;
		if (mapOverlayShown) {
			mapOverlayShown = false;
			if (sendBack) {
				mapOverlayFragment.handleBack();
			}
			mapOverlayFragment = null;
			if (mapFragment != null) {
				FragmentManager fragman = getSupportFragmentManager();
				FragmentTransaction trans = fragman.beginTransaction();
				trans.disallowAddToBackStack();
				trans.replace(R.id.content_field_map, mapFragment);
				trans.commitAllowingStateLoss();
				View map = contentFrame.findViewById(R.id.content_field_map);
				map.setPadding(savedMapPaddingLeft, map.getPaddingTop(),
						map.getPaddingRight(), map.getPaddingBottom());
				savedMapPaddingLeft = 0;
				mapFragment.setZoomEnabled(true);
				if (!fullscreenMap) {
					scrollToVisible();
				}
				success = true;
			}
		}
		return success;
	}

	public TalnolorFragment getRootFragment() {
		// Bottom entry of the current stack; the stack must exist and hold at least one entry.
		return (stacksByName.get(getCurrentStackName())).get(0);
	}

	public void setBackPressEnabled(boolean enabled) {
		// While false, onBackPressed drops back presses entirely.
		this.backPressEnabled = enabled;
	}

	public UrlActionHandler createNavigationModel() {
		// Each call creates a new UrlActionHandler and stores it, replacing the model used so far.
		navigationModel = new UrlActionHandler(this);
		return navigationModel;
	}

	/*
	 * The screens call the navigation methods above under further names. Each of these does what
	 * the method it calls does.
	 */

	/**
	 * Runs the task on the UI thread after the current event.
	 */
	public void post(Runnable task) {
		runOnUiThread(task);
	}

	public void postToUi(Runnable task) {
		runOnUiThread(task);
	}

	public void execute(Runnable task) {
		// Waits like runOnUiThreadAndWait, up to its four-second limit.
		runOnUiThreadAndWait(task);
	}

	public void showScreen(TalnolorFragment fragment) {
		showFragmentOnUi(fragment);
	}

	public void showView(TalnolorFragment fragment) {
		showFragmentOnUi(fragment);
	}

	public void openScreen(TalnolorFragment fragment) {
		showFragmentOnUi(fragment);
	}

	public void showFragment(TalnolorFragment fragment) {
		showFragmentOnUi(fragment);
	}

	public void showFragment(TalnolorFragment fragment, TalnolorFragment dialog, int direction) {
		// Passes a null stack name through showStack.
		showStack(fragment, dialog, direction);
	}

	public void showFragment(TalnolorFragment fragment, TalnolorFragment dialog, String name, int direction) {
		// Same as pushStack: autoPurge is true.
		showFragment(fragment, dialog, name, direction, true);
	}

	public void showDialog(TalnolorFragment dialog) {
		showFragmentOnUi(dialog);
	}

	public void showMessage(TalnolorFragment dialog) {
		showFragmentOnUi(dialog);
	}

	public void showProgress(TalnolorFragment dialog) {
		showFragmentOnUi(dialog);
	}

	public void addFragmentOnUi(TalnolorFragment dialog) {
		showFragmentOnUi(dialog);
	}

	public void showScreen(TalnolorFragment fragment, TalnolorFragment dialog, int direction) {
		showStack(fragment, dialog, direction);
	}

	public void showView(TalnolorFragment fragment, TalnolorFragment dialog, int direction) {
		showStack(fragment, dialog, direction);
	}

	public void openScreen(TalnolorFragment fragment, TalnolorFragment dialog, int direction) {
		showStack(fragment, dialog, direction);
	}

	public void pushScreen(TalnolorFragment fragment, TalnolorFragment dialog, int direction) {
		showStack(fragment, dialog, direction);
	}

	public void navigate(TalnolorFragment fragment, TalnolorFragment dialog, int direction) {
		showStack(fragment, dialog, direction);
	}

	public void navigateTo(TalnolorFragment fragment, TalnolorFragment dialog, int direction) {
		showStack(fragment, dialog, direction);
	}

	public void startScreenForResult(TalnolorFragment fragment, TalnolorFragment dialog, int direction) {
		showStack(fragment, dialog, direction);
	}

	public void startForResult(TalnolorFragment fragment, TalnolorFragment dialog, int direction) {
		showStack(fragment, dialog, direction);
	}

	public void showScreen(TalnolorFragment fragment, TalnolorFragment dialog, String name, int direction) {
		pushStack(fragment, dialog, name, direction);
	}

	public void openScreen(TalnolorFragment fragment, TalnolorFragment dialog, String name, int direction) {
		pushStack(fragment, dialog, name, direction);
	}

	public void pushScreen(TalnolorFragment fragment, TalnolorFragment dialog, String name, int direction) {
		pushStack(fragment, dialog, name, direction);
	}

	public void showScreenWithTag(TalnolorFragment fragment, TalnolorFragment dialog, String name, int direction) {
		pushStack(fragment, dialog, name, direction);
	}

	public void pushTaggedScreen(TalnolorFragment fragment, TalnolorFragment dialog, String name, int direction) {
		pushStack(fragment, dialog, name, direction);
	}

	/**
	 * Shows the fragment with the text as its title.
	 */
	public void showScreenWithText(TalnolorFragment fragment, TalnolorFragment dialog, String text, int direction) {
		// A null text keeps the fragment's own title; the title is set before the fragment is
		// handed to showStack.
		if (fragment != null && text != null) {
			fragment.setTitle(text);
		}
		showStack(fragment, dialog, direction);
	}

	public void showScreen(TalnolorFragment fragment, TalnolorFragment dialog, String name, int direction,
			boolean autoPurge) {
		showFragment(fragment, dialog, name, direction, autoPurge);
	}

	public void openScreen(TalnolorFragment fragment, TalnolorFragment dialog, String name, int direction,
			boolean autoPurge) {
		showFragment(fragment, dialog, name, direction, autoPurge);
	}

	public void navigateTo(String stackName) {
		showStackByName(stackName);
	}

	public void clearStack(String stackName) {
		// Drops the whole stack from the map; its fragments are not detached from the fragment
		// manager here.
		stacksByName.remove(stackName);
	}

	public void goBack() {
		// Runs the back path without the backPressEnabled check and discards the result.
		handleBackPress();
	}

	public void setFragment(TalnolorFragment fragment) {
		// Sets the detail fragment that handleBackPress asks first and that getTopFragment(false)
		// returns.
		detailFragment = fragment;
	}

	public TalnolorFragment getScreen(boolean includeDetail) {
		return getTopFragment(includeDetail);
	}

	public TalnolorFragment getCurrentScreen(boolean includeDetail) {
		return getTopFragment(includeDetail);
	}

	public TalnolorFragment getNavigationScreen(boolean includeDetail) {
		return getTopFragment(includeDetail);
	}

	public TalnolorFragment getCurrentFragment(boolean includeDetail) {
		return getTopFragment(includeDetail);
	}

	public TalnolorFragment getCurrentScreen() {
		// Passes true, so this reads the current stack and ignores any detail fragment.
		return getTopFragment(true);
	}

	public TalnolorFragment getScreen(String stackName) {
		return peekStack(stackName);
	}

	public MapFragment getMapScreen(boolean includeDetail) {
		// includeDetail is not used.
		return getMapFragment();
	}

	public MapFragment getMapView() {
		return getMapFragment();
	}

	public String getSearchMode() {
		// The current stack name serves as the search mode.
		return getCurrentStackName();
	}

	public SearchMethod getSearchMethod() {
		return getConfig().getSearchMethod();
	}

	public LocationService getLocationService() {
		return backgroundTasks;
	}

	public void showMessage(String message, boolean longMsg) {
		showMessageOnUi(message, longMsg);
	}

	public void showToast(String message, boolean longMsg) {
		showMessageOnUi(message, longMsg);
	}

	/**
	 * The text shown while the current position is located.
	 */
	public String getTitleText() {
		return ResourceStrings.getString("ORTUNG");
	}

	public void refreshMenu() {
		supportInvalidateOptionsMenu();
	}

	public void invalidateActions() {
		supportInvalidateOptionsMenu();
	}

	public void refreshNavigation() {
		refreshMainView();
	}

	public void setScreenLock(boolean enable) {
		// Like setBottomBarVisible, this only changes navigationDrawerEnabled, which
		// setupNavigation reads.
		setNavigationDrawerEnabled(enable);
	}

	public void setBottomBarVisible(boolean enable) {
		setNavigationDrawerEnabled(enable);
	}

	public void applyState(NullViewFragment page) {
		addNavigationCallback(page);
	}

	public void addLifecycleListener(LifecycleListener who) {
		// Listeners are kept in registration order, and the same listener can be added twice.
		lifecycleListeners.add(who);
	}

	public void removeLifecycleListener(LifecycleListener who) {
		lifecycleListeners.remove(who);
	}

	/**
	 * For callers that are no LifecycleListener (RequestMapSync): they are never in the list.
	 */
	public void removeLifecycleListener(Object who) {
		lifecycleListeners.remove(who);
	}

	public boolean isActivityResumed() {
		return resumed;
	}

	public void setActive(boolean active) {
		// Overrides the flag that onResume and onPause maintain, until the next of those callbacks
		// runs.
		resumed = active;
	}

	public abstract StartState createStartState();

	/**
	 * Called from onPause after the superclass call and before sensor listening stops.
	 */
	public abstract void saveState();

	/**
	 * Called from onDestroy after the listeners and before the superclass call.
	 */
	public abstract void releaseResources();

}
