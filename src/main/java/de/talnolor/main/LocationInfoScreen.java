/*
 * Shows the actions available for one Location2 as a list screen and carries out the one the user
 * picks. The static start methods all end in startOrAddAlert. It either pushes a new screen or,
 * when AppTools.disabled is set, only touches the station alert. The constructor picks and orders
 * the list entries from the location type, the configuration and an optional ListDataSource row.
 * onCommand matches the selected entry by reference, and most entries go through
 * resolveStationIcon, which resolves the location and then calls onResult with an action code.
 * onResult opens the follow-up screen and may replace mLocation, which onShow, onHide and later
 * commands then use.
 */
package de.talnolor.main;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.offline.OfflinePlanManager;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.JourneyMapView;
import de.talnolor.framework.LinearLayoutCellView;
import de.talnolor.framework.NullViewFragment;
import de.talnolor.framework.ProgressDialogArea;
import de.talnolor.framework.RadarItem;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.StationAlertManager;
import de.talnolor.framework.StationAlert;
import de.talnolor.framework.StationSearchDialog;
import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;
import de.talnolor.maps.hints.NetworkMapManager;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.util.AndroidUtils;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Screen that shows information to a single location
 */
@Deprecated
public class LocationInfoScreen extends FlingHandler implements ActionListener, ResultCallback, IntChangeListener, Runnable {

    /**
     * This screen reads a chosen area as backCommand and the back key as infoCommand: FlingHandler's select and back
     * commands.
     */
    private static final ActionCommand backCommand = FlingHandler.okCommand;
    private static final ActionCommand infoCommand = FlingHandler.backCommand;

    public static TalnolorFragment currentScreen;
    /**
     * Compared by reference in onResult: when the resolved location is this same object, the
     * nearby, bike and car lists open in select mode, and the POI form is marked as started from
     * here.
     */
    public static Location2 currentLocation;

    /**
     * Uses the current stack name as title and mode 7, with no arguments text and no connection
     * row.
     */
    public static void start(AppEnvironment env, Location2 loc, TalnolorFragment returnScreen) {
        startWithTitle(env, loc, returnScreen, env.getTalnolorApp().getCurrentStackName(), 7);
    }

    /**
     * Passes arg 0, so the constructor keeps the location's own numeric id as stationId.
     */
    public static void startWithTitle(AppEnvironment env, Location2 loc, TalnolorFragment returnScreen, String title, int mode) {
        startForLocation(env, loc, null, 0, returnScreen, title, mode);
    }

    /**
     * Passes no ListDataSource and id and extras of -1, so no alert entry is ever built for
     * screens started this way.
     */
    public static void startForLocation(AppEnvironment env, Location2 loc, String arguments, int arg, TalnolorFragment returnScreen, String title, int mode) {
        startOrAddAlert(env, loc, arguments, arg, returnScreen, null, 0, -1, -1, title, mode);
    }

    /**
     * Passes the ListDataSource row (pos) and id, which the constructor needs for the alert entry
     * and for the connection-links or direct-connections entry.
     */
    public static void startForConnection(AppEnvironment env, Location2 loc, String arguments, int arg, TalnolorFragment returnScreen, ListDataSource data, int pos, int id) {
        startOrAddAlert(env, loc, arguments, arg, returnScreen, data, pos, id, -1, env.getTalnolorApp().getCurrentStackName(), 7);
    }

    public static void startOrAddAlert(AppEnvironment env, Location2 loc, String arguments, int arg, TalnolorFragment returnScreen, ListDataSource data, int pos, int id, int extras, String title, int mode) {
        // In this mode no screen is shown at all; only the alert for the given row is looked at.
        if (AppTools.disabled) {
            if (data != null) {
                // The last argument is 0 here, while the constructor and the alert entry use 10.
                StationAlert alert = new StationAlert(env, data, pos, loc, id, extras, 0);
                // Only when the manager already holds a matching alert is a second StationAlert
                // rebuilt from its alert string; otherwise nothing happens.
                if (StationAlertManager.hasAlert(env, alert)) {
                    new StationAlert(env, alert.toAlertString());
                }
            }
        } else {
            // The screen is created with all arguments and pushed with returnScreen as the place
            // that back navigation goes to.
            LocationInfoScreen screen = new LocationInfoScreen(env, loc, arguments, arg, returnScreen, data, pos, id, extras);
            env.getTalnolorApp().pushStack(screen, returnScreen, title, mode);
        }
    }

    /**
     * Used for screens opened from inside this class, which have no arguments text and no
     * connection row.
     */
    private LocationInfoScreen(AppEnvironment env, Location2 loc, TalnolorFragment returnScreen) {
        this(env, loc, null, 0, returnScreen);
    }

    /**
     * Data null, pos 0, id -1 and extras -1 mean no alert entry and no links or direct-connections
     * entry.
     */
    private LocationInfoScreen(AppEnvironment env, Location2 loc, String arguments, int arg, TalnolorFragment returnScreen) {
        this(env, loc, arguments, arg, returnScreen, null, 0, -1, -1);
    }

