/*
 * Builds the app's root menu once, in the constructor, and sends each choice to a named stack, a
 * pushed screen or a dialog. Config flags decide which rows appear, and styles follow each row's
 * final position, so all conditional rows are added before styling. Quitting opens a ConfirmDialog
 * with this screen as listener. onStateChanged finishes the app on true and shows the menu again
 * otherwise. The location row's search result comes back through onResult.
 */
package de.talnolor.main;

import de.talnolor.app.HomeLocationSelector;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.ConfirmDialog;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.StationSearchDialog;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

import java.util.Vector;

/**
 * Screen to use as a main menu. It provides multiple menu items like search or
 * available options.
 */
public class MainMenuScreen extends de.talnolor.framework.FlingHandler implements de.talnolor.framework.ActionListener, de.talnolor.datetime.callback.ResultCallback, BoolIntListener {

    private final de.talnolor.framework.ActionCommand quitCommand = new de.talnolor.framework.ActionCommand(de.talnolor.framework.ResourceStrings
            .getString("CMD_QUIT"), de.talnolor.framework.ActionCommand.TYPE_EXIT, 1);

    private final DeviceUtils connectionItem;

    private final DeviceUtils departureItem;

    private final DeviceUtils favoritesItem;

    private final DeviceUtils pushItem;

    private final DeviceUtils locationItem;

    private final DeviceUtils syncItem;

    private final DeviceUtils settingsItem;

    private final DeviceUtils infoItem;

    private final DeviceUtils homeItem;

    /**
     * Each row takes its icon from the haf_menu image set under imageId, its text from the
     * resource key, and its help text from the same key with _HELP appended; for example, CR_TITEL
     * also reads CR_TITEL_HELP.
     */
    DeviceUtils createMenuItem(String resStringId, String imageId) {
        return new DeviceUtils(environment,
                new de.talnolor.framework.BitmapLoader(environment.getContext(), "haf_menu", imageId), de.talnolor.framework.ResourceStrings
                .getString(resStringId), de.talnolor.framework.ResourceStrings.getString(resStringId + "_HELP"));
    }

