/*
 * Shows a list of candidate locations for one input location and hands the chosen one back through
 * the ResultCallback. On the first onActivate the screen starts a thread on run(). In STATE_INIT,
 * run() shows a ProgressDialogArea and switches to STATE_VERIFY. In STATE_VERIFY, run() queries
 * StationLookup and then does one of three things: it returns a single hit at once, builds and
 * pushes the list, or shows an error dialog. onCommand turns list choices into a callback result,
 * a nested screen for entries that need a lookup, an explicit online search, a map or a history
 * entry, with the shared state, results and mapPending fields deciding what happens next.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Location2;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.ColorConstants;
import de.talnolor.framework.DelayedTask;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.JourneyMapView;
import de.talnolor.framework.RadarItem;
import de.talnolor.framework.MarketUpdatePrompt;
import de.talnolor.framework.ProgressDialogArea;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.StationSearchDialog;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.util.NetworkErrorFactory;
import de.talnolor.util.TextFormatter;

import java.util.Vector;

public class LocationListScreen extends FlingHandler implements
		ActionListener, IntHandler, IntChangeListener, Runnable {
	/**
	 * Holds STATE_IDLE, STATE_INIT or STATE_VERIFY. It starts at IDLE so that only the first
	 * onActivate launches the lookup thread, and run() branches on it.
	 */
	private int state;

	/**
	 * Lookup hits as Location2 elements. It stays null until a lookup or a non-empty setResults
	 * fills it, and buildItemList is only called while it is non-null.
	 */
	private Vector results = null;
	private TalnolorFragment parentScreen;
	private ResultCallback resultHandler;

	private ActionCommand showMapCommand = new ActionCommand(
			ResourceStrings.getString("DET_SHOW_MAP"), ActionCommand.TYPE_BACK,
			3);

	/**
	 * Supplies the request object passed to StationLookup, and run() polls its cancel flag after
	 * every network step.
	 */
	private ProgressDialogArea askVerifyDialog;
	/**
	 * Extra list row for the map. onActivate resets its key to "showMap" and onCountChanged
	 * changes it, and onCommand recognises it by identity.
	 */
	private DeviceUtils showMapItem;
	/**
	 * mapPending is set by requestShowMap; buildItemList then issues showMapCommand by itself, and
	 * onCountChanged clears the flag once the map is pushed. selectMode, together with a non-null
	 * searchText, switches the rows to RadarItem.
	 */
	private boolean mapPending, selectMode;

	private ActionCommand asStartCommand = new ActionCommand(
			ResourceStrings.getString("AS_START"), ActionCommand.TYPE_BACK, 2);
	private ActionCommand asTargetCommand = new ActionCommand(
			ResourceStrings.getString("AS_ZIEL"), ActionCommand.TYPE_BACK, 3);

	private ActionCommand mapTextCommand = new ActionCommand(
			ResourceStrings.getString("MAP_TEXT_MAP"), ActionCommand.TYPE_BACK,
			5);

	/**
	 * -1 means no station number. Any other value makes run() try a query built from that number
	 * before querying by location.
	 */
	private int stationNumber = -1, searchMode;
	private String title, searchText;
	private Location2 location;
	/**
	 * Passed unchanged to onResult, to nested list screens and to the map, so the caller can tell
	 * which slot the result fills.
	 */
	private int resultIndex;

	private final static int STATE_INIT = 0, STATE_VERIFY = 1, STATE_IDLE = 2;

	/**
	 * Kontruktor.
	 */
	public LocationListScreen(AppEnvironment hc, Location2 location,
			ResultCallback resultHandler, int id, TalnolorFragment parentScreen) {
		super(hc);

		state = STATE_IDLE;
		mapPending = false;
		selectMode = false;
		// The title defaults to the current stack name and is reused for every pushStack call. The
		// alternative constructor overwrites it.
		this.title = hc.getTalnolorApp().getCurrentStackName();
		AppTools.setImage(showMapCommand, new BitmapLoader(talnolorContext.getContext(),
				"haf_options", "MAP"));

		showMapItem = new DeviceUtils(talnolorContext,
				de.talnolor.framework.ResourceStrings.getString("DET_SHOW_MAP"));

		this.location = location;
		this.parentScreen = parentScreen;
		this.resultHandler = resultHandler;
		this.resultIndex = id;

		addCommand(backCommand);
		addCommand(okCommand);

		setCommandListener(this);

		keepAlive = false;

		setTitle(ResourceStrings.getString("LVL_CAP") + ": "
				+ location.toString());
	}

	public LocationListScreen(AppEnvironment hc, Location2 location,
			ResultCallback resultHandler, int index,
			TalnolorFragment parentScreen, int searchMode, String searchText) {
		this(hc, location, resultHandler, index, parentScreen);

		// searchMode and searchText go into every StationLookup call in run(). A non-null
		// searchText also enables the map row and, with selectMode, RadarItem rows.
		this.searchMode = searchMode;
		this.searchText = searchText;

		if (location.getAttributeFilter() == null) {
			// nur bei nicht splittbaren haltestellen
			// den Kartenbutton anbieten.
			addCommand(showMapCommand);
		}
	}

	/**
	 * Alternativer Konstruktor, mit eigenem Titel
	 */
	public LocationListScreen(AppEnvironment hc, Location2 location,
			ResultCallback resultHandler, int id, TalnolorFragment parentScreen,
			String title) {
		// Nested screens opened from onCommand use this constructor, so they keep the parent's
		// title instead of the stack name.
		this(hc, location, resultHandler, id, parentScreen);
		this.title = title;

	}

	public void setSelectMode(boolean mode) {
		selectMode = mode;
	}

	/**
	 * Ruft direkt nach der asynchronen Suche die Karte auf
	 */
	public void requestShowMap() {
		mapPending = true;

	}

	@Override
	public void onCommand(ActionCommand c, TalnolorFragment viewForUIThreadCallback) {
		// Dispatches by command identity: back, OK, the two map commands, and start/target.
		Location2 loc = null;
		if (c == backCommand) {
			// A parent shown as a dialog is redisplayed directly; otherwise the parent is pushed
			// with this screen as predecessor.
			if (parentScreen != null && parentScreen.getShowsDialog()) {
				talnolorContext.getTalnolorApp().showFragmentOnUi(parentScreen);
			} else {
				talnolorContext.getTalnolorApp().pushStack(parentScreen, this, title,
						9);
			}
		} else if (c == okCommand) {
			// über Markierung abfragen, ob explizit On2 Abfrage gewünscht ist
			if (getSelectedItem().getKey() != null
					&& getSelectedItem().getKey().equals("so")) {
				// explizite Onlineabfrage!
				setMode(0);
				// Clearing results and moving to STATE_VERIFY makes the next run() pass perform a
				// fresh query instead of reusing earlier hits.
				results = null;
				askVerifyDialog = new ProgressDialogArea(talnolorContext,
						ResourceStrings.getString("LV_ASK_VERIFY"), this, this,
						STATE_VERIFY);
				state = STATE_VERIFY;

				talnolorContext.getTalnolorApp().showFragmentOnUi(askVerifyDialog);

			} else if (getSelectedItem() == showMapItem) {
				setMode(1);
				onCommand(showMapCommand, viewForUIThreadCallback);
			} else {
				try {
					// Rows whose data is not a Location2, or a missing selection, raise an
					// exception here. That leaves loc null, so OK then does nothing.
					loc = (Location2) getSelectedItem().getData();
				} catch (Exception ex) {
					loc = null;
				}
				if (loc != null) {
					// Entries flagged needsLookup, which the parser sets for zero coordinates or
					// an "r" id, open a new list screen for that entry with the same callback,
					// index, parent and title, so resolution repeats one level down.
					if (loc.needsLookup()) {
						// rekursive ermittlung nur anhand von LIDs
						LocationListScreen ll = new LocationListScreen(
								talnolorContext, loc, resultHandler, resultIndex,
								parentScreen, title);

						if (AppTools.disabled) {
							talnolorContext.getTalnolorApp().showFragmentOnUi((TalnolorFragment) ll);
						} else {
							talnolorContext.getTalnolorApp().pushStack(ll, this, title,
									7);
						}
					} else {
						// For type 101 the screen's name and display name are copied crosswise
						// onto the chosen entry. Example: location name "A", display name "B"
						// gives loc display name "A", name "B", type 101.
						if (location != null
								&& (location.getType() == 101)) {
							loc.setDisplayName(location.getName());
							loc.setName(location.getDisplayName());
							loc.setType(101);
						}
						resultHandler.onResult(loc, resultIndex);
					}
				}
			}
		} else if (c == showMapCommand || c == mapTextCommand) {
			if (getSelectedItem() == showMapItem) {
				setMode(1);
			}

			// The screen's own location takes precedence; the selected row's data is used only
			// when location is null.
			Location2 l = null;
			if (location != null) {
				l = location;

			} else {
				try {
					l = (Location2) getSelectedItem().getData();
				} catch (Exception ex) {
					l = location;
				}

			}
			if (l == null //
					&& location.getX() != 0
					&& location.getY() != 0) {
				// dann Koordinaten der übergebenen Location verwenden
				l = location;
			}
			if (l != null) {
				// A separate thread lets onCommand return at once and runs DelayedTask on that
				// thread. The last argument is 0 for showMapCommand and 1 for every other
				// map command.
				new Thread(new DelayedTask(talnolorContext, this,
						c.equals(showMapCommand) ? 0 : 1)).start();
			}
		}

		else if (c.equals(asStartCommand) || c.equals(asTargetCommand)) {
			// Start and target apply the same type-101 rewrite but only store the entry in
			// StationHistory, without calling resultHandler.
			Location2 l = null;
			try {
				l = (Location2) getSelectedItem().getData();
			} catch (Exception ex) {
				l = null;
			}
			if (l != null) {

				if (location != null
						&& (location.getType() == 101)) {
					l.setDisplayName(location.getName());
					l.setName(location.getDisplayName());
					l.setType(101);
				}

				StationHistory.saveStation(talnolorContext.getContext(), l);

			}
		}
	}

	@Override
	public void onActivate() {
		super.onActivate();
		showMapItem.setKey("showMap");
		// Only the first activation starts the lookup thread. Later activations just rebuild the
		// rows from existing results.
		if (state == STATE_IDLE) {
			state = STATE_INIT;
			new Thread(this).start();
		} else {
			if (results != null)
				buildItemList();
		}
	}

	/**
	 * Liste tatsächlich aufbauen!
	 * 
	 */
	private void buildItemList() {
		// The current index is captured before rebuilding so showItems can restore the previous
		// position.
		int idx = getCurrentIndex();
		Vector tmpItems = new Vector();

		for (int i = 0; i < results.size(); i++) {
			Location2 loc = (Location2) results.elementAt(i);

			BitmapLoader icon = TalnolorUtil.getLocationIcon(talnolorContext, loc);
			if (icon.isFallback())
				icon = null;
			DeviceUtils it;
			if (searchText != null && selectMode) {
				it = new RadarItem(talnolorContext, icon, loc.getName(), true,
						255);
				((RadarItem) it).setLocation(loc);
				((RadarItem) it).setStatusVisible(true);

			} else {
				it = new DeviceUtils(talnolorContext, icon, loc.getName());

			}

			// wenn ein Score vorhanden ist, diesen in Klammern anzeigen
			if (loc.getScore() != 0)
				it.setText("[" + TextFormatter.formatPriority(talnolorContext.getContext(), loc.getScore())
						+ "]");

			it.setPriority(1);
			
			// Row backgrounds follow position: a lone result gets BUTTON, otherwise the first gets
			// TOP, the last LAST and the rest MEMBER. Example: three results give TOP, MEMBER,
			// LAST.
			if (results.size() == 1) {
				it.setIconName("TA_LIST_BUTTON");
			} else if (i == 0)
				it.setIconName("TA_LIST_TOP");
			else if (i == results.size() - 1)
				it.setIconName("TA_LIST_LAST");
			else
				it.setIconName("TA_LIST_MEMBER");
			

			it.setData(loc);
			tmpItems.addElement(it);
		}

		// The map row is inserted at index 0, ahead of all results. It uses TA_NEXT, so it does
		// not disturb the icon sequence above.
		if (!AppTools.disabled && searchText != null
				&& talnolorContext.getConfig().isMapsUsed()) {

			DeviceUtils diu1 = showMapItem;
			diu1.setTextColors(new int[]{ColorConstants.MAP_ITEM_COLOR});
			diu1.setIconName("TA_NEXT");

			if (location.getAttributeFilter() == null) {
				// nur bei nicht splittbaren haltestellen den Kartenbutton
				// anbieten.
				tmpItems.insertElementAt(diu1, 0);
			}
		}

		// The online-search row is appended last and carries key "so", which onCommand's OK branch
		// recognises.
		if (resultHandler instanceof StationSearchDialog && talnolorContext.getConfig().hasLocationServer()) {
			// nur falls Haltestellenwahldialog
			DeviceUtils diu = new DeviceUtils(talnolorContext, new BitmapLoader(
					talnolorContext.getContext(), "haf_ic_next"), ResourceStrings.getString("CMD_SEARCH_ONLINE"));
			diu.setKey("so");
			diu.setTextColors(new int[]{ColorConstants.SEARCH_ONLINE_COLOR});
			diu.setIconName("TA_NEXT");

			tmpItems.addElement(diu);
		}

		DeviceUtils[] currentItems = new DeviceUtils[tmpItems.size()];
		tmpItems.copyInto(currentItems);

		showItems(currentItems, idx);

		// After a requestShowMap the map opens as soon as the list exists, without user input.
		if (mapPending && talnolorContext.getConfig().isMapsUsed()) {
			onCommand(showMapCommand, this);
		}
	}

	public void setResults(Vector results) {
		// Null or empty vectors are ignored, so earlier results survive such a call.
		if (results != null && results.size() != 0)
			this.results = results;
	}

	public Vector getResults() {
		return results;
	}

	public void setStationNumber(int stn) {
		stationNumber = stn;
	}

	@Override
	public void run() {
		if (state == STATE_INIT) {
			askVerifyDialog = new ProgressDialogArea(talnolorContext,
					ResourceStrings.getString("LV_ASK_VERIFY"),
					this, this, STATE_VERIFY);
			state = STATE_VERIFY;

			talnolorContext.getTalnolorApp().showFragmentOnUi(askVerifyDialog);

		} else if (state == STATE_VERIFY) {
			try {
				if (askVerifyDialog.isCancelled())
					return;

				// A query built from the station number is accepted only if it yields exactly one
				// hit with the same name as location. Example: two hits, or one hit with another
				// name, reset results to null, and the general query below runs.
				if (stationNumber != -1) {
					Location2 loc = new Location2("" + stationNumber);
					results = StationLookup.requestLocations(
							talnolorContext.getContext(), askVerifyDialog.getRequest(), loc,
							searchMode, searchText, 0);
					if (askVerifyDialog.isCancelled())
						return;
					else {
						if (results != null && results.size() == 1) {
							Location2 tmp = (Location2) results.elementAt(0);
							if (!tmp.getName().equals(location.getName()))
								results = null;
						} else
							results = null;
					}
				}
				if (results == null) {
					results = StationLookup.requestLocations(talnolorContext
							.getContext(), askVerifyDialog.getRequest(), location,
							searchMode, searchText, 0);

				}

				// Each cancel check after a network call returns before any screen is shown, so a
				// cancelled dialog leaves the UI as the user left it.
				if (askVerifyDialog.isCancelled())
					return;
			} catch (TalnolorNetworkException ex) {
				if (askVerifyDialog.isCancelled())
					return;

				talnolorContext.getTalnolorApp().showFragmentOnUi(
						NetworkErrorFactory.create(talnolorContext, ex, this,
								1));

				return;
			} catch (ResponseException ex) {
				if (askVerifyDialog.isCancelled())
					return;

				// A response whose service equals MarketUpdatePrompt.noticeCode shows the update
				// prompt. Other response errors retry the plain location query once if nothing was
				// found yet.
				if (MarketUpdatePrompt.noticeCode.equals(ex.getService())) {
					MarketUpdatePrompt.show(talnolorContext, this,
							1);
					return;
				}

				try {
					if (results == null) {
						results = StationLookup.requestLocations(talnolorContext
								.getContext(), askVerifyDialog.getRequest(), location,
								searchMode, searchText, 0);
					}

					if (askVerifyDialog.isCancelled())
						return;
				} catch (TalnolorNetworkException ex2) {
					if (askVerifyDialog.isCancelled())
						return;

					talnolorContext.getTalnolorApp().showFragmentOnUi(
							NetworkErrorFactory.create(talnolorContext, ex2, this,
									1));
					return;
				} catch (ResponseException ex2) {
					if (askVerifyDialog.isCancelled())
						return;

					// A second response error ends with null results, which leads to the error
					// dialog below.
					results = null;
				}
			}

			// Exactly one hit in search mode 0 is returned immediately: the parent screen is shown
			// and the callback fires, so no list appears. Two or more hits build and push the
			// list; none shows LV_ERR_OUTPUTEMPTY.
			if (results != null && results.size() == 1 && searchMode == 0) {
				if (location != null
						&& (location.getType() == 101)) {
					Location2 tmp = (Location2) results.elementAt(0);
					tmp.setDisplayName(location.getName());
					tmp.setName(location.getDisplayName());
					tmp.setType(101);
				}

				talnolorContext.getTalnolorApp().showScreen(parentScreen, this, null, 9);
				resultHandler.onResult(
						(Location2) results.elementAt(0), resultIndex);

			} else if (results != null && results.size() > 0) {
				buildItemList();
				talnolorContext.getTalnolorApp().pushStack(this, this, title, 9);
			} else {
				talnolorContext.getTalnolorApp().showFragmentOnUi(
						new HtmlMessageDialog(talnolorContext,
								ResourceStrings.getString("CAP_ERROR"),
								ResourceStrings.getString("LV_ERR_OUTPUTEMPTY"),
								this, 1));

			}
		}
	}

	@Override
	public void onCountChanged(int count) {
		// The location is chosen the same way as for the map commands: the screen's own location
		// first, then the selected row's data.
		Location2 loc = null;
		if (location != null) {
			loc = location;
		} else {
			try {
				loc = (Location2) getSelectedItem().getData();
			} catch (Exception ex) {
				loc = null;
			}
		}
		if (loc == null && location.getX() != 0
				&& location.getY() != 0) {
			// dann Koordinaten der übergebenen Location verwenden
			loc = location;
		}
		if (loc != null) {

			if (showMapItem != null) {
				showMapItem.setKey("no select");
			}

			// With a pending map request the map is attached to parentScreen instead of this list.
			JourneyMapView mapVw = JourneyMapView.create(talnolorContext,
					mapPending ? parentScreen : this);

			// With GIS the map is given the screen's location; otherwise the first result becomes
			// the location passed to showPositions.
			if (talnolorContext.getConfig().isGisAvailable()) {
				mapVw.setLocation(location);

			} else {
				// wenigstens die erste Loc. in results
				loc = (Location2) results.elementAt(0);
			}
			// The last argument of showPositions is false only when count is 0.
			if (count == 0)
				mapVw.showPositions(this, loc, resultHandler, resultIndex, false);
			else
				mapVw.showPositions(this, loc, resultHandler, resultIndex, true);
			mapPending = false;
			talnolorContext.getTalnolorApp().pushStack(mapVw, this, title, 7);
		}
	}

	@Override
	public void onStepChanged(int msgType) {
		// 0 re-pushes this list and 1 returns to parentScreen; 1 is the code given to the error,
		// update and empty-result dialogs created in run().
		switch (msgType) {
		case 0:
			talnolorContext.getTalnolorApp().pushStack(this, this,
					title, 9);
			break;
		case 1:
			talnolorContext.getTalnolorApp().pushStack(parentScreen, parentScreen,
					title, 9);
			break;
		}
	}
}
