/*
 * A screen of actions for one location, built once in the constructor as a styled list of rows
 * chosen from config flags, the location's type, its coordinates and an optional connection leg.
 * The static show methods funnel into showWithStations, which pushes the screen onto the app
 * stack. Picking a row goes to onCommand, which either opens another screen directly or hands the
 * location to showLocation with a selection code. showLocation resolves a location that lacks an
 * id and then calls onResult, which uses that code to choose the next screen. onShow and onHide
 * start and stop location updates and refresh the favorite and alert rows, so their state is
 * always worked out again when the screen comes back.
 */
package de.talnolor.ui.locationinfo;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Location2;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.offline.OfflinePlanManager;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.stationtable.RequestData;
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
import de.talnolor.framework.StationAlert;
import de.talnolor.framework.StationAlertManager;
import de.talnolor.framework.StationSearchDialog;
import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;
import de.talnolor.main.DayPlanChooser;
import de.talnolor.main.FeedbackScreen;
import de.talnolor.main.TalnolorApp;
import de.talnolor.main.IntChangeListener;
import de.talnolor.main.LocationListScreen;
import de.talnolor.main.PoiFormScreen;
import de.talnolor.main.SettingsScreen;
import de.talnolor.main.StationAlertEditScreen;
import de.talnolor.main.StationHistory;
import de.talnolor.maps.hints.NetworkMapManager;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.stationtable.overview.StationTableRequestScreen;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.StringCodec;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

import java.util.Hashtable;
import java.util.Vector;

@Deprecated
public class LocationInfoScreen extends FlingHandler implements ActionListener, ResultCallback, IntChangeListener, Runnable {
    /**
     * Public and static, so it is shared by every instance; onResult compares it by identity with
     * the location it receives to decide the select mode of the POI and list screens it opens.
     */
    public static Location2 sharedLocation = null;
    private DeviceUtils mapItemUnused = null;
    private DeviceUtils directConnectionsItem = null;
    private DeviceUtils connectionLinksItem = null;
    /**
     * Filled lazily by hasLageplan from the raw properties resource and then handed to
     * DayPlanChooser, so hasLageplan has to run before that chooser is built.
     */
    private Hashtable lageplanCache = null;
    private final int ACTION_NEARBY_STATIONS = 1;
    private final int ACTION_MAP_NEARBY = 2;
    private final int ACTION_SHOW_PLAN_TYPE = 1;
    private final int ACTION_SHOW_PLAN_ALT = 2;
    private final int ACTION_MAP_VIEW = 3;
    private final int ACTION_DEPARTURES = 4;
    private final int ACTION_DEFAULT = 7;
    private final int ACTION_DETAILS = 8;
    private final int ACTION_ALT_DETAILS = 9;
    private final int ACTION_POI_ONE = 10;
    private final int ACTION_POI_TWO = 11;
    private final int ACTION_DEPARTURE_SEARCH = 12;
    private final int ACTION_ARRIVAL_SEARCH = 13;
    private final int ACTION_FAVORITE_ADD = 14;
    private final int ACTION_GROUP_ONE = 100;
    private final int ACTION_GROUP_TWO = 101;
    private final int ACTION_ALERT = 201;
    private boolean hasRequestString = false;
    private ActionCommand leftTitle = new ActionCommand(ResourceStrings.get(""), ActionCommand.TYPE_BACK, 4);
    private final ActionCommand rightTitle = new ActionCommand(ResourceStrings.get(""), ActionCommand.TYPE_OK, 7);
    private DeviceUtils chooseStationBox = null;
    private Connection alertStation = null;
    /**
     * Index of the leg in alertStation that this screen refers to; it stays -1 when no connection
     * is given, and every use of it is guarded by a non-null alertStation or stationAlertItem.
     */
    private int stationIndex = -1;
    private TalnolorFragment parentScreen;
    private int originX;
    private int originY;
    private DeviceUtils mapItem;
    private DeviceUtils departuresItem;
    private DeviceUtils planItem;
    private DeviceUtils nearbyItem;
    private DeviceUtils startItem;
    private DeviceUtils destItem;
    private DeviceUtils mapNearItem;
    private DeviceUtils arItem;
    private RadarItem radarItem;
    private Location2 location;
    private LocationService timeTracker;
    /**
     * Station number used for network-map tags, station-info URLs and location lists; it comes
     * from the location's numeric id unless the caller passes a non-zero override.
     */
    private int stationNumber;
    private DeviceUtils navigationItem;
    private DeviceUtils stationInfoItem;
    private DeviceUtils stationAlertItem;
    private DeviceUtils addFavoriteItem;
    private DeviceUtils removeFavoriteItem;
    private DeviceUtils groupMemberItem;
    private DeviceUtils groupLastItem;
    private DeviceUtils photoItem;
    private ProgressDialogArea footprintTask;
    /**
     * Only onResult writes it, setting it to false, and onShow reads it before firing the right
     * title command for type-1 locations.
     */
    private boolean needsRefresh;

    /**
     * Shortcut that takes its headline from the current stack name and passes 7 as nextPlace, with
     * no title info and no connection leg.
     */
    public static void show(AppEnvironment talnolorAppEnv, Location2 location, TalnolorFragment previousScreen) {
        showForLocation(talnolorAppEnv, location, previousScreen, talnolorAppEnv.getTalnolorApp().getCurrentStackName(), 7);
    }

    public static void showForLocation(AppEnvironment talnolorAppEnv, Location2 location, TalnolorFragment screenID, String headline, int nextPlace) {
        showWithTitle(talnolorAppEnv, location, null, 0, screenID, headline, nextPlace);
    }