    /**
     * Builds every entry first, then fills a Vector in a fixed order that becomes the on-screen
     * order, styles the first and last regular entries, and hands the result to setListItems and
     * setButtons.
     */
    private LocationInfoScreen(AppEnvironment env, Location2 loc, String arguments, int arg, TalnolorFragment returnScreen, ListDataSource data, int pos, int id, int extras) {
        super(env);
        mReturnScreen = returnScreen;
        mConnectionSource = data;
        mConnectionInCircleIndex = pos;
        mConnectionId = id;
        mConnectionExtras = extras;

        // Both commands and this listener must be registered here, or onCommand never receives the
        // back key or list selections.
        addCommand(backCommand);
        addCommand(infoCommand);
        setCommandListener(this);
        // onCommand finds the chosen action by comparing the selection with these fields by
        // reference, so a field must still hold the same object that was added to the list.
        mapButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_ic_map"), ResourceStrings.get("LINFO_MAP"), ResourceStrings.get("LINFO_MAP_HELP"));
        stationDeparturesButton = new DeviceUtils(mTalnolorContext, ResourceStrings.get("ANAB_TITLE"), ResourceStrings.get("ANAB_LOC_HELP"));
        planButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_station_map"), ResourceStrings.get("LINFO_PLAN"), ResourceStrings.get("LINFO_PLAN_HELP"));
        nearbyButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_ic_nearby"), ResourceStrings.get("GPS_NEAR"), ResourceStrings.get("GPS_NEAR_HELP"));
        startButton = new DeviceUtils(mTalnolorContext, ResourceStrings.get("LINFO_START"), ResourceStrings.get("LINFO_SE_HELP"));
        destButton = new DeviceUtils(mTalnolorContext, ResourceStrings.get("LINFO_END"), ResourceStrings.get("LINFO_SE_HELP"));
        mapNearbyButton = new DeviceUtils(mTalnolorContext, ResourceStrings.get("GPS_MAP_NEAR"), ResourceStrings.get("GPS_MAP_NEAR_HELP"));
        arButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_ic_ar"), ResourceStrings.get("AR"), ResourceStrings.get("AR_HELP"));
        // Always created, but it is added to the list only when showRadar holds.
        radarItem = new RadarItem(mTalnolorContext, null, ResourceStrings.get("GPS_RADAR"), true, 255);
        mLocation = loc;
        locationService = LocationServices.getLocationService(mTalnolorContext.getContext());

        // stationId defaults to the location's numeric id, and a nonzero arg overrides it: with
        // arg 0 the numeric id stays, with arg 5 stationId becomes 5.
        stationId = mLocation.getNumericId();
        if (arg != 0) {
            stationId = arg;
        }

        // Holds the entries in display order; everything added must be a DeviceUtils, because the
        // styling loop casts each element.
        Vector items = new Vector();

        // A type-98 location gets the generic subtitle, and any other type gets "FROM" plus the
        // location's name.
        if (mLocation.getType() == 98) {
            startButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_ic_loc_start"), ResourceStrings.get("TO_CR"), ResourceStrings.get("GPS_VONPOS"));
        } else {
            startButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_ic_loc_start"), ResourceStrings.get("TO_CR"), ResourceStrings.get("FROM") + " " + mLocation.getName());
        }
        destButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_ic_loc_dest"), ResourceStrings.get("TO_CR"), ResourceStrings.get("TO") + " " + mLocation.getName());
        // Only type 1 gets the "FOR" plus name subtitle; every other type shows the generic help
        // text.
        stationDeparturesButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_station_departures"), ResourceStrings.get("ANAB_TITLE1"), mLocation.getType() == 1 ? ResourceStrings.get("FOR") + " " + mLocation.getName() : ResourceStrings.get("ANAB_HELP"));
        navButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_ic_extnav"), ResourceStrings.get("LINFO_NAVIGATION"), ResourceStrings.get("LINFO_NAVIGATION_HELP", new String[]{mLocation.getName()}));
        stationInfoButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_ic_stationinfo"), ResourceStrings.get("ST_INFO"), ResourceStrings.get("ST_INFO_HELP"));
        // alertButton exists only with a connection row, so it stays null otherwise; onCommand and
        // onShow check for null before using it.
        if (data != null) {
            StationAlert alert = new StationAlert(mTalnolorContext, data, pos, loc, id, extras, 10);
            boolean active = StationAlertManager.hasAlert(mTalnolorContext, alert);
            // Icon and title depend on whether the manager already holds the alert, and the
            // subtitle on alert.approximate; onShow recomputes icon and title each time the screen
            // appears.
            alertButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), active ? "haf_station_alert_active" : "haf_station_alert"), ResourceStrings.get(active ? "STATION_EDIT_ALERT" : "STATION_ADD_ALERT"), ResourceStrings.get(alert.approximate ? "STATION_ALERT_SUBTITLE_DEP" : "STATION_ALERT_SUBTITLE"));
        }
        favoriteButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), R.drawable.haf_ic_fav), ResourceStrings.get("ADD_LOC_FAVORITE"), ResourceStrings.get("FOR") + " " + mLocation.getName());
        removeFavoriteButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), R.drawable.haf_ic_fav_active), ResourceStrings.get("REMOVE_LOC_FAVORITE"), ResourceStrings.get("FOR") + " " + mLocation.getName());
        // This runs after the entry texts above were built, so those keep the original name. The
        // radar check, type tests and actions below use the offline location if one is found.
        if (mTalnolorContext.getConfig().isOfflineDataUsed()) {
            // The lookup uses arg, not stationId, together with the name; when arg is 0 it is
            // called with id 0.
            Location2 l = OfflinePlanManager.getLocationById(arg, mLocation.getName());
            if (l != null) {
                mLocation = l;
                mLocation.setOffline(true);
                StationHistory.saveStation(mTalnolorContext.getContext(), mLocation);
            }
        }
        // The radar needs a non-98 type and at least one nonzero coordinate: x 0 and y 5 shows it,
        // while x 0 and y 0 hides it.
        boolean showRadar = (mLocation.getType() != 98) && (mLocation.getX() != 0 || mLocation.getY() != 0);
        if (showRadar) {
            radarItem.setFormats(new String[]{" L"});
            radarItem.setLocation(mLocation);
            radarItem.setRadarEnabled(true);
            // The "no select" tag and setClickable(false) make the radar a display-only entry; its
            // explicit style also keeps the styling loop from touching it.
            radarItem.setTag("no select");
            radarItem.setClickable(false);
            radarItem.setStyle("TA_RADAR");
        }

        // The group entries get explicit styles, so the first and last styling loop, which only
        // restyles "default" entries, passes over them.
        groupMemberButton = new DeviceUtils(mTalnolorContext, null);
        groupMemberButton.setStyle("TA_GROUP_MEMBER");
        groupMemberButton.setTag("no select");
        groupMemberButton.setClickable(false);

        groupLastButton = new DeviceUtils(mTalnolorContext, null, new String[]{""}, new String[]{"R"});
        groupLastButton.setStyle("TA_GROUP_LAST");
        groupLastButton.setTag("no select");
        groupLastButton.setClickable(false);

        photoButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_ic_ar"), ResourceStrings.get("PHOTO_ITEM"));
        photoButton.setClickable(false);

        // Both branches give the screen the same single primary bottom button.
        DeviceUtils[] buttonArray;
        // Non-null arguments (onResult passes a postcode here) produce an info box with the name
        // and any phone-number entries found in the text.
        if (arguments != null) {
            hasSearchStation = true;
            buttonArray = new DeviceUtils[1];

            buttonArray[0] = new DeviceUtils(mTalnolorContext, TalnolorApp.sharedState, ResourceStrings.get("REQ_LOCAL"));
            buttonArray[0].setPrimary(true);
            buttonArray[0].setFormats(new String[]{"B"});
            Vector<DeviceUtils> hyperlinks = HtmlMessageDialog.extractPhoneNumbers(mTalnolorContext, arguments);
            DeviceUtils[] hyperlinkItems = new DeviceUtils[hyperlinks.size()];
            for (int i = 0; i < hyperlinks.size(); i++) {
                hyperlinkItems[i] = hyperlinks.elementAt(i);
                // Each entry gets the secondary info-box style.
                hyperlinkItems[i].setStyle("TA_INFOBOX_SECOND");
            }
            // Uses infoCommand as its command and, through the "info" tag set below, a selection
            // of it is handled like infoCommand in onCommand.
            LinearLayoutCellView dest = new LinearLayoutCellView(
                    mTalnolorContext,
                    new DeviceUtils[]{
                            new DeviceUtils(mTalnolorContext, null,
                                    new String[]{mLocation.getName()},
                                    new String[]{"BL"})},
                    hyperlinkItems,
                    infoCommand,
                    this);
            dest.setStyle("TA_INFOBOX");
            dest.setTag("info");
            items.addElement(dest);

            // Kept as TA_SEPARATOR when the radar follows it, and switched to TA_DIVIDER when
            // there is no radar.
            DeviceUtils separator = new DeviceUtils(mTalnolorContext, "");
            separator.setTag("no select");
            separator.setStyle("TA_SEPARATOR");
            items.addElement(separator);

            if (showRadar) {
                items.addElement(radarItem);
            } else {
                separator.setStyle("TA_DIVIDER");
            }
            // A connection row only adds an extra entry when the location is type 1.
            if (data != null && mLocation.getType() == 1) {
                String name = data.getLongNameAt(pos);
                String code = data.getCodeAt(pos);
                // Connection links need a real id (not -1), a weight of 2 at the row and the
                // connecting-journeys option; failing that, direct connections need the row's long
                // name to equal the location name and the config value "1".
                if (id != -1 && data.getWeightAt(mConnectionInCircleIndex) == 2 && env.getConfig().isConnectingJourneysShown()) {
                    connectionLinksButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_menu", "ANAB"), ResourceStrings.get("CON_LINKS"), ResourceStrings.get("FOR") + " " + data.getNormalizedText(pos));
                    items.addElement(connectionLinksButton);
                } else if (mLocation.getName().equals(name) && "1".equals(env.getConfig().get("LOCATIONINFO_SHOW_DIRECT_CONNECTIONS"))) {
                    departuresButton = new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_menu", "DIRECT_CON"), ResourceStrings.get("DIRECT_CONNECTIONS"), ResourceStrings.get("TO") + " " + code);
                    items.addElement(departuresButton);
                }
            }
        } else {
            buttonArray = new DeviceUtils[1];

            buttonArray[0] = new DeviceUtils(mTalnolorContext, TalnolorApp.sharedState, ResourceStrings.get("REQ_LOCAL"));
            buttonArray[0].setPrimary(true);
            buttonArray[0].setFormats(new String[]{"B"});

            // Selecting this box, or its chooseStationTarget command, opens StationSearchDialog in
            // onCommand. It has no "info" tag, so the info branch does not catch it.
            mChooseStationBox = new LinearLayoutCellView(mTalnolorContext,
                    new DeviceUtils[]{
                            new DeviceUtils(mTalnolorContext, null, new String[]{ResourceStrings.get("SL_CHOOSESTATION")}, new String[]{"BL"}),
                            new DeviceUtils(mTalnolorContext, new BitmapLoader(mTalnolorContext.getContext(), "haf_ic_next"), "")
                    },
                    new DeviceUtils[]{new DeviceUtils(mTalnolorContext, null, new String[]{loc.getName()}, new String[]{" L"})},
                    chooseStationTarget,
                    this
            );

            mChooseStationBox.setStyle("TA_INFOBOX");
            items.addElement(mChooseStationBox);
            if (showRadar) {
                items.addElement(radarItem);
            } else {
                // Without the radar a null-text separator with TA_SEPARATOR fills its place.
                DeviceUtils separator = new DeviceUtils(mTalnolorContext, null);
                separator.setTag("no select");
                separator.setStyle("TA_SEPARATOR");
                items.addElement(separator);
            }
        }

        // Nearby is hidden in simple mode. Otherwise it appears when nearby search is on, or when
        // RMS is offline and offline data is used.
        if (!env.getConfig().isSimpleMode()) {
            if (env.getConfig().isNearbySearchEnabled() ||
                    (SettingsScreen.isRmsOffline(env) && env.getConfig().isOfflineDataUsed())) {
                items.addElement(nearbyButton);
            }
        }
        if (env.getConfig().isMapsUsed()) {
            items.addElement(mapButton);
        }
        if (mLocation.getType() == 98) {
        }
        // Station info needs type 1, a nonzero stationId and a configured URL_STATIONINFO, which
        // is the template onCommand fills in.
        if (mLocation.getType() == 1 && stationId != 0) {
            if (env.getConfig().has("URL_STATIONINFO"))
                items.addElement(stationInfoButton);
        }

        // Start is always listed; destination is left out for type 98.
        items.addElement(startButton);
        if (mLocation.getType() != 98)
            items.addElement(destButton);

        // The alert entry needs alerts enabled, a connection row, and the row's alert (built with
        // 0 as last argument) within the lead time; with data present alertButton is non-null
        // here.
        if (env.getConfig().isStationAlertEnabled() && data != null && StationAlertManager.isWithinLeadTime(env, new StationAlert(env, data, pos, loc, id, extras, 0))) {
            items.addElement(alertButton);
        }

        // The contains check keeps station info from appearing twice in the list.
        if (env.getConfig().has("URL_STATIONINFO") && mLocation.getType() != 98 &&
                mLocation.getType() == 1 && stationId != 0 && !items.contains(stationInfoButton)) {
            items.addElement(stationInfoButton);
        }

        // The departures entry needs type 1 and either a departure-board server or offline data.
        if (mLocation.getType() == 1 &&
                (env.getConfig().hasAbfahrtstafelServer() || env.getConfig().isOfflineDataUsed())) {
            items.addElement(stationDeparturesButton);
        }
        // With a network-map tag for stationId the plan entry is always listed. Otherwise
        // JourneyMapView must accept the position of the constructor's loc argument, not of any
        // offline replacement.
        if (!NetworkMapManager.hasTag("" + stationId)) {
            if (JourneyMapView.isPositionValid(env, loc)) {
                items.addElement(planButton);
            }
        } else {
            items.addElement(planButton);
        }

        JourneyMapView.isPositionValid(env, null);
        // Both favorite entries are listed together whenever location favorites are used and the
        // type is not 98.
        if (mLocation.getType() != 98) {
            if (env.getConfig().isLocFavoritesUsed()) {
                items.addElement(removeFavoriteButton);
                items.addElement(favoriteButton);
            }
        }
        if (mLocation.getType() == 1) {
            items.addElement(groupMemberButton);
            items.addElement(groupLastButton);
            items.addElement(photoButton);
        }
        // Navigation is for non-98 locations outside simple mode. The AR entry therefore only
        // appears for type 98 or in simple mode, and only if configured.
        if (mLocation.getType() != 98 && !env.getConfig().isSimpleMode()) {
            items.addElement(navButton);
        } else if (env.getConfig().isLocationInfoArShown()) {
            items.addElement(arButton);
        }

        // style the first and the last regular entry of the list
        boolean topset = false;
        // Only enabled entries still styled "default" are touched. The first becomes TA_LIST_TOP
        // and each later one becomes TA_LIST_MEMBER, with lastIndex tracking it.
        int lastIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            DeviceUtils b = (DeviceUtils) items.elementAt(i);
            if (b.getStyle().equals("default") && b.isEnabled() && !topset) {
                b.setStyle("TA_LIST_TOP");
                topset = true;
            } else if (b.getStyle().equals("default") && b.isEnabled()) {
                b.setStyle("TA_LIST_MEMBER");
                lastIndex = i;
            }
        }
        // Example: [info box, separator, radar, nearby, map, start] makes nearby TA_LIST_TOP and
        // map a member, then start (index 5) becomes TA_LIST_LAST. With fewer than two default
        // entries lastIndex stays 0, so element 0 is restyled.
        if (items.size() == 1)
            ((DeviceUtils) items.elementAt(lastIndex)).setStyle("TA_LIST_BUTTON");
        else
            ((DeviceUtils) items.elementAt(lastIndex)).setStyle("TA_LIST_LAST");

        // The array order fixes the on-screen order built above.
        DeviceUtils[] buttons = new DeviceUtils[items.size()];
        items.copyInto(buttons);
        setListItems(buttons);
        setButtons(buttonArray);
    }

    private void refreshFavoriteButtons() {
        if (mTalnolorContext.getConfig().isLocFavoritesUsed() && mLocation.getType() != 98 && removeFavoriteButton != null &&
                favoriteButton != null) {
        }
    }

    @Override
    public void onCommand(ActionCommand conv, TalnolorFragment source) {
        // selected is the entry that setupToolbar returns, and every branch below compares it by
        // reference against the entry fields.
        DeviceUtils selected = setupToolbar();

        // && binds tighter than ||, so this is the back key, or a selection (backCommand) of the
        // entry tagged "info".
        if (conv == infoCommand || conv == backCommand && ("info").equals(selected.getTag())) {
            TalnolorFragment loc = mTalnolorContext.getTalnolorApp().getRootFragment();
            // Goes back to mReturnScreen when one is set, when the location is type 98, or in
            // disabled mode when this screen is the root fragment.
            if (mReturnScreen != null || mLocation.getType() == 98 || (AppTools.disabled && (this == loc))) {
                mTalnolorContext.getTalnolorApp().showStack(mReturnScreen, mReturnScreen, 9);
            } else {
                // Otherwise a fresh LocationInfoScreen for a new type-98 Location2 replaces this
                // one, with no return screen.
                Location2 position = new Location2();
                position.setType(98);
                LocationInfoScreen screen = new LocationInfoScreen(mTalnolorContext, position, null);
                mTalnolorContext.getTalnolorApp().showStack(screen, null, 9);
            }
        } else if ((conv == backCommand && selected == mChooseStationBox) || conv == chooseStationTarget) {
            // This screen is passed as both listener and callback with action 7, which onResult
            // handles by showing a new LocationInfoScreen for the returned location.
            StationSearchDialog dialog = new StationSearchDialog(mTalnolorContext, this, this, 7, mLocation);
            mTalnolorContext.getTalnolorApp().showStack(dialog, this, 7);
        } else if (conv == backCommand) {
            if (HtmlMessageDialog.acceptsEntry(selected)) {
            } else if (selected == startButton) {
                WebBugManager.send(WebBugType.LOCATING);
                // For a type-98 location the connection form opens directly only when the current
                // position is the configured default; otherwise the location is resolved first
                // with action 9.
                if (mLocation == null || mLocation.getType() != 98 || mTalnolorContext.getConfig().isCurrentPositionDefault()) {
                    // History needs a raw id and both coordinates nonzero, which is stricter than
                    // the radar's either-nonzero test: x 0 and y 5 is not saved.
                    if (mLocation.getRawId() != null && mLocation.getX() != 0 && mLocation.getY() != 0) {
                        StationHistory.saveStation(mTalnolorContext.getContext(), mLocation);
                    }
                    ConnectionRequestFragment pf = new ConnectionRequestFragment(mTalnolorContext);
                    ConnectionRequest request = pf.getConnectionRequest();
                    // The request's start is set to this location, and the fragment is pushed
                    // under the "connection" stack name with mode 12.
                    request.setStart(mLocation);
                    pf.setRequest(request);
                    mTalnolorContext.getTalnolorApp().pushStack(pf, null, "connection", 12);
                } else {
                    resolveStationIcon(mTalnolorContext, mLocation, 9, LocationInfoScreen.this, stationId, LocationInfoScreen.this);
                }
            } else if (selected == destButton) {
                WebBugManager.send(WebBugType.LOCATING);
                if (mLocation.getRawId() != null && mLocation.getX() != 0 && mLocation.getY() != 0) {
                    StationHistory.saveStation(mTalnolorContext.getContext(), mLocation);
                }
                ConnectionRequestFragment pf = new ConnectionRequestFragment(mTalnolorContext);
                ConnectionRequest request = pf.getConnectionRequest();
                // The start becomes a fresh type-98 location only when the current position is the
                // default; otherwise the request's own start is kept.
                if (mTalnolorContext.getConfig().isCurrentPositionDefault()) {
                    Location2 loc = new Location2();
                    loc.setType(98);
                    request.setStart(loc);
                }
                request.setDestination(mLocation);
                pf.setRequest(request);
                mTalnolorContext.getTalnolorApp().pushStack(pf, null, "connection", 12);
            } else if (selected == photoButton) {
                mTalnolorContext.getTalnolorApp().pushStack(new FeedbackScreen(mTalnolorContext, LocationInfoScreen.this, mLocation), this, null, 7);
            } else if (selected == nearbyButton) {
                WebBugManager.send(WebBugType.LOCATING);
                // Nearby, map-nearby and map differ only in the action code (1, 2, 3) that
                // onResult dispatches on after resolving.
                resolveStationIcon(mTalnolorContext, mLocation, 1, LocationInfoScreen.this, stationId, LocationInfoScreen.this);
            } else if (selected == mapNearbyButton) {
                WebBugManager.send(WebBugType.LOCATING);
                resolveStationIcon(mTalnolorContext, mLocation, 2, LocationInfoScreen.this, stationId, LocationInfoScreen.this);
            } else if (selected == mapButton) {
                WebBugManager.send(WebBugType.LOCATING);
                resolveStationIcon(mTalnolorContext, mLocation, 3, LocationInfoScreen.this, stationId, LocationInfoScreen.this);
            } else if (selected == stationDeparturesButton) {
                WebBugManager.send(WebBugType.LOCATING);
                // Only type 1 is resolved first; other types go straight to onResult with action
                // 4.
                if (mLocation.getType() == 1) {
                    resolveStationIcon(mTalnolorContext, mLocation, 4, LocationInfoScreen.this, stationId, LocationInfoScreen.this);
                } else {
                    onResult(mLocation, 4);
                }
            } else if (selected == planButton) {
                WebBugManager.send(WebBugType.LOCATING);
                // A network-map tag for stationId leads to run() directly, or to a
                // ProgressDialogArea with this as callback when there is a connection row.
                if (NetworkMapManager.hasTag("" + stationId)) {
                    if (mConnectionSource == null) {
                        run();
                    } else {
                        footprintRequest = new ProgressDialogArea(mTalnolorContext, ResourceStrings.get("FOOTP_LOAD"), this, LocationInfoScreen.this, 0);
                        mTalnolorContext.getTalnolorApp().showFragmentOnUi((NullViewFragment) footprintRequest);
                    }
                } else {
                    // hasLageplan fills floorPlanCache, which DayPlanChooser receives below, so it
                    // must run before the chooser is built.
                    if (!hasLageplan()) {
                        final JourneyMapView view = JourneyMapView.create(mTalnolorContext, this);
                        view.setLocation(mLocation);
                        // When the map bitmaps fail to load, a hint dialog is shown instead of the
                        // map.
                        boolean success = view.loadMapBitmaps();
                        if (success) {
                            view.setTitle(ResourceStrings.get("LINFO_PLAN"));
                            mTalnolorContext.getTalnolorApp().showStack(view, this, 7);
                        } else {
                            mTalnolorContext.getTalnolorApp().showFragmentOnUi(new HtmlMessageDialog(mTalnolorContext, ResourceStrings.get("CAP_HINT"), ResourceStrings.get("LAGEPLAN_NOT_AVAIL"), this, 0));
                        }
                    } else {
                        mTalnolorContext.getTalnolorApp().showStack(new DayPlanChooser(mTalnolorContext, mLocation, floorPlanCache, this), this, 7);
                    }
                }
            } else if (selected == connectionLinksButton) {
                WebBugManager.send(WebBugType.LOCATING);
                resolveStationIcon(mTalnolorContext, mLocation, 101, LocationInfoScreen.this, stationId, LocationInfoScreen.this);
            } else if (selected == departuresButton) {
                WebBugManager.send(WebBugType.LOCATING);
                resolveStationIcon(mTalnolorContext, mLocation, 100, LocationInfoScreen.this, stationId, LocationInfoScreen.this);
            } else if (selected == navButton) {
                resolveStationIcon(mTalnolorContext, mLocation, 201, LocationInfoScreen.this, stationId, LocationInfoScreen.this);
            } else if (selected == radarItem) {
            } else if (selected == favoriteButton) {
                resolveStationIcon(mTalnolorContext, mLocation, 13, LocationInfoScreen.this, stationId, LocationInfoScreen.this);
            } else if (selected == removeFavoriteButton) {
                resolveStationIcon(mTalnolorContext, mLocation, 14, LocationInfoScreen.this, stationId, LocationInfoScreen.this);
            } else if (selected == stationInfoButton) {
                // Fills the URL template: with stationId 42 and language "en", "info/{nr}/{lang}"
                // becomes "info/42/en". When no language value is configured, "{lang}" stays in
                // the URL.
                String merk = mTalnolorContext.getConfig().get("URL_STATIONINFO").replace("{nr}", stationId + "");
                String buffer = mTalnolorContext.getConfig().getStringValue(mTalnolorContext.getContext().getString(R.string.haf_config_language_key2));
                if (buffer != null) {
                    merk = merk.replace("{lang}", buffer);
                }
                AppTools.hasFeature(mTalnolorContext, merk);
            } else if ((alertButton != null) && (selected == alertButton)) {
                // Rebuilds the alert from the stored row fields with 10 as last argument; if the
                // manager already holds it, the stored version parsed from its alert string is
                // edited instead.
                StationAlert alert = new StationAlert(mTalnolorContext, mConnectionSource, mConnectionInCircleIndex, mLocation, mConnectionId, mConnectionExtras, 10);
                StationAlert active = StationAlertManager.hasAlert(mTalnolorContext, alert) ? new StationAlert(mTalnolorContext, alert.toAlertString()) : alert;
                StationAlertEditScreen editScreen = new StationAlertEditScreen(mTalnolorContext, LocationInfoScreen.this, active);
                // In disabled mode the editor is shown as a fragment on the UI; otherwise it is
                // pushed onto the stack with mode 7.
                if (AppTools.disabled) {
                    mTalnolorContext.getTalnolorApp().showFragmentOnUi(editScreen);
                } else {
                    mTalnolorContext.getTalnolorApp().showStack(editScreen, this, 7);
                }
            } else if (selected == arButton) {
                AppTools.startArActivity(mTalnolorContext, mLocation);
            } else {
                // Any other selection returns to mReturnScreen.
                mTalnolorContext.getTalnolorApp().showStack(mReturnScreen, this, 9);
            }

        } else if (conv == returnTarget) {
        }
    }

    /**
     * Resolves a location before handing it to callback.onResult with the given action.
     * Extra work happens only when the raw id is missing, or when
     * USE_PRODUCT_CLASS_AS_STATION_ICON is "ALLWAYS" and the rank is 0. The steps run in order:
     * offline lookup, then AppTools.resolveCurrentLocation, then a LocationListScreen. Each step
     * runs only if the condition still holds after the one before.
     */
    public static void resolveStationIcon(AppEnvironment env, Location2 location, final int action, final ResultCallback callback, final int stationId, TalnolorFragment sourceScreen) {
        // result is what reaches the callback: the original location unless a lookup below
        // replaces it.
        Location2 result = location;

        // Work is needed when there is no raw id, or when the product-class setting is "ALLWAYS"
        // and the rank is 0.
        if (result.getRawId() == null || ("ALLWAYS".equals(env.getConfig().get("USE_PRODUCT_CLASS_AS_STATION_ICON")) &&
                (result.getRank() == 0))) {
            if (env.getConfig().isOfflineDataUsed()) {
                // The offline lookup uses the numeric id and name, and keeps the original location
                // when nothing is found.
                Location2 offLoc = OfflinePlanManager.getLocationById(result.getNumericId(), result.getName());
                if (offLoc != null) {
                    result = offLoc;
                }
            }
            if (result.getRawId() == null || ("ALLWAYS".equals(env.getConfig().get("USE_PRODUCT_CLASS_AS_STATION_ICON")) &&
                    (result.getRank() == 0))) {
                // AppTools gets the callback and action as well. A null return ends this method
                // without calling the callback here.
                result = AppTools.resolveCurrentLocation(env, result, sourceScreen, callback, action);
                if (result == null) {
                    return;
                }
                // The third check adds a type-1 condition: a type-2 location with rank 0 and a raw
                // id skips the list, while a type-1 one with rank 0 still gets it.
                if (result.getRawId() == null || ((result.getType() == 1) &&
                        "ALLWAYS".equals(env.getConfig().get("USE_PRODUCT_CLASS_AS_STATION_ICON")) &&
                        (result.getRank() == 0))) {
                    // When the location list is disabled, the unresolved result falls through to
                    // the callback below.
                    if (env.getConfig().isLocationListEnabled()) {
                        LocationListScreen pf = new LocationListScreen(env, result, callback, action, sourceScreen);
                        // A stationId of 0 leaves the list's station number unset.
                        if (stationId != 0) {
                            pf.setStationNumber(stationId);
                        }
                        env.getTalnolorApp().showStack(pf, sourceScreen, 7);
                        return;
                    }
                }
            }
        }

        // Reached when no resolution was needed or none of the later steps took over; the callback
        // then runs synchronously.
        callback.onResult(result, action);
    }

    private boolean isPoiEnabled() {
        // POI screens need a POI1 entry in the config and an RMS that is not offline.
        return mTalnolorContext.getConfig().has("POI1") && !SettingsScreen.isRmsOffline(mTalnolorContext);
    }

    @Override
    public void onResult(Location2 loc, int action) {
        // Type-98 locations trigger a location update before any dispatch.
        if (loc.getType() == 98) {
            locationService.onLocationUpdate();
        }
        if (action == 12) {
            // The postcode becomes the arguments text, so a non-null postcode gives the new screen
            // the info-box layout.
            LocationInfoScreen nextPf = new LocationInfoScreen(mTalnolorContext, loc, loc.getPostcode(), 0, this);
            mTalnolorContext.getTalnolorApp().showStack(nextPf, this, 7);
        } else if (action == 7) {
            // Keeps the same return screen and replaces this screen with mode 9.
            LocationInfoScreen nextPf = new LocationInfoScreen(mTalnolorContext, loc, mReturnScreen);
            mTalnolorContext.getTalnolorApp().showStack(nextPf, this, 9);
        } else {
            TalnolorFragment nextPf;
            // Reference comparison: a different location object replaces mLocation unless the
            // current one is type 98, and resets dataLoaded before returnTarget is sent.
            if ((mLocation.getType() != 98) && (mLocation != loc)) {
                dataLoaded = false;
                mLocation = loc;
                onCommand(returnTarget, this);
            }
            if (action == 1) {
                if (isPoiEnabled()) {
                    PoiFormScreen poiForm = new PoiFormScreen(mTalnolorContext, LocationInfoScreen.this, this, 7, loc);
                    // The POI form is marked as started here only when loc is the same object as
                    // currentLocation.
                    poiForm.setFromStart(loc == currentLocation);
                    nextPf = poiForm;
                } else {
                    LocationListScreen ll = new LocationListScreen(mTalnolorContext, loc, this, 7, this, 2, "");
                    ll.setSelectMode(loc == currentLocation);
                    nextPf = ll;
                }
                mTalnolorContext.getTalnolorApp().showStack(nextPf, this, 7);
            } else if (action == 2) {
                if (isPoiEnabled()) {
                    PoiFormScreen poiForm = new PoiFormScreen(mTalnolorContext, LocationInfoScreen.this, this, 7, loc);
                    // The map variant differs from action 1 by markContinue on the POI form, or
                    // requestShowMap on the list.
                    poiForm.markContinue();
                    nextPf = poiForm;
                } else {
                    LocationListScreen ll = new LocationListScreen(mTalnolorContext, loc, this, 7, this, 2, "");
                    ll.requestShowMap();
                    nextPf = ll;
                }
                mTalnolorContext.getTalnolorApp().showStack(nextPf, this, 7);
            } else if (action == 10) {
                // Uses the second field of the configured bike POI triple as the list filter; the
                // car variant below does the same with POI_CAR.
                LocationListScreen ll = new LocationListScreen(mTalnolorContext, loc, this, 12, this, 4, getBikePoi(mTalnolorContext, 1));
                ll.setSelectMode(loc == currentLocation);
                mTalnolorContext.getTalnolorApp().showStack(ll, this, 7);
            } else if (action == 11) {
                LocationListScreen ll = new LocationListScreen(mTalnolorContext, loc, this, 12, this, 4, getCarPoi(mTalnolorContext, 1));
                ll.setSelectMode(loc == currentLocation);
                mTalnolorContext.getTalnolorApp().showStack(ll, this, 7);
            } else if (action == 3) {
                JourneyMapView map = JourneyMapView.create(mTalnolorContext, this);
                map.setLocation(loc);
                mTalnolorContext.getTalnolorApp().showStack(map, this, 7);
            } else if (action == 100) {
                // The destination is built from the row's code, flags and first two offsets: {3,
                // 7, 9} gives 3 and 7, while null or {3} gives 0 and 0.
                String title = ResourceStrings.get("AN_AB_ABFAHRTEN") + ": " + ResourceStrings.get("AN_AB_DIRECTION") + " " + mConnectionSource.getCodeAt(mConnectionInCircleIndex);
                DateTime date = new DateTime();
                JourneyRequest request = new JourneyRequest(loc, title, date);
                int[] offsets = mConnectionSource.getOffsets(mConnectionInCircleIndex);
                Location2 dest = new Location2(mConnectionSource.getCodeAt(mConnectionInCircleIndex),
                        mConnectionSource.getFlags(mConnectionInCircleIndex),
                        (offsets == null || offsets.length < 2) ? 0 : offsets[0],
                        (offsets == null || offsets.length < 2) ? 0 : offsets[1]
                );
                Location2[] array = new Location2[]{dest};
                request.setPossibleDestinations(array);
                request.setServerType(0);
                // Fully qualified because the imported ConnectionRequest is the search class, not
                // this requester; this screen is the callback.
                de.talnolor.main.ConnectionRequest.request(mTalnolorContext, request, this);
            } else if (action == 101) {
                // Two DateTimes are built from the row count, one with mConnectionId and one with
                // the row's type value.
                final DateTime date = DateTime.create(mConnectionSource.getCount(), mConnectionId);
                String title = ResourceStrings.get("CONNECTION_REF_TRAIN_ARR", mConnectionSource.getNormalizedText(mConnectionInCircleIndex), date.getTimeString());
                JourneyRequest request = new JourneyRequest(loc, title, date);
                final DateTime date2 = DateTime.create(mConnectionSource.getCount(), mConnectionSource.getTypeAt(mConnectionInCircleIndex));
                request.setTrainSearch(mConnectionSource.getNormalizedText(mConnectionInCircleIndex), date2, mConnectionSource.getIconId(mConnectionInCircleIndex), mConnectionSource.getFlags(mConnectionInCircleIndex));
                if (mConnectionSource instanceof TrainInfo) {
                    // Train ids are set only for a valid TrainInfo source, passed in the order
                    // hour, second, minute.
                    if (((TrainInfo) mConnectionSource).isValid()) {
                        request.setTrainIds(((TrainInfo) mConnectionSource).getHour(), ((TrainInfo) mConnectionSource).getSecond(), ((TrainInfo) mConnectionSource).getMinute(), null);
                    }
                }
                request.setServerType(0);
                de.talnolor.main.ConnectionRequest.request(mTalnolorContext, request, this);
            }

            // A separate if, not part of the chain above; action 8 matches none of the earlier
            // branches, so it runs only once.
            if (action == 8) {
                LocationListScreen ll = new LocationListScreen(mTalnolorContext, loc, this, 4, this, 2, "");
                mTalnolorContext.getTalnolorApp().showStack(ll, this, 7);
            }
            if (action != 9) {
                // 201 first brings this screen back, then opens directions to loc.
                if (action == 201) {
                    mTalnolorContext.getTalnolorApp().showStack(this, this, 9);
                    mTalnolorContext.getTalnolorApp().openDirections(null, loc, false);
                } else if (action == 13) {
                    // Adding a favorite saves to history only if no station with this name is
                    // stored yet.
                    if (!StationHistory.hasStation(mTalnolorContext.getContext(), mLocation.getName())) {
                        StationHistory.saveStation(mTalnolorContext.getContext(), mLocation);
                    }
                    refreshFavoriteButtons();
                    mTalnolorContext.getTalnolorApp().showStack(this, this, 9);
                } else if (action == 14) {
                    refreshFavoriteButtons();
                }
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Shown type-98 screens request a location update each time, because onHide stops the
        // service.
        if (mLocation.getType() == 98) {
            locationService.onLocationUpdate();
        }
        // Type 1 sends returnTarget on every show while dataLoaded is false, and onResult resets
        // it to false when the location changes.
        if (mLocation.getType() == 1 && !dataLoaded) {
            onCommand(returnTarget, this);
        }

        refreshFavoriteButtons();

        // Recomputed on each show so that returning from StationAlertEditScreen updates the icon
        // and title.
        if (alertButton != null) {
            boolean active = StationAlertManager.hasAlert(mTalnolorContext, new StationAlert(mTalnolorContext, mConnectionSource, mConnectionInCircleIndex, mLocation, mConnectionId, mConnectionExtras, 10));
            alertButton.setIcon(new BitmapLoader(mTalnolorContext.getContext(), active ? "haf_station_alert_active" : "haf_station_alert"));
            alertButton.setTitle(ResourceStrings.get(active ? "STATION_EDIT_ALERT" : "STATION_ADD_ALERT"));
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // Stops location updates whenever the screen is hidden; onShow and onResult request them
        // again for type 98.
        locationService.stop();
    }

    public boolean hasLageplan() {
        // The raw properties are loaded lazily. If loading gives null the method returns false and
        // tries again on the next call.
        if (floorPlanCache == null) {
            floorPlanCache = AndroidUtils.loadRawProperties(getResourceContext(), "haf_lageplan");
        }
        // The key is name, "_0_" and the language key: a location "Central" with language "en"
        // looks up "Central_0_en".
        return floorPlanCache != null && floorPlanCache.get(mLocation.getName() + "_" + 0 + "_"
                + ResourceStrings.get("CNF_LANG_KEY2")) != null;
    }

    @Override
    public void onStepChanged(int step) {
        // Only step 0 brings this screen back, using mode 9.
        if (step == 0) {
            mTalnolorContext.getTalnolorApp().showStack(this, this, 9);
        }
    }

    @Override
    public void run() {
    }

    public static String getCarPoi(AppEnvironment env, int i) {
        // Returns field i of the ":"-separated POI_CAR value only when it has exactly three parts:
        // "a:b:c" with i 1 gives "b", while "a:b" gives null. An i above 2 throws.
        String str = env.getConfig().get("POI_CAR");
        String[] ar = TalnolorUtil.splitOnAny(str, ":");
        if (ar.length == 3) {
            return ar[i];
        } else {
            return null;
        }
    }

    public static String getBikePoi(AppEnvironment env, int i) {
        // Same rule as getCarPoi, applied to POI_BIKE.
        String str = env.getConfig().get("POI_BIKE");
        String[] ar = TalnolorUtil.splitOnAny(str, ":");
        if (ar.length == 3) {
            return ar[i];
        } else {
            return null;
        }
    }

    private final int actionNearby = 1;
    private final int actionMap = 2;
    private final int actionStart = 1;
    private final int actionDestination = 2;
    private final int actionStationInfo = 3;
    private final int actionDeparturesPlan = 4;

    /**
     * The progress dialog shown for the plan entry when a network-map tag exists and there is a
     * connection row.
     */
    private de.talnolor.framework.ProgressDialogArea footprintRequest;

    private final int actionDialog = 7;
    private final int actionFullPlan = 8;
    private final int actionDone = 9;
    private final int actionRefresh = 10;
    private final int actionConnection = 11;
    private final int actionConnectionList = 12;
    private final int actionAddFavorite = 13;
    private final int actionRemoveFavorite = 14;

    private final int actionDepartures = 100;
    private final int actionConnectionLinks = 101;
    private final int actionNavigation = 201;

    /**
     * The screen that back navigation returns to; it may be null.
     */
    private TalnolorFragment mReturnScreen;
    /**
     * The connection row and its position, id and extras are needed for the alert,
     * connection-links and direct-connections actions and for onShow's alert refresh.
     */
    private ListDataSource mConnectionSource;
    private int mConnectionInCircleIndex;
    private int mConnectionId;
    private int mConnectionExtras;
    /**
     * Replaced in the constructor by an offline match and in onResult by a resolved location.
     */
    private Location2 mLocation;
    private LocationService locationService;

    private boolean hasSearchStation = false;
    /**
     * Starts false; onShow sends returnTarget for type 1 while it stays false.
     */
    private boolean dataLoaded;

    /**
     * The command of the choose-station box; onCommand opens the station search for it.
     */
    private ActionCommand chooseStationTarget = new ActionCommand(ResourceStrings.get(""), ActionCommand.TYPE_BACK, 4);
    /**
     * Sent internally by onResult and onShow rather than by the user.
     */
    private final ActionCommand returnTarget = new ActionCommand(ResourceStrings.get(""), ActionCommand.TYPE_OK, 7);

    /**
     * Built only when there is no arguments text, so in the info-box layout it stays null and
     * never matches a selection.
     */
    private LinearLayoutCellView mChooseStationBox = null;

    private DeviceUtils secondaryButton = null;
    private DeviceUtils mapButton;
    private DeviceUtils stationDeparturesButton;
    private DeviceUtils planButton;
    private DeviceUtils nearbyButton;
    private DeviceUtils startButton;
    private DeviceUtils destButton;
    private DeviceUtils mapNearbyButton;
    private DeviceUtils arButton;
    /**
     * Both stay null unless the constructor's connection-row conditions create one of them.
     */
    private DeviceUtils departuresButton = null;
    private DeviceUtils connectionLinksButton = null;
    private DeviceUtils navButton;
    private DeviceUtils stationInfoButton;
    private DeviceUtils alertButton;
    private RadarItem radarItem;
    private DeviceUtils favoriteButton;
    private DeviceUtils removeFavoriteButton;
    private DeviceUtils groupMemberButton;
    private DeviceUtils groupLastButton;
    private DeviceUtils photoButton;
    /**
     * The location's numeric id, or the nonzero arg given to the constructor; used for the
     * station-info URL, the network-map tag and the location list.
     */
    private int stationId;

    /**
     * Filled by hasLageplan and passed to DayPlanChooser.
     */
    private Hashtable floorPlanCache = null;
}