    public MainMenuScreen(de.talnolor.app.AppEnvironment propertyAccess) {
        super(propertyAccess);
        setRootScreen();
        addCommand(selectCommand);
        addCommand(quitCommand);
        setCommandListener(this);
        // Every item is created even when its row is hidden, so the identity checks in onCommand
        // always have a field to compare.
        connectionItem = createMenuItem("CR_TITEL", "VERB");
        departureItem = createMenuItem("ANAB_TITLE", "ANAB");
        favoritesItem = createMenuItem("FAVORITEN", "FAV");
        pushItem = createMenuItem("PUSH_TITLE", "PUSH");
        locationItem = createMenuItem("REQ_LOCAL", "LOC");
        syncItem = createMenuItem("REQ_SYNC", "SYNC");
        settingsItem = createMenuItem("REQ_CONF", "SET");
        infoItem = createMenuItem("REQ_INFO", "HELP");
        homeItem = createMenuItem("REQ_HOME", "HOME");
        Vector<DeviceUtils> menuItems = new Vector<DeviceUtils>();
        menuItems.addElement(connectionItem);
        menuItems.addElement(favoritesItem);
        menuItems.addElement(pushItem);
        // Location and home rows depend on single config flags; departures and sync also appear
        // for the full version.
        if (environment.getConfig().hasLocationServer()) {
            menuItems.addElement(locationItem);
        }
        if (environment.getConfig().isBringMeHomeAvailable()) {
            menuItems.addElement(homeItem);
        }
        if (environment.getConfig().isFullVersion() || environment.getConfig().hasAbfahrtstafelServer()) {
            menuItems.addElement(departureItem);
        }
        if (environment.getConfig().isFullVersion() || environment.getConfig().hasP2wServer()) {
            menuItems.addElement(syncItem);
        }
        menuItems.addElement(settingsItem);
        menuItems.addElement(infoItem);

        // A lone row is styled as a button; otherwise the first is TOP, the last is LAST and the
        // rest are MEMBER, so seven rows give one TOP, five MEMBER and one LAST.
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.size() == 1) {
                menuItems.elementAt(i).setStyle("TA_LIST_BUTTON");
            } else if (i == 0) {
                menuItems.elementAt(i).setStyle("TA_LIST_TOP");
            } else if (i == menuItems.size() - 1) {
                menuItems.elementAt(i).setStyle("TA_LIST_LAST");
            } else {
                menuItems.elementAt(i).setStyle("TA_LIST_MEMBER");
            }
        }

        DeviceUtils[] menuItemsArray = new DeviceUtils[menuItems.size()];

        menuItems.copyInto(menuItemsArray);
        setItems(menuItemsArray);
        DeviceUtils titleItem = new DeviceUtils(environment, TalnolorApp.sharedState, de.talnolor.framework.ResourceStrings
                .getString("REQ_TITLE"));
        setTitleItem(titleItem);
        // The secondary icon is cleared after the title row has been set.
        titleItem.setSecondaryIcon((de.talnolor.framework.BitmapLoader) null);
    }

    @Override
    public void onCommand(de.talnolor.framework.ActionCommand actionCommand, de.talnolor.framework.TalnolorFragment screen) {
        if (actionCommand == quitCommand) {
            ConfirmDialog confirm = new ConfirmDialog(environment, this,
                    de.talnolor.framework.ResourceStrings.getString("ASK_QUIT"), 0);
            environment.getTalnolorApp().showFragmentOnUi(confirm);
        } else if (actionCommand == selectCommand) {
            DeviceUtils selected = getSelectedItem();

            // With no row selected, select does nothing.
            if (selected != null) {
                if (selected == syncItem) {
                    // The sync screen gets this menu as its return screen.
                    environment.getTalnolorApp().showStack(new RequestMapSync(environment, this), this, 7);
                } else if (selected == connectionItem) {
                    environment.getTalnolorApp().showStackByName("connection");
                } else if (selected == pushItem) {
                    environment.getTalnolorApp().showStackByName("push");
                } else if (selected == locationItem) {
                    // A new type-98 location is handed to the info screen.
                    de.talnolor.data.Location2 current = new de.talnolor.data.Location2();
                    current.setType(98);
                    LocationInfoScreen.start(environment, current, this);
                } else if (selected == settingsItem) {
                    // Settings is pushed under the stack name "settings" with no return screen.
                    environment.getTalnolorApp().pushStack(new SettingsScreen(environment, null), null, "settings", 12);
                } else if (selected == homeItem) {
                    // The planner searches from here to the home location, asking for it first when none is set.
                    ConnectionRequestFragment planner = new ConnectionRequestFragment(environment);
                    environment.getTalnolorApp().pushStack(planner, null, "connection", 12);
                    new HomeLocationSelector(environment, planner).ensureHomeLocation();
                } else if (selected == infoItem) {
                    // The text is the app name and version, then the configured description plus a
                    // blank line, then the offline data version between line breaks when offline
                    // data is used, then the about text. The dialog gets a
                    // NavigationCommandListener that pushes this menu again with code 9.
                    environment.getTalnolorApp()
                            .showFragmentOnUi(
                                    new de.talnolor.framework.HtmlMessageDialog(environment, de.talnolor.framework.ResourceStrings
                                            .getString("REQ_INFO"), AppTools.getManifestValue(environment, "MIDlet-Name")
                                            + " "
                                            + AppTools.getVersionName(environment)
                                            + "\n\n"
                                            + (environment.getConfig().hasValue("APP_DESCRIPTION") ? environment.getConfig().getValue(
                                                    "APP_DESCRIPTION")
                                                    + "\n\n" : "")
                                            + (environment.getConfig().isOfflineDataUsed() ? "\n"
                                                    + de.talnolor.data.offline.OfflinePlanManager.getConfiguredVersionInfo()
                                                    + "\n" : "")
                                            + de.talnolor.framework.ResourceStrings.getString("TALNOLOR_INFO_ABOUT"),
                                            new NavigationCommandListener(environment, this, this, 9),
                                            0));
                } else if (selected == favoritesItem) {
                    // favorites
                    environment.getTalnolorApp().showStackByName("favorites");
                } else if (selected == departureItem) {
                    environment.getTalnolorApp().showStackByName("departure");
                }
            }
        }
    }

    @Override
    public void onResult(de.talnolor.data.Location2 location, int type) {
        // Acts only while the location row is selected. It shows a station search for the
        // location, then opens the info screen when the current position resolves to a non-null
        // result.
        if (getSelectedItem().equals(locationItem)) {
            StationSearchDialog screen = new StationSearchDialog(environment, this, this,
                    0, location);
            environment.getTalnolorApp().showFragmentWithId(screen, this, null, 7);
            de.talnolor.data.Location2 result = AppTools.resolveCurrentLocation(environment, location, screen, this,
                    0);
            if (result != null) {
                LocationInfoScreen.start(environment, result, screen);
            }
        }
    }

    @Override
    public void onStateChanged(boolean shown, int index) {
        // True ends the app; false brings the menu back with code 9.
        if (shown) {
            environment.getTalnolorApp().finishApp();
        } else {
            environment.getTalnolorApp().showStack(this, this, 9);
        }
    }
}
