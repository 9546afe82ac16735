/*
 * Lists locations found near one location. The list is headed by a row that opens a station search
 * and, for a placed location, by a radar row. onShow builds the rows and, while results is null,
 * starts the loading item, passing this screen, which is also the Runnable whose run either
 * fetches results or, for a type-98 location, first asks the location service for a position
 * through NearbyTimeoutListener. That listener writes the coordinates into location and calls
 * loadResults. loadResults stores the list and rebuilds the rows, so buildItems is the one place
 * that turns location, results, radarItem and useRadarItems into rows.
 */
package de.talnolor.main;

import de.talnolor.framework.AppTools;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.OptionList;
import de.talnolor.framework.StationSearchDialog;

import java.util.Vector;

/**
 * Screen that shows a list of locations near a given location.
 */
public class LocationResultScreen extends de.talnolor.framework.FlingHandler implements de.talnolor.framework.ActionListener,
        de.talnolor.datetime.callback.ResultCallback, Runnable {

    /**
     * When set, its checked indices are passed to each new screen this one opens for another
     * location.
     */
    private OptionList selectedChoice;

    /**
     * Loading row shown while results is null; buildItems creates it once and reuses it, and
     * loadResults takes its request from it.
     */
    private de.talnolor.framework.LoadingScreen emptyItem;

    /**
     * Stays null until the first lookup ends; a failed lookup stores an empty vector, so the
     * loading row does not come back after that.
     */
    private Vector<de.talnolor.data.Location2> results;

    /**
     * Chooses what run does: 0 fetches results, 1 opens this location's info screen; onShow sets
     * it.
     */
    private int loadMode;

    private final int requestId = 7;

    /**
     * Handed to the header row built in buildItems.
     */
    private de.talnolor.framework.ActionCommand backCommand = new de.talnolor.framework.ActionCommand(de.talnolor.framework.ResourceStrings
            .getString(""), de.talnolor.framework.ActionCommand.TYPE_BACK, 4);

    /**
     * Header row, rebuilt on every buildItems call; onCommand compares the selected row with it by
     * identity to open the station search.
     */
    private DeviceUtils groupItem = null;

    private int[] selectedIndices = null;

    /**
     * run turns this on for type-98 locations, so that each result row is drawn as a radar item
     * placed at that result.
     */
    private boolean useRadarItems = false;

    /**
     * Added only for type-98 locations when the config value LOCATIONINFO_SHOW_AR is exactly "1".
     */
    private final de.talnolor.framework.ActionCommand arCommand = new de.talnolor.framework.ActionCommand(de.talnolor
            .framework.ResourceStrings.getString("AR"), de.talnolor.framework.ActionCommand.TYPE_ACTION,
            7);

    private final de.talnolor.framework.ActionCommand mapCommand = new de.talnolor.framework.ActionCommand("", de.talnolor.framework.ActionCommand.TYPE_BACK, 23);

    /**
     * The location searched around. NearbyTimeoutListener writes found coordinates into it and
     * reloads with it, and the constructor may swap it for the offline entry.
     */
    de.talnolor.data.Location2 location;

    /**
     * Location service that NearbyTimeoutListener also uses for its retry; onHide stops it.
     */
    de.talnolor.location.LocationService nearbyTimer;

    /**
     * Screen that close returns to; null when this screen was opened from a search result or for
     * the current position.
     */
    private de.talnolor.framework.TalnolorFragment callback;

    private int locationId;

    private de.talnolor.framework.RadarItem radarItem;

    /**
     * Registers the commands, swaps in the offline entry when offline data is used, and configures
     * the radar row only for a placed location.
     */
    public LocationResultScreen(de.talnolor.app.AppEnvironment propertyAccess,
                                de.talnolor.data.Location2 currentEntry, de.talnolor.framework.TalnolorFragment btn) {
        super(propertyAccess);
        callback = btn;

        addCommand(selectCommand);
        addCommand(closeCommand);
        setCommandListener(this);

        // The radar item always exists after construction, but it gets a location and the radar
        // style only in the branch below.
        radarItem = new de.talnolor.framework.RadarItem(environment, null, de.talnolor.framework.ResourceStrings
                .getString("GPS_RADAR"), true, 255);

        location = currentEntry;

        nearbyTimer = de.talnolor.location.LocationServices.getService(environment
                .getContext());
        locationId = location.getNumericId();

        // With offline data, the stored entry with the same id and name replaces the given one, is
        // marked virtual and is saved to the station history.
        if (environment.getConfig().isOfflineDataUsed()) {
            de.talnolor.data.Location2 offline = de.talnolor.data.offline.OfflinePlanManager
                    .getLocationById(locationId, location.getName());
            if (offline != null) {
                location = offline;
                location.setVirtual(true);
                StationHistory.saveStation(environment.getContext(), location);
            }
        }

        // A location counts as placed when it is not type 98 and at least one coordinate is
        // nonzero; for example, x=0 and y=0 give false, so the radar is left unconfigured.
        boolean isCurrent = location.getType() != 98
                && (location.getX() != 0 || location.getY() != 0);

        if (isCurrent) {
            radarItem.setLocation(location);
            radarItem.setRadarEnabled(true);
            radarItem.setTag("no select");
            radarItem.setClickable(false);
            radarItem.setStyle("TA_RADAR");
        }

        if (location.getType() == 98
                && "1".equals(environment.getConfig().getValue("LOCATIONINFO_SHOW_AR"))) {
            AppTools.setImage(arCommand,
                    new de.talnolor.framework.BitmapLoader(environment.getContext(), "haf_action_ar"));
            addCommand(arCommand);
        }
    }

    /**
     * Close returns to the caller when there is one or the location is type 98. Otherwise it opens
     * a fresh type-98 screen and carries over the checked indices.
     */
    @Override
    public void onCommand(de.talnolor.framework.ActionCommand c, de.talnolor.framework.TalnolorFragment host) {
        // Read before the branches so the group-row test can compare identity.
        DeviceUtils menuItem = getSelectedItem();
        if (c == closeCommand) {
            if (callback != null || location.getType() == 98) {
                environment.getTalnolorApp().showStack(callback, callback, 9);
            } else {
                de.talnolor.data.Location2 gps = new de.talnolor.data.Location2();
                gps.setType(98);
                LocationResultScreen result = new LocationResultScreen(environment, gps, null);
                if (selectedChoice != null) {
                    result.setSelectedIndices(selectedChoice.getCheckedIndices());
                }
                environment.getTalnolorApp().showStack(result, null, 9);
            }
        } else if (c == selectCommand && menuItem == groupItem) {
            // This screen is the dialog's result listener, so the chosen location arrives in
            // onResult.
            StationSearchDialog result = new StationSearchDialog(environment, this, this,
                    7, location);

            environment.getTalnolorApp().showFragmentOnUi((de.talnolor.framework.TalnolorFragment) result);

        } else if (c == selectCommand) {
            // Result rows carry their Location2 as data, set in buildItems.
            de.talnolor.data.Location2 loc = (de.talnolor.data.Location2) getSelectedItem().getData();
            LocationInfoScreen.startForConnection(environment, loc, null, location
                    .getNumericId(), this, null, 0, 0);
        } else if (c == arCommand) {
            AppTools.startArActivity(environment, location);
        } else if (c == mapCommand) {
            buildItems();
        }
    }

    /**
     * Opens a new screen for the location chosen in the search dialog and passes on the checked
     * indices; it uses stack code 12, where close uses 9.
     */
    @Override
    public void onResult(de.talnolor.data.Location2 e, int o) {
        LocationResultScreen nextScreen = new LocationResultScreen(environment, e, null);
        if (selectedChoice != null) {
            nextScreen.setSelectedIndices(selectedChoice.getCheckedIndices());
        }

        environment.getTalnolorApp().showStack(nextScreen, null, 12);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Rows are built first so that emptyItem exists before it is started below.
        buildItems();

        if (results == null) {
            loadMode = 0;
            emptyItem.start("hallo", this, this, true, null);
        } else if (AppTools.openDetailsDirectly) {
            if (environment.getTalnolorApp().peekStack(
                    environment.getTalnolorApp().getCurrentStackName()) == this) {
                loadMode = 1;
            }
        }
    }

    /**
     * Row order is header, then a radar row unless the location is type 98, then one row per
     * result or the loading row. The earlier selected index is handed to updateItems so the
     * selection survives the rebuild.
     */
    private void buildItems() {
        // Selected index captured before the rows are replaced.
        int switchWidth = getSelectedIndex();

        Vector<DeviceUtils> items = new Vector<DeviceUtils>();

        DeviceUtils left = new DeviceUtils(
                environment,
                null,
                new String[]{de.talnolor.framework.ResourceStrings.getString("SL_CHOOSESTATION")},
                new String[]{"BL"});
        DeviceUtils right = new DeviceUtils(
                environment,
                new de.talnolor.framework.BitmapLoader(environment.getContext(), "haf_ic_next"),
                "");
        groupItem = new de.talnolor.framework.LinearLayoutCellView(environment, new DeviceUtils[]{
                left, right},
                new DeviceUtils[]{
                        new DeviceUtils(environment, null, new String[]{location.getName()},
                                new String[]{" L"}),
                        new DeviceUtils(
                                environment,
                                new de.talnolor.framework.BitmapLoader(environment.getContext(),
                                        "haf_buttons", "UNKNOWN"), "")}, backCommand, this);

        groupItem.setStyle("TA_GROUP_TOP");

        items.addElement(groupItem);

        if (location.getType() != 98) {
            if (radarItem == null) {
                radarItem = new de.talnolor.framework.RadarItem(environment, null, de.talnolor.framework.ResourceStrings
                        .getString("GPS_RADAR"), true, 255);
                radarItem.setRadarEnabled(true);
                radarItem.setTag("no select");
                radarItem.setClickable(false);
                radarItem.setStyle("TA_RADAR");
            }

            // Set again on every rebuild, because location can be replaced or updated after the
            // radar item was configured.
            radarItem.setLocation(location);
            radarItem.setTag("no select");
            radarItem.setClickable(false);

            items.addElement(radarItem);
        }

        if (results != null) {
            for (int fs = 0; fs < results.size(); ++fs) {
                de.talnolor.data.Location2 single = results.elementAt(fs);
                int marker = single.getType();
                // The address field names the icon. When it is empty, the type picks one: 1 halt,
                // 2 address, 3 poi, anything else the empty icon.
                String imgName = single.getAddress();
                if (imgName == null || imgName.length() == 0) {
                    if (marker == 1) {
                        imgName = "haf_loc_halt";
                    } else if (marker == 2) {
                        imgName = "haf_loc_adress";
                    } else if (marker == 3) {
                        imgName = "haf_loc_poi";
                    } else {
                        imgName = "haf_ic_empty";
                    }
                }

                // Tries the name as its own image, then inside the haf_map set; if both fall back,
                // the row has no icon.
                de.talnolor.framework.BitmapLoader bmLoader = new de.talnolor.framework.BitmapLoader(environment.getContext(), imgName);
                if (bmLoader.isFallback()) {
                    bmLoader = new de.talnolor.framework.BitmapLoader(environment.getContext(), "haf_map", imgName);
                }

                if (bmLoader.isFallback()) {
                    bmLoader = null;
                }

                final DeviceUtils listItem;
                if (useRadarItems) {
                    listItem = new de.talnolor.framework.RadarItem(environment, bmLoader, single
                            .getName(), true, 255);
                    ((de.talnolor.framework.RadarItem) listItem).setLocation(single);
                    ((de.talnolor.framework.RadarItem) listItem).setRadarEnabled(true);
                } else {
                    listItem = new DeviceUtils(environment, bmLoader, single.getName());
                }
                // A nonzero priority is formatted as a distance and shown in brackets on the
                // right.
                if (single.getPriority() != 0) {
                    String priorityString = "["
                            + de.talnolor.util.TextFormatter.formatDistance(environment.getContext(), single
                            .getPriority());
                    listItem.setRightText(priorityString + "]");
                }

                listItem.setTextLines(1);
                // A single result is styled as a button; otherwise position decides, so three
                // results give TOP, MEMBER, LAST.
                if (results.size() == 1) {
                    listItem.setStyle("TA_LIST_BUTTON");
                } else if (fs == 0) {
                    listItem.setStyle("TA_LIST_TOP");
                } else if (fs == results.size() - 1) {
                    listItem.setStyle("TA_LIST_LAST");
                } else {
                    listItem.setStyle("TA_LIST_MEMBER");
                }

                // onCommand casts this data back to Location2 when the row is chosen.
                listItem.setData(single);
                items.addElement(listItem);
            }

        } else {
            if (emptyItem == null) {
                emptyItem = new de.talnolor.framework.LoadingScreen(environment, null, null, "");
            }
            emptyItem.setHost(this);
            emptyItem.setTag("no select");
            items.addElement(emptyItem);
        }

        DeviceUtils[] outArray = new DeviceUtils[items.size()];
        items.copyInto(outArray);
        updateItems(outArray, switchWidth);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Stops location requests so none reach NearbyTimeoutListener after the screen is hidden.
        nearbyTimer.stop();
    }

    @Override
    public void run() {
        if (loadMode == 0) {
            // For type 98 the position request starts, but results are still loaded at once with
            // the current coordinates; a found position triggers a second load.
            if (location.getType() == 98) {
                useRadarItems = true;

                startNearbyTimer();
            }
            loadResults(location);
        } else if (loadMode == 1) {
            LocationInfoScreen.startForConnection(environment, location, null, location
                    .getNumericId(), this, null, 0, 0);
        }
    }

    private void startNearbyTimer() {
        // First request with a limit of 10000; on timeout the listener retries once with 20000.
        nearbyTimer.requestLocation(10000L, new NearbyTimeoutListener(this));
    }

    /**
     * Called from run and from NearbyTimeoutListener. In mode 1 it opens the info screen first and
     * still fetches. Any exception leaves an empty list, and the rows are rebuilt either way.
     */
    void loadResults(de.talnolor.data.Location2 onlyShowChoice) {
        if (loadMode == 1) {
            LocationInfoScreen.startForConnection(environment, onlyShowChoice,
                    null, location.getNumericId(), this, null, 0, 0);
        }

        try {
            results = StationLookup.requestLocations(getAppContext(),
                    emptyItem.getRequest(), onlyShowChoice,
                    2, "", 0);
        } catch (Exception ex) {
            results = new Vector<de.talnolor.data.Location2>();
        }

        buildItems();
    }

    private void setSelectedIndices(int[] indices) {
        selectedIndices = indices;
    }
}