    /**
     * With titleInfo null the constructor builds the choose-station layout; with a string it
     * builds the info-box layout, which has phone-number rows taken from that text.
     */
    public static void showWithTitle(AppEnvironment talnolorAppEnv, Location2 loc, String titleInfo, int stationNumber, TalnolorFragment previousScreen, String headline, int nextPlace) {
        showWithStations(talnolorAppEnv, loc, titleInfo, stationNumber, previousScreen, null, -1, -1, -1, headline, nextPlace);
    }

    /**
     * When AndroidUtils.debugEnabled is set, no screen is pushed: only the alert lookup runs, and
     * only for a leg that is a Journey. Otherwise a new instance is pushed with the given headline
     * and nextPlace.
     */
    public static void showWithStations(AppEnvironment talnolorAppEnv, Location2 loc, String titleInfo, int stationNumber, TalnolorFragment previousScreen, Connection alertStation, int stationIndex, int originX, int originY, String headline, int nextPlace) {
        if (AndroidUtils.debugEnabled) {
            if (alertStation != null && alertStation.getLeg(stationIndex) instanceof Journey) {
                StationAlert newAlert = new StationAlert(talnolorAppEnv, (Journey) alertStation.getLeg(stationIndex), loc, originX, originY, 0);
                if (StationAlertManager.hasAlert(talnolorAppEnv, newAlert)) {
                    new StationAlert(talnolorAppEnv, newAlert.toAlertString());
                }
            }
        } else {
            talnolorAppEnv.getTalnolorApp().pushStack(new LocationInfoScreen(talnolorAppEnv, loc, titleInfo, stationNumber, previousScreen, alertStation, stationIndex, originX, originY), previousScreen, headline, nextPlace);
        }
    }

    /**
     * Builds the screen without pushing it, so the caller is the one who shows it.
     */
    public static LocationInfoScreen create(AppEnvironment talnolorAppEnv, Location2 location, TalnolorFragment parent) {
        return new LocationInfoScreen(talnolorAppEnv, location, parent);
    }

    /**
     * Order matters here: items are built first, the location may be swapped for its offline copy,
     * the rows are picked into a Vector, then styled by position, and only then handed to setItems
     * and setFooterItems.
     */
    private LocationInfoScreen(AppEnvironment talnolorAppEnv, Location2 loc, String titleInfo, int stationNumber, TalnolorFragment previousScreen, Connection alertStation, int stationIndex, int originX, int originY) {
        super(talnolorAppEnv);
        this.alertStation = null;
        this.stationIndex = -1;
        this.parentScreen = previousScreen;
        this.alertStation = alertStation;
        this.stationIndex = stationIndex;
        this.originX = originX;
        this.originY = originY;
        addCommand(okCommand);
        addCommand(backCommand);
        setCommandListener((ActionListener) this);
        this.mapItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_ic_map"), ResourceStrings.get("LINFO_MAP"), ResourceStrings.get("LINFO_MAP_HELP"));
        this.departuresItem = new DeviceUtils(appEnv, ResourceStrings.get("ANAB_TITLE"), ResourceStrings.get("ANAB_LOC_HELP"));
        this.planItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_station_map"), ResourceStrings.get("LINFO_PLAN"), ResourceStrings.get("LINFO_PLAN_HELP"));
        this.nearbyItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_ic_nearby"), ResourceStrings.get("GPS_NEAR"), ResourceStrings.get("GPS_NEAR_HELP"));
        this.startItem = new DeviceUtils(appEnv, ResourceStrings.get("LINFO_START"), ResourceStrings.get("LINFO_SE_HELP"));
        this.destItem = new DeviceUtils(appEnv, ResourceStrings.get("LINFO_END"), ResourceStrings.get("LINFO_SE_HELP"));
        this.mapNearItem = new DeviceUtils(appEnv, ResourceStrings.get("GPS_MAP_NEAR"), ResourceStrings.get("GPS_MAP_NEAR_HELP"));
        this.arItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_ic_ar"), ResourceStrings.get("AR"), ResourceStrings.get("AR_HELP"));
        this.radarItem = new RadarItem(appEnv, null, ResourceStrings.get("GPS_RADAR"), true, 255);
        this.location = loc;
        this.timeTracker = LocationServices.getInstance(appEnv.getContext());
        // For example, a location whose numeric id is 0, opened with stationNumber 123, ends up
        // with 123; a non-zero id is kept only when the argument is 0.
        this.stationNumber = this.location.getNumericId();
        if (stationNumber != 0) {
            this.stationNumber = stationNumber;
        }
        Vector rows = new Vector();
        // These replace the start, destination and departures items created just above with
        // versions that carry icons and the location name; a type-98 location gets a fixed
        // subtitle instead of its name in the start row.
        if (this.location.getType() == 98) {
            this.startItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_ic_loc_start"), ResourceStrings.get("TO_CR"), ResourceStrings.get("GPS_VONPOS"));
        } else {
            this.startItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_ic_loc_start"), ResourceStrings.get("TO_CR"), ResourceStrings.get("FROM") + " " + this.location.getName());
        }
        this.destItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_ic_loc_dest"), ResourceStrings.get("TO_CR"), ResourceStrings.get("TO") + " " + this.location.getName());
        this.departuresItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_station_departures"), ResourceStrings.get("ANAB_TITLE1"), this.location.getType() == 1 ? ResourceStrings.get("FOR") + " " + this.location.getName() : ResourceStrings.get("ANAB_HELP"));
        this.navigationItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_ic_extnav"), ResourceStrings.get("LINFO_NAVIGATION"), ResourceStrings.get("LINFO_NAVIGATION_HELP", new String[]{this.location.getName()}));
        this.stationInfoItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_ic_stationinfo"), ResourceStrings.get("ST_INFO"), ResourceStrings.get("ST_INFO_HELP"));
        // The alert row exists only when a connection leg is given and that leg is a Journey; the
        // later cast to Journey in the row selection and in onShow relies on this.
        if (alertStation != null && (alertStation.getLeg(stationIndex) instanceof Journey)) {
            StationAlert alert = new StationAlert(appEnv, (Journey) alertStation.getLeg(stationIndex), loc, originX, originY, 10);
            boolean alarm = StationAlertManager.hasAlert(appEnv, alert);
            this.stationAlertItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), alarm ? "haf_station_alert_active" : "haf_station_alert"), ResourceStrings.get(alarm ? "STATION_EDIT_ALERT" : "STATION_ADD_ALERT"), ResourceStrings.get(alert.approximate ? "STATION_ALERT_SUBTITLE_DEP" : "STATION_ALERT_SUBTITLE"));
        }
        // Both favorite rows are built and added, and updateFavoriteButtons later hides whichever
        // one does not match the stored favorite state.
        this.addFavoriteItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), R.drawable.haf_ic_fav), ResourceStrings.get("ADD_LOC_FAVORITE"), ResourceStrings.get("FOR") + " " + this.location.getName());
        this.removeFavoriteItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), R.drawable.haf_ic_fav_active), ResourceStrings.get("REMOVE_LOC_FAVORITE"), ResourceStrings.get("FOR") + " " + this.location.getName());
        boolean hasRadarItem = false;
        // With offline data on, a matching offline location replaces the given one, is marked
        // virtual and is saved to the station history, so every row added after this point uses
        // the offline copy.
        if (appEnv.getConfig().isOfflineDataUsed()) {
            Location2 offlineLocation = OfflinePlanManager.getLocationById(this.stationNumber, this.location.getName());
            if (offlineLocation != null) {
                this.location = offlineLocation;
                this.location.setVirtual(true);
                StationHistory.saveStation(appEnv.getContext(), this.location);
            }
        }
        // The radar row is used unless the location is type 98 or both coordinates are 0; a
        // location at x=0, y=5 still gets one.
        if (!(this.location.getType() == 98 || (this.location.getX() == 0 && this.location.getY() == 0))) {
            hasRadarItem = true;
        }
        if (hasRadarItem) {
            this.radarItem.setLabels(new String[]{" L"});
            this.radarItem.setLocation(this.location);
            this.radarItem.setStatusVisible(true);
            this.radarItem.setTag("no select");
            this.radarItem.setArrowEnabled(false);
            this.radarItem.setStyle("TA_RADAR");
        }
        // These group and photo rows start hidden and tagged "no select", so they take up a place
        // in the list without being offered for selection.
        this.groupMemberItem = new DeviceUtils(appEnv, null);
        this.groupMemberItem.setStyle("TA_GROUP_MEMBER");
        this.groupMemberItem.setTag("no select");
        this.groupMemberItem.setVisible(false);
        this.groupLastItem = new DeviceUtils(appEnv, null, new String[]{""}, new String[]{"R"});
        this.groupLastItem.setStyle("TA_GROUP_LAST");
        this.groupLastItem.setTag("no select");
        this.groupLastItem.setVisible(false);
        this.photoItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_ic_ar"), ResourceStrings.get("PHOTO_ITEM"));
        this.photoItem.setVisible(false);
        DeviceUtils[] footer;
        LinearLayoutCellView box;
        Vector<DeviceUtils> phones;
        DeviceUtils[] phoneArray;
        DeviceUtils sep;
        DeviceUtils[] deviceUtilsArr;
        // A non-null titleInfo gives an info box that names the location and lists phone rows
        // taken from titleInfo; its tag "info" makes onCommand treat OK on it like Back.
        if (titleInfo != null) {
            this.hasRequestString = true;
            footer = new DeviceUtils[]{new DeviceUtils(appEnv, TalnolorApp.sharedState, ResourceStrings.get("REQ_LOCAL"))};
            footer[0].setPrimary(true);
            footer[0].setLabels(new String[]{"B"});
            phones = HtmlMessageDialog.extractPhoneNumbers(appEnv, titleInfo);
            phoneArray = new DeviceUtils[phones.size()];
            int i = 0;
            while (i < phones.size()) {
                phoneArray[i] = phones.elementAt(i);
                phoneArray[i].setStyle("TA_INFOBOX_SECOND");
                i++;
            }
            box = new LinearLayoutCellView(appEnv, new DeviceUtils[]{new DeviceUtils(appEnv, null, new String[]{this.location.getName()}, new String[]{"BL"})}, phoneArray, backCommand, (ActionListener) this);
            box.setStyle("TA_INFOBOX");
            box.setTag("info");
            rows.addElement(box);
            // The separator keeps TA_SEPARATOR when the radar row follows it and is restyled to
            // TA_DIVIDER when no radar row is shown.
            sep = new DeviceUtils(appEnv, "");
            sep.setTag("no select");
            sep.setStyle("TA_SEPARATOR");
            rows.addElement(sep);
            if (hasRadarItem) {
                rows.addElement(this.radarItem);
            } else {
                sep.setStyle("TA_DIVIDER");
            }
            // For a type-1 location with a connection leg, at most one extra row is added:
            // connecting journeys when originX is set, the leg is a Journey and the config shows
            // them; otherwise direct connections, but only when this location is the leg's
            // departure and LOCATIONINFO_SHOW_DIRECT_CONNECTIONS is "1".
            if (alertStation != null && this.location.getType() == 1) {
                String startName = alertStation.getLeg(stationIndex).getDeparture().getLocation().getName();
                String endName = alertStation.getLeg(stationIndex).getDestination().getLocation().getName();
                if (originX != -1 && (alertStation.getLeg(stationIndex) instanceof Journey) && appEnv.getConfig().isConnectingJourneysShown()) {
                    this.connectionLinksItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_menu", "ANAB"), ResourceStrings.get("CON_LINKS"), ResourceStrings.get("FOR") + " " + alertStation.getLeg(stationIndex).getLabel());
                    rows.addElement(this.connectionLinksItem);
                } else if (this.location.getName().equals(startName) && "1".equals(appEnv.getConfig().getConfigValue("LOCATIONINFO_SHOW_DIRECT_CONNECTIONS"))) {
                    this.directConnectionsItem = new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_menu", "DIRECT_CON"), ResourceStrings.get("DIRECT_CONNECTIONS"), ResourceStrings.get("TO") + " " + endName);
                    rows.addElement(this.directConnectionsItem);
                }
            }
        } else {
            deviceUtilsArr = new DeviceUtils[]{new DeviceUtils(appEnv, TalnolorApp.sharedState, ResourceStrings.get("REQ_LOCAL"))};
            footer = deviceUtilsArr;
            footer[0].setPrimary(true);
            footer[0].setLabels(new String[]{"B"});
            // Without title info the top box invites the user to pick another station; OK on it,
            // or its leftTitle command, opens StationSearchDialog in onCommand.
            this.chooseStationBox = new LinearLayoutCellView(appEnv, new DeviceUtils[]{new DeviceUtils(appEnv, null, new String[]{ResourceStrings.get("SL_CHOOSESTATION")}, new String[]{"BL"}), new DeviceUtils(appEnv, new BitmapLoader(appEnv.getContext(), "haf_ic_next"), "")}, new DeviceUtils[]{new DeviceUtils(appEnv, null, new String[]{loc.getName()}, new String[]{" L"})}, this.leftTitle, (ActionListener) this);
            this.chooseStationBox.setStyle("TA_INFOBOX");
            rows.addElement(this.chooseStationBox);
            if (hasRadarItem) {
                rows.addElement(this.radarItem);
            } else {
                sep = new DeviceUtils(appEnv, null);
                sep.setTag("no select");
                sep.setStyle("TA_SEPARATOR");
                rows.addElement(sep);
            }
        }
        // The nearby row needs full mode, and either nearby search or offline storage together
        // with offline data.
        if (!appEnv.getConfig().isSimpleMode() && (appEnv.getConfig().isNearbySearchEnabled() || (SettingsScreen.isRmsOffline(appEnv) && appEnv.getConfig().isOfflineDataUsed()))) {
            rows.addElement(this.nearbyItem);
        }
        if (appEnv.getConfig().isMapsUsed()) {
            rows.addElement(this.mapItem);
        }
        if (this.location.getType() == 98) {
        }
        // Station info needs a type-1 location, a non-zero station number and a URL_STATIONINFO
        // template to fill.
        if (this.location.getType() == 1 && this.stationNumber != 0 && appEnv.getConfig().hasKey("URL_STATIONINFO")) {
            rows.addElement(this.stationInfoItem);
        }
        rows.addElement(this.startItem);
        if (this.location.getType() != 98) {
            rows.addElement(this.destItem);
        }
        // The alert row is added only while the alert lies within the lead time; since
        // stationAlertItem is non-null, alertStation is set and the leg is a Journey, so the cast
        // holds.
        if (appEnv.getConfig().isStationAlertEnabled() && this.stationAlertItem != null && StationAlertManager.isWithinLeadTime(appEnv, new StationAlert(appEnv, (Journey) alertStation.getLeg(stationIndex), loc, originX, originY, 0))) {
            rows.addElement(this.stationAlertItem);
        }
        // The contains check keeps the station-info row from being added a second time.
        if (appEnv.getConfig().hasKey("URL_STATIONINFO") && this.location.getType() != 98 && this.location.getType() == 1 && this.stationNumber != 0 && !rows.contains(this.stationInfoItem)) {
            rows.addElement(this.stationInfoItem);
        }
        if (this.location.getType() == 1 && (appEnv.getConfig().hasAbfahrtstafelServer() || appEnv.getConfig().isOfflineDataUsed())) {
            rows.addElement(this.departuresItem);
        }
        // The plan row appears when the network map has a tag equal to the station number in
        // decimal, for example "123", or else when the map view accepts the position of the
        // location that was passed in.
        if (NetworkMapManager.hasTag("" + this.stationNumber)) {
            rows.addElement(this.planItem);
        } else if (JourneyMapView.isPositionValid(appEnv, loc)) {
            rows.addElement(this.planItem);
        }
        JourneyMapView.isPositionValid(appEnv, (Location2) null);
        if (this.location.getType() != 98 && appEnv.getConfig().isLocFavoritesUsed()) {
            rows.addElement(this.removeFavoriteItem);
            rows.addElement(this.addFavoriteItem);
        }
        if (this.location.getType() == 1) {
            rows.addElement(this.groupMemberItem);
            rows.addElement(this.groupLastItem);
            rows.addElement(this.photoItem);
        }
        // Outside simple mode, a location other than type 98 gets the navigation row; in any other
        // case the AR row is added only when the config shows it.
        if (this.location.getType() != 98 && !appEnv.getConfig().isSimpleMode()) {
            rows.addElement(this.navigationItem);
        } else if (appEnv.getConfig().isLocationInfoArShown()) {
            rows.addElement(this.arItem);
        }
        // The first selectable default row becomes the list top, the last one the list end.
        boolean first = true;
        // Stays 0 unless a second selectable default row is found, and then holds the index of the
        // last such row.
        int last = 0;
        for (int i = 0; i < rows.size(); i++) {
            DeviceUtils item = (DeviceUtils) rows.elementAt(i);
            if (item.getStyle().equals("default") && item.isSelectable() && first) {
                item.setStyle("TA_LIST_TOP");
                first = false;
            } else if (item.getStyle().equals("default") && item.isSelectable()) {
                item.setStyle("TA_LIST_MEMBER");
                last = i;
            }
        }
        // Example: rows infobox, radar, nearby, map, start, all but the first two still "default",
        // give nearby TA_LIST_TOP, map TA_LIST_MEMBER and start TA_LIST_LAST, since last ends at
        // index 4.
        if (rows.size() == 1) {
            ((DeviceUtils) rows.elementAt(last)).setStyle("TA_LIST_BUTTON");
        } else {
            ((DeviceUtils) rows.elementAt(last)).setStyle("TA_LIST_LAST");
        }
        deviceUtilsArr = new DeviceUtils[rows.size()];
        rows.copyInto(deviceUtilsArr);
        setItems(deviceUtilsArr);
        setFooterItems(footer);
    }

    private LocationInfoScreen(AppEnvironment talnolorAppEnv, Location2 location, TalnolorFragment parent) {
        // Delegates with no title info and station number 0, so the numeric id of the location is
        // used and the choose-station layout is built.
        this(talnolorAppEnv, location, null, 0, parent);
    }

    private LocationInfoScreen(AppEnvironment talnolorAppEnv, Location2 loc, String titleInfo, int stationNumber, TalnolorFragment parent) {
        this(talnolorAppEnv, loc, titleInfo, stationNumber, parent, null, -1, -1, -1);
    }

    /**
     * Shows exactly one of the two favorite rows, going by the stored favorite state; it does
     * nothing when favorites are off, for type-98 locations, or if either row is missing.
     */
    private void updateFavoriteButtons() {
        if (appEnv.getConfig().isLocFavoritesUsed() && this.location.getType() != 98 && this.removeFavoriteItem != null && this.addFavoriteItem != null) {
            boolean isFavorite = FavoriteManager.isStationFavorite(appEnv.getContext(), this.location);
            this.removeFavoriteItem.setVisible(isFavorite);
            this.addFavoriteItem.setVisible(!isFavorite);
        }
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment returningFromScreen) {
        DeviceUtils selected = getSelectedItem();
        // Back, and OK on the "info" box, both leave the screen: to the parent when there is one,
        // when the location is type 98, or in debug mode when this is the root; otherwise to a new
        // screen for a blank type-98 location.
        if (command == backCommand || (command == okCommand && selected.getTag() != null && selected.getTag().equals("info"))) {
            TalnolorFragment currentScreen = appEnv.getTalnolorApp().getRootFragment();
            if (parentScreen != null || location.getType() == 98 || (AndroidUtils.debugEnabled && this == currentScreen)) {
                appEnv.getTalnolorApp().showStack(parentScreen, parentScreen, 9);
            } else {
                Location2 target = new Location2();
                target.setType(98);
                appEnv.getTalnolorApp().showStack(new LocationInfoScreen(appEnv, target, null), null, 9);
            }
        } else if ((command == okCommand && selected == chooseStationBox) || command == leftTitle) {
            StationSearchDialog stationSearchDialog = new StationSearchDialog(appEnv, this, this, 7, location);
            appEnv.getTalnolorApp().showStack(stationSearchDialog, this, 7);
        } else if (command == okCommand) {
            // Entries that HtmlMessageDialog accepts, such as the phone rows, are left to it; all
            // other rows are dispatched below by identity.
            if (!HtmlMessageDialog.acceptsEntry(selected)) {
                // Start row: when the location is not type 98 or the config uses the current
                // position as default, a connection request is opened with this location as start;
                // otherwise it goes through showLocation with selection 9, which opens a list
                // whose pick becomes the start.
                if (selected == startItem) {
                    WebBugManager.send(WebBugType.LOCATING);
                    if (location == null || location.getType() != 98 || appEnv.getConfig().isCurrentPositionDefault()) {
                        // The location is saved to the history only when it has a raw id and both
                        // coordinates are non-zero; a location with x=0 is not saved.
                        if (!(location.getRawId() == null || location.getX() == 0 || location.getY() == 0)) {
                            StationHistory.saveStation(appEnv.getContext(), location);
                        }
                        ConnectionRequestFragment fragment = new ConnectionRequestFragment(appEnv);
                        ConnectionRequest request = fragment.getConnectionRequest();
                        request.setStart(location);
                        fragment.setRequest(request);
                        appEnv.getTalnolorApp().pushStack(fragment, (TalnolorFragment) null, "connection", 12);
                        return;
                    }
                    showLocation(appEnv, location, 9, this, stationNumber, this);
                } else if (selected == destItem) {
                    WebBugManager.send(WebBugType.LOCATING);
                    if (!(location.getRawId() == null || location.getX() == 0 || location.getY() == 0)) {
                        StationHistory.saveStation(appEnv.getContext(), location);
                    }
                    ConnectionRequestFragment requestFragment = new ConnectionRequestFragment(appEnv);
                    ConnectionRequest connectionRequest = requestFragment.getConnectionRequest();
                    // When the current position is the default, a new type-98 location named
                    // LOC_CURRENT becomes the start, and this location becomes the target.
                    if (appEnv.getConfig().isCurrentPositionDefault()) {
                        Location2 currentLocation = new Location2(ResourceStrings.get("LOC_CURRENT"));
                        currentLocation.setType(98);
                        connectionRequest.setStart(currentLocation);
                    }
                    connectionRequest.setTarget(location);
                    requestFragment.setRequest(connectionRequest);
                    appEnv.getTalnolorApp().pushStack(requestFragment, (TalnolorFragment) null, "connection", 12);
                } else if (selected == photoItem) {
                    appEnv.getTalnolorApp().pushStack(new FeedbackScreen(appEnv, this, location), this, (String) null, 7);
                } else if (selected == nearbyItem) {
                    WebBugManager.send(WebBugType.LOCATING);
                    showLocation(appEnv, location, 1, this, stationNumber, this);
                } else if (selected == mapNearItem) {
                    WebBugManager.send(WebBugType.LOCATING);
                    showLocation(appEnv, location, 2, this, stationNumber, this);
                } else if (selected == mapItem) {
                    WebBugManager.send(WebBugType.LOCATING);
                    showLocation(appEnv, location, 3, this, stationNumber, this);
                } else if (selected == departuresItem) {
                    WebBugManager.send(WebBugType.LOCATING);
                    // Type-1 locations are resolved first by showLocation; all others go straight
                    // to onResult with selection 4, which then opens a station table request
                    // without prefilled data.
                    if (location.getType() == 1) {
                        showLocation(appEnv, location, 4, this, stationNumber, this);
                    } else {
                        onResult(location, 4);
                    }
                } else if (selected == planItem) {
                    WebBugManager.send(WebBugType.LOCATING);
                    // Plans come from one of three sources, tried in order: the network-map tag,
                    // then the map bitmaps when no lageplan entry exists, then the DayPlanChooser
                    // using the cache that hasLageplan has just loaded.
                    if (NetworkMapManager.hasTag("" + this.stationNumber)) {
                        if (this.alertStation == null) {
                            run();
                        } else {
                            // With a connection leg the work runs behind a progress dialog built
                            // with this screen, which is also the Runnable, and is shown on the
                            // UI.
                            this.footprintTask = new ProgressDialogArea(this.appEnv, ResourceStrings.get("FOOTP_LOAD"), this, this, 0);
                            this.appEnv.getTalnolorApp().showFragmentOnUi((NullViewFragment) this.footprintTask);
                        }
                    } else if (!hasLageplan()) {
                        JourneyMapView map = JourneyMapView.create(appEnv, (TalnolorFragment) this);
                        map.setLocation(location);
                        // When the map bitmaps fail to load, a hint dialog is shown instead of the
                        // map.
                        if (map.loadMapBitmaps()) {
                            map.setTitle(ResourceStrings.get("LINFO_PLAN"));
                            appEnv.getTalnolorApp().showStack(map, this, 7);
                        } else {
                            appEnv.getTalnolorApp().showFragmentOnUi(new HtmlMessageDialog(appEnv, ResourceStrings.get("CAP_HINT"), ResourceStrings.get("LAGEPLAN_NOT_AVAIL"), this, 0));
                        }
                    } else {
                        appEnv.getTalnolorApp().showStack(new DayPlanChooser(appEnv, location, lageplanCache, this), (TalnolorFragment) this, 7);
                    }
                } else if (selected == connectionLinksItem) {
                    WebBugManager.send(WebBugType.LOCATING);
                    showLocation(appEnv, location, 101, this, stationNumber, this);
                } else if (selected == directConnectionsItem) {
                    WebBugManager.send(WebBugType.LOCATING);
                    showLocation(appEnv, location, 100, this, stationNumber, this);
                } else if (selected == navigationItem) {
                    showLocation(appEnv, location, 201, this, stationNumber, this);
                } else if (selected == radarItem) {
                } else {
                    // Favorite changes go through showLocation with selections 13 and 14, so a
                    // location without a raw id is resolved before onResult stores the change.
                    if (selected == addFavoriteItem) {
                        showLocation(appEnv, location, 13, this, stationNumber, this);
                    } else if (selected == removeFavoriteItem) {
                        showLocation(appEnv, location, 14, this, stationNumber, this);
                    } else if (selected == stationInfoItem) {
                        // The template's {nr} is replaced by the station number, for example 123,
                        // and {lang} only when a language value is configured; any other
                        // placeholder stays as it is.
                        String infoTemplate = appEnv.getConfig().getConfigValue("URL_STATIONINFO");
                        String sNum = "" + this.stationNumber;
                        String url = infoTemplate.replace("{nr}", sNum);
                        String lang = appEnv.getConfig().getStringValue(appEnv.getContext().getString(R.string.haf_config_language_key2));
                        if (lang != null) {
                            url = url.replace("{lang}", lang);
                        }
                        AppTools.hasFeature(appEnv, url);
                    } else if (this.stationAlertItem == null || selected != this.stationAlertItem) {
                        if (selected == arItem) {
                            AppTools.startArActivity(appEnv, this.location);
                        } else {
                            appEnv.getTalnolorApp().showStack(this.parentScreen, this, 9);
                        }
                    } else {
                        // If an alert already exists for this leg, it is rebuilt from its alert
                        // string, so the edit screen opens the stored alert rather than a new one.
                        StationAlert alert = new StationAlert(appEnv, (Journey) this.alertStation.getLeg(this.stationIndex), this.location, this.originX, this.originY, 10);
                        if (StationAlertManager.hasAlert(appEnv, alert)) {
                            alert = new StationAlert(appEnv, alert.toAlertString());
                        }
                        StationAlertEditScreen editScreen = new StationAlertEditScreen(appEnv, this, alert);
                        // In debug mode the edit screen is shown as a UI fragment instead of being
                        // put onto the stack.
                        if (AndroidUtils.debugEnabled) {
                            appEnv.getTalnolorApp().showFragmentOnUi(editScreen);
                        } else {
                            appEnv.getTalnolorApp().showStack(editScreen, this, 7);
                        }
                    }
                }
            }
        } else if (command == rightTitle) {
        }
    }

    /**
     * Resolves `loc` before handing it on when it has no raw id, or when
     * USE_PRODUCT_CLASS_AS_STATION_ICON is "ALLWAYS" and its rank is 0. Offline plans are tried
     * first, then AppTools.resolveCurrentLocation. A null from that call ends here without any
     * callback. If the location is still unresolved and plans are enabled, a LocationListScreen
     * lets the user pick, and it reports to `resultTarget` with the same `selection`. In every
     * other case `resultTarget.onResult` is called directly.
     */
    public static void showLocation(AppEnvironment talnolorAppEnv, Location2 loc, int selection, ResultCallback resultTarget, int stationNumber2, TalnolorFragment previousScreen) {
        if (loc.getRawId() == null || ("ALLWAYS".equals(talnolorAppEnv.getConfig().getConfigValue("USE_PRODUCT_CLASS_AS_STATION_ICON")) && loc.getRank() == 0)) {
            if (talnolorAppEnv.getConfig().isOfflineDataUsed()) {
                Location2 offlineLocation = OfflinePlanManager.getLocationById(loc.getNumericId(), loc.getName());
                if (offlineLocation != null) {
                    loc = offlineLocation;
                }
            }
            if (loc.getRawId() == null || ("ALLWAYS".equals(talnolorAppEnv.getConfig().getConfigValue("USE_PRODUCT_CLASS_AS_STATION_ICON")) && loc.getRank() == 0)) {
                loc = AppTools.resolveCurrentLocation(talnolorAppEnv, loc, previousScreen, resultTarget, selection);
                if (loc == null) {
                    return;
                }
                // In this last check, rank 0 counts as unresolved only for type-1 locations, and
                // the list is offered only when location lists are enabled; in every other case
                // control falls through to onResult, even with a null raw id.
                if ((loc.getRawId() == null || ((loc.getType() == 1 && "ALLWAYS".equals(talnolorAppEnv.getConfig().getConfigValue("USE_PRODUCT_CLASS_AS_STATION_ICON"))) && loc.getRank() == 0)) && talnolorAppEnv.getConfig().isLocationListEnabled()) {
                    LocationListScreen locationListScreen = new LocationListScreen(talnolorAppEnv, loc, resultTarget, selection, previousScreen);
                    // A station number of 0 means none was given, so the list keeps its own.
                    if (stationNumber2 != 0) {
                        locationListScreen.setStationNumber(stationNumber2);
                    }
                    talnolorAppEnv.getTalnolorApp().showStack(locationListScreen, previousScreen, 7);
                    return;
                }
            }
        }
        resultTarget.onResult(loc, selection);
    }

    /**
     * POI forms need a POI1 config key and are skipped when offline storage is in use, in which
     * case the list screens are used instead.
     */
    private boolean isPoiEnabled() {
        return appEnv.getConfig().hasKey("POI1") && !SettingsScreen.isRmsOffline(appEnv);
    }

    @Override
    public void onResult(Location2 loc, int selection) {
        // A type-98 result triggers a location update before the code is dispatched.
        if (loc.getType() == 98) {
            timeTracker.onLocationUpdate();
        }
        // Codes 12, 7 and 4 open new screens and leave this one unchanged: 12 uses the postcode as
        // title info, so the info-box layout is built, 7 keeps this screen's parent, and 4 opens a
        // station table request.
        if (selection == 12) {
            appEnv.getTalnolorApp().showStack(new LocationInfoScreen(appEnv, loc, loc.getPostcode(), 0, this), this, 7);
        } else if (selection == 7) {
            appEnv.getTalnolorApp().showStack(new LocationInfoScreen(appEnv, loc, this.parentScreen), this, 9);
        } else if (selection == 4) {
            StationTableRequestScreen requestScreen = new StationTableRequestScreen(appEnv);
            if (loc.getType() == 1) {
                RequestData requestData = requestScreen.attachToDialog();
                requestData.setLocation(loc);
                requestData.setTime(new DateTime());
                requestScreen.setRequestData(requestData);
            }
            appEnv.getTalnolorApp().pushStack(requestScreen, (TalnolorFragment) null, "departure", 12);
        } else {
            // For the other codes, a different location object replaces the current one, unless
            // the current one is type 98; the rows built in the constructor keep their old labels.
            if (!(this.location.getType() == 98 || this.location == loc)) {
                this.needsRefresh = false;
                this.location = loc;
                onCommand(this.rightTitle, this);
            }
            if (selection == 1) {
                if (isPoiEnabled()) {
                    PoiFormScreen poiScreen = new PoiFormScreen(appEnv, this, this, 7, loc);
                    // Select mode is on only when the result is the very object held in
                    // sharedLocation; an equal copy does not count.
                    poiScreen.setFromStart(loc == sharedLocation);
                    appEnv.getTalnolorApp().showStack(poiScreen, this, 7);
                } else {
                    LocationListScreen locListScreen = new LocationListScreen(appEnv, loc, this, 7, this, 2, "");
                    locListScreen.setSelectMode(loc == sharedLocation);
                    appEnv.getTalnolorApp().showStack(locListScreen, this, 7);
                }
            } else if (selection == 2) {
                if (isPoiEnabled()) {
                    PoiFormScreen poiForm = new PoiFormScreen(this.appEnv, this, this, 7, loc);
                    poiForm.markContinue();
                    this.appEnv.getTalnolorApp().showStack(poiForm, this, 7);
                } else {
                    LocationListScreen locListScreen2 = new LocationListScreen(appEnv, loc, this, 7, this, 2, "");
                    locListScreen2.requestShowMap();
                    appEnv.getTalnolorApp().showStack(locListScreen2, this, 7);
                }
            } else if (selection == 10) {
                // Codes 10 and 11 use the second field of the POI_BIKE or POI_CAR config value as
                // the list's POI filter.
                LocationListScreen locListScreen3 = new LocationListScreen(appEnv, loc, this, 12, this, 4, getPoiBike(appEnv, 1));
                locListScreen3.setSelectMode(loc == sharedLocation);
                appEnv.getTalnolorApp().showStack(locListScreen3, this, 7);
            } else if (selection == 11) {
                LocationListScreen locListScreen4 = new LocationListScreen(appEnv, loc, this, 12, this, 4, getPoiCar(appEnv, 1));
                locListScreen4.setSelectMode(loc == sharedLocation);
                appEnv.getTalnolorApp().showStack(locListScreen4, this, 7);
            } else if (selection == 3) {
                JourneyMapView map = JourneyMapView.create(appEnv, this);
                map.setLocation(loc);
                appEnv.getTalnolorApp().showStack(map, this, 7);
            } else if (selection == 100) {
                // Code 100 comes only from the direct-connections row, which exists only with a
                // connection leg, so alertStation is set here; the table is limited to the leg's
                // destination and searched online only.
                RequestData requestData2 = new RequestData(loc, new DateTime(), true);
                requestData2.setStations(new Location2[]{this.alertStation.getLeg(this.stationIndex).getDestination().getLocation()});
                requestData2.setSearchMode(TalnolorDataTypes.SearchMode.ONLINE_ONLY);
                StationTableRequestScreen requestScreen2 = new StationTableRequestScreen(this.appEnv);
                requestScreen2.setRequestData(requestData2);
                this.appEnv.getTalnolorApp().showFragmentWithId(requestScreen2, this, null, 7);
                requestScreen2.setupToolbar();
            }
            // These ifs test separate values, so only one branch runs; code 9 lists locations
            // through a ConnectionPickListener.
            if (selection == 8) {
                appEnv.getTalnolorApp().showStack(new LocationListScreen(appEnv, loc, this, 4, this, 2, ""), this, 7);
            }
            if (selection == 9) {
                appEnv.getTalnolorApp().showStack(new LocationListScreen(appEnv, loc, new ConnectionPickListener(this), 0, this, 2, ""), this, 7);
            } else if (selection == 201) {
                // This screen is shown again before the directions open, so it is the one on top
                // when the user returns.
                this.appEnv.getTalnolorApp().showStack(this, this, 9);
                this.appEnv.getTalnolorApp().openDirections(null, loc, Boolean.valueOf(false));
            } else if (selection == 13) {
                // The history check goes by name only, so a different location with the same name
                // counts as already saved.
                if (!StationHistory.hasStation(appEnv.getContext(), this.location.getName())) {
                    StationHistory.saveStation(appEnv.getContext(), this.location);
                }
                FavoriteManager.updateStationFavorite(this.appEnv.getContext(), this.location, true);
                updateFavoriteButtons();
                this.appEnv.getTalnolorApp().showStack(this, this, 9);
            } else if (selection == 14) {
                FavoriteManager.updateStationFavorite(this.appEnv.getContext(), this.location, false);
                updateFavoriteButtons();
            }
        }
    }

    @Override
    public void onShow() {
        // The super call runs first, then location updates restart for type 98, since onHide stops
        // them.
        super.onShow();
        if (location.getType() == 98) {
            this.timeTracker.onLocationUpdate();
        }
        if (location.getType() == 1 && !this.needsRefresh) {
            onCommand(this.rightTitle, this);
        }
        updateFavoriteButtons();
        // The alert icon and title are worked out again each time the screen is shown, so they
        // match after returning from the alert edit screen.
        if (this.stationAlertItem != null) {
            StationAlert alert = new StationAlert(this.appEnv, (Journey) this.alertStation.getLeg(this.stationIndex), this.location, this.originX, this.originY, 10);
            boolean alarm = StationAlertManager.hasAlert(this.appEnv, alert);
            this.stationAlertItem.setIcon(new BitmapLoader(this.appEnv.getContext(), alarm ? "haf_station_alert_active" : "haf_station_alert"));
            this.stationAlertItem.setTitle(ResourceStrings.get(alarm ? "STATION_EDIT_ALERT" : "STATION_ADD_ALERT"));
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // Stops the location updates that onShow and onResult start for type-98 locations.
        this.timeTracker.stop();
    }

    /**
     * Loads the raw properties once and then reuses them; the key is name, "_0_" and the language
     * key, so name "Hbf" with language "de" looks up "Hbf_0_de". It returns false when the
     * resource could not be loaded.
     */
    public boolean hasLageplan() {
        if (this.lageplanCache == null) {
            this.lageplanCache = AndroidUtils.loadRawProperties(getContext(), "haf_lageplan");
        }
        boolean hasTypeIndex = false;
        if (!(this.lageplanCache == null || this.lageplanCache.get(this.location.getName() + "_0_" + ResourceStrings.get("CNF_LANG_KEY2")) == null)) {
            hasTypeIndex = true;
        }
        return hasTypeIndex;
    }

    @Override
    public void onStepChanged(int action) {
        // Only action 0 is handled: it shows this screen again; every other value is ignored.
        if (action == 0) {
            this.appEnv.getTalnolorApp().showStack(this, this, 9);
        }
    }

    @Override
    public void run() {
    }

    /**
     * Splits POI_CAR on ":" and returns the part at typeIndex only when there are exactly three
     * parts: "a:b:c" with index 1 gives "b", and "a:b" gives null.
     */
    public static String getPoiCar(AppEnvironment talnolorAppEnv, int typeIndex) {
        String[] poiCarParts = StringCodec.split(talnolorAppEnv.getConfig().getConfigValue("POI_CAR"), ":");
        return poiCarParts.length == 3 ? poiCarParts[typeIndex] : null;
    }

    /**
     * Works like getPoiCar but reads POI_BIKE; onResult passes index 1 for code 10.
     */
    public static String getPoiBike(AppEnvironment talnolorAppEnv, int typeIndex) {
        String[] poiBikeParts = StringCodec.split(talnolorAppEnv.getConfig().getConfigValue("POI_BIKE"), ":");
        return poiBikeParts.length == 3 ? poiBikeParts[typeIndex] : null;
    }
}
