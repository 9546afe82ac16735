/*
 * Settings screen that builds its main menu from configuration and stored state, then sends each
 * selection in onCommand to a list dialog, a confirm dialog, a station search or a direct toggle.
 * The answers come back through separate callbacks: onStateChanged for confirm dialogs, onResult
 * for the home location, run for the language load and onStepChanged for progress steps. Most of
 * these end by showing this screen again, returning to the parent screen or restarting the app.
 * The static helpers keep each switch in its own KeyValueStore as "1" or "0", and each getter
 * applies its own default when nothing is stored.
 */
package de.talnolor.main;

import android.content.Context;

import de.talnolor.android.dialogs.ListDialog;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.SearchMethod;
import de.talnolor.data.Location2;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.offline.OfflinePlanManager;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.ConfirmDialog;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ProgressDialogArea;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.StationSearchDialog;
import de.talnolor.maps.hints.NetworkMapManager;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.ticket.TicketUtils;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.StringCodec;
import de.talnolor.util.device.DeviceIdHelper;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * The options screen with its submenus.
 */
public final class SettingsScreen extends FlingHandler implements ActionListener,
    ResultCallback, IntChangeListener, BoolIntListener, Runnable {

    /**
     * Contains all currently available Languages.
     */
    private Vector languages = new Vector();

    /**
     * Current internal status of the frame.
     */
    private int state = 0;

    /**
     * Set to stateLoadLang when a language is picked; run() acts only in that state.
     */
    private final int stateIdle = 1;

    /**
     * A newly chosen language is being loaded.
     */
    private final int stateLoadLang = 3;

    final private int stateFont = 4;

    final private int stateReset = 5;

    final private int stateHome = 7;

    final private int stateAll = 8;

    /**
     * Either "system" for the device language or one code from the LANGS list; read by run() to
     * choose what to load.
     */
    private String language;

    /**
     * Kept so run() can check whether the user cancelled before showing a load error.
     */
    private ProgressDialogArea languageTask;

    /**
     * Main menu level.
     */
    private final int menuMain = 1;

    /**
     * Entered from internetItem; progressItem enters menuProgress.
     */
    final private int menuAdvanced = 2;

    final private int menuProgress = 3;

    final private int menuInternet = 4;

    final private int menuConfirm = 5;

    /**
     * current menulevel.
     */
    private int menuLevel = menuMain;

    /**
     * Screen to end this frame with.
     */
    private TalnolorFragment parentScreen;

    /**
     * Everything for Labels.
     */
    final private DeviceUtils langItem;

    /**
     * Toggles the ProgressDialogArea ask flag; refreshLabels writes its on/off summary.
     */
    final private DeviceUtils awItem;

    final private DeviceUtils tileStoreItem;

    final private DeviceUtils resetItem;

    final private DeviceUtils homeLocItem;

    final private DeviceUtils downloadItem;

    final private DeviceUtils fontItem;

    final private DeviceUtils relCacheItem;

    final private DeviceUtils alwaysRtItem;

    final private DeviceUtils progressItem;

    final private DeviceUtils internetItem;

    final private DeviceUtils requestInfoItem;

    final private DeviceUtils uberItem;
    final private DeviceUtils fullscreenItem;
    final private DeviceUtils addressAccessItem;
    final private DeviceUtils ticketModeItem;

    /**
     * Everything for the ListDialogs.
     */
    private ListDialog langChooser;

    private ListDialog mapChooser;

    private ListDialog fontChooser;

    private ListDialog cacheChooser;

    private ListDialog rtChooser;

    /**
     * A new options screen is created.
     *
     * @param appEnv the global environment data.
     * @param parent Parent screen to end this frame with.
     */
    public SettingsScreen(AppEnvironment appEnv, TalnolorFragment parent) {
        super(appEnv);
        this.parentScreen = parent;

        // LANGS is a comma-separated list of language codes; each code also names the config key
        // "LANG_NAME_" + code and the raw resource "haf_texte_" + code.
        String[] my_langs = StringCodec.split(talnolorContext.getConfig().getString("LANGS"), ",");
        for (int i = 0; i < my_langs.length; i++) {
            languages.addElement(my_langs[i]);
        }

        addCommand(okCommand);
        addCommand(backCommand);
        // Takes the main menu's configuration command off this screen's commands.
        removeCommand(new MainMenuActions(talnolorContext).configRequest);
        setCommandListener(this);

        langItem = new DeviceUtils(talnolorContext, ResourceStrings.get("CNF_LANG"));
        awItem = new DeviceUtils(talnolorContext, ResourceStrings.get("CNF_AW_ONOFF"));
        tileStoreItem = new DeviceUtils(talnolorContext, ResourceStrings.get("CNF_TILESTORE"));
        resetItem = new DeviceUtils(talnolorContext, ResourceStrings.get("CNF_RESET"));
        homeLocItem = new DeviceUtils(talnolorContext, ResourceStrings.get("CNF_HOMELOC"));
        downloadItem = new DeviceUtils(talnolorContext, ResourceStrings.get("CNF_DOWNLOAD"));
        fontItem = new DeviceUtils(talnolorContext, ResourceStrings.get("CNF_FONT"));
        relCacheItem = new DeviceUtils(talnolorContext, ResourceStrings.get("CNF_RELCACHE"));
        alwaysRtItem = new DeviceUtils(talnolorContext, ResourceStrings.get("CNF_ALWAYSRT"));
        progressItem = new DeviceUtils(talnolorContext, ResourceStrings.get("PROG_CNF_CAP"), ResourceStrings.get("PROG_CNF_HELP"));
        internetItem = new DeviceUtils(talnolorContext, ResourceStrings.get("INT_CNF_CAP"), ResourceStrings.get("INT_CNF_HELP"));
        requestInfoItem = new DeviceUtils(talnolorContext, ResourceStrings.get("REQ_INFO"), ResourceStrings.get("REQ_INFO_HELP"));
        uberItem = new DeviceUtils(talnolorContext, ResourceStrings.get("H_UBER"));

        addressAccessItem = new DeviceUtils(talnolorContext, ResourceStrings.get("SECURITY_ADDRESSACCESS"));
        fullscreenItem = new DeviceUtils(talnolorContext, ResourceStrings.get("CNF_FSCR"));
        // Ticket - Mode
        ticketModeItem = new DeviceUtils(talnolorContext, appEnv.getContext().getResources().getString(R.string.haf_settings_ticket_mode));

        // Konstruktor um ListDialog benutzen zu k\u00F6nnen
        langChooser = new ListDialog(talnolorContext, "", 3);
        // onCommand identifies which list a selection came from by comparing the source to these
        // fields. The language and font choosers are rebuilt with their entries when they are
        // opened.
        mapChooser = new ListDialog(talnolorContext, "", 3);
        fontChooser = new ListDialog(talnolorContext, "", 3);
        cacheChooser = new ListDialog(talnolorContext, "", 3);
        rtChooser = new ListDialog(talnolorContext, "", 3);

        // Must run after every item above is created, because it fills and labels them through
        // refreshLabels.
        setMenuLevel(menuMain);

        DeviceUtils devices = new DeviceUtils(talnolorContext, TalnolorApp.sharedState, ResourceStrings.get("CNF_CAP"));
        setTitleItem(devices);
        setTitle(ResourceStrings.get("CNF_CAP"));
    }

    /**
     * A list of Labels for the current MenuLevel will be displayed.
     */
    private void setMenuLevel(int nextMenu) {
        // Position markers come from the final list. With three items the result is TOP, MEMBER,
        // LAST; a single item gets only TOP, since the first-item test wins.
        menuLevel = nextMenu;
        Vector nextItems = new Vector();

        if (menuLevel == menuMain) {

            // The language entry is considered only when more than one language is configured.
            if (languages.size() > 1) {
                KeyValueStore localeStore = KeyValueStore.open(talnolorContext.getContext(), "locale");

                // No stored "language" means the device language is in use; run() removes or
                // writes this key.
                if (localeStore.getString("language") == null) {
                    langItem.setSummary(ResourceStrings.get("LANG_NAME_OS"));
                } else {
                    langItem.setSummary(ResourceStrings.get("CNF_LANG_CURRENT"));
                }

                // The default is true, so the entry appears only when the configuration sets
                // NO_LANG_SETTING to false.
                if (!AppConfig.getInstance2().getBoolean("NO_LANG_SETTING", true)) {
                    nextItems.addElement(langItem);
                }
            }

            if (talnolorContext.getConfig().isBringMeHomeAvailable()) {
                nextItems.addElement(homeLocItem);
            }

            if (talnolorContext.getConfig().isAskForContacts()) {
                nextItems.addElement(addressAccessItem);
            }

            if (AppConfig.getInstance2().getBoolean("SETTINGS_RESET_TICKET_MODUS_SHOW", false)) {
                nextItems.addElement(ticketModeItem);
            }

            resetItem.setSummary(ResourceStrings.get("CNF_RESET_HELP"));
            nextItems.addElement(resetItem);
            nextItems.addElement(requestInfoItem);
        }

        // Only the first and last entries differ, which lets the list draw its top and bottom
        // edges.
        for (int i = 0; i < nextItems.size(); i++) {
            DeviceUtils dd = (DeviceUtils) nextItems.elementAt(i);

            if (i == 0) {
                dd.setListPosition("TA_LIST_TOP");
            } else {
                if (i == nextItems.size() - 1) {
                    dd.setListPosition("TA_LIST_LAST");
                } else {
                    dd.setListPosition("TA_LIST_MEMBER");
                }
            }
        }
        refreshLabels();
        DeviceUtils[] menuItems = new DeviceUtils[nextItems.size()];
        nextItems.copyInto(menuItems);
        setItems(menuItems);
    }

    /**
     * Handles one action event.
     *
     * @param cmd    the actionCommands.
     * @param source the screen the command came from.
     */
    public void onCommand(ActionCommand cmd, TalnolorFragment source) {
        // LOWEST LEVEL: Language selecting itemHandling
        if (cmd == ListDialog.EMPTY_COMMAND && source == langChooser) { // ListDialog f\u00FCr Sprachen
            // The chooser holds display names, so the choice is mapped back to a code by comparing
            // it with the OS entry and with each configured LANG_NAME_ text.
            String langChoosed = langChooser.getItem(langChooser.getSelectedIndex());

            Enumeration e = languages.elements();
            String my_lang;
            while (e.hasMoreElements()) {
                my_lang = (String) e.nextElement();
                // This test sits inside the loop, so it is reached only while at least one
                // language remains to iterate.
                if (langChoosed.equals(ResourceStrings.get("LANG_NAME_OS"))) {
                    state = stateLoadLang;
                    language = "system";
                    // This screen is passed to the progress dialog, and run() reads state and
                    // language, so both are set before the dialog is created.
                    languageTask = new ProgressDialogArea(talnolorContext,
                        ResourceStrings.get("CNF_ASK_INET_LNG"), this, this, 0);
                    talnolorContext.getTalnolorApp().addNavigationCallback(languageTask);
                    break;
                }
                if (langChoosed.equals(talnolorContext.getConfig().getString("LANG_NAME_" + my_lang))) {
                    state = stateLoadLang;
                    language = my_lang;
                    languageTask = new ProgressDialogArea(talnolorContext,
                        ResourceStrings.get("CNF_ASK_INET_LNG"), this, this, 0);
                    talnolorContext.getTalnolorApp().addNavigationCallback(languageTask);
                    break;
                }
            }
        }

        // LOWEST LEVEL: FONT selecting itemHandling
        else if (cmd == ListDialog.EMPTY_COMMAND && source == fontChooser) {
            // The position in the list is the index: FONT0, FONT1 and FONT2 were added in that
            // order, giving 0 to 2. The restart applies the new font.
            DeviceUtils.setFontIndex(talnolorContext, fontChooser.getSelectedIndex());
            talnolorContext.getTalnolorApp().restartApp();
        }

        // LOWEST LEVEL: CACHE selecting itemHandling
        else if (cmd == ListDialog.EMPTY_COMMAND && source == cacheChooser) {
            // Position 0 switches the cache on. Any other position switches it off and deletes all
            // stored relations as well.
            if (cacheChooser.getSelectedIndex() == 0) {
                this.setCacheEnabled(true);
            } else {
                this.setCacheEnabled(false);
                RelationManager.deleteAllRelations(talnolorContext);
            }
            refreshLabels();
            talnolorContext.getTalnolorApp().showStack(this, this, 9);
        }

        // LOWEST LEVEL: RT selecting itemHandling
        else if (cmd == ListDialog.EMPTY_COMMAND && source == rtChooser) {
            // Position 0 means always request realtime data; any other position turns that off.
            if (rtChooser.getSelectedIndex() == 0) {
                SettingsScreen.setAlwaysRealtime(talnolorContext, true);
            } else {
                SettingsScreen.setAlwaysRealtime(talnolorContext, false);
            }
            this.refreshLabels();
            talnolorContext.getTalnolorApp().showStack(this, this, 9);
        }

        // push "BACK"
        else if (cmd == backCommand) {
            if (source == this) { // Back from options
                // On the main level, Back leaves to the parent screen. On a submenu it rebuilds
                // the main list and stays on this screen.
                if (menuLevel == menuMain) // Back from menuMain to current Screen
                {
                    talnolorContext.getTalnolorApp().showStack(parentScreen, this, 9);
                } else { // Back from an underlying menu
                    setMenuLevel(menuMain);
                    talnolorContext.getTalnolorApp().showStack(this, this, 9);
                }
            } else {
                // A Back coming from a dialog just shows this screen again.
                talnolorContext.getTalnolorApp().showStack(this, this, 9); // normal Back from a submenu
            }
        }

        // ...and ENTER
        else if (cmd == okCommand) {
            DeviceUtils item = getSelectedItem();

            if (item == langItem) {
                // The first entry is the device language, and the configured languages follow in
                // LANGS order. The index-to-language mapping in the branch above relies on this
                // order.
                langChooser = new ListDialog(talnolorContext, ResourceStrings.get("CNF_LANG"), 3);
                langChooser.addCommand(backCommand);

                langChooser.addItem(ResourceStrings.get("LANG_NAME_OS"), null);
                Enumeration e = languages.elements();

                while (e.hasMoreElements()) {
                    String lang = (String) e.nextElement();
                    langChooser.addItem(talnolorContext.getConfig().getString("LANG_NAME_" + lang), null);
                }

                langChooser.setCommandListener(this);
                talnolorContext.getTalnolorApp().addFragmentOnUi(langChooser);
            } else if (item == homeLocItem) {
                // The stored home location is passed in as the preset. The chosen station comes
                // back through onResult.
                StationSearchDialog dj = new StationSearchDialog(talnolorContext, this, this, 2,
                    SettingsScreen.getHomeLocation(talnolorContext.getContext()));
                // AppTools.disabled picks between showing the search as an overlay with its own
                // title and pushing it onto the screen stack.
                if (AppTools.disabled) {
                    dj.setTitle(ResourceStrings.get("CNF_HOMELOC"));
                    talnolorContext.getTalnolorApp().addFragmentOnUi(dj);
                } else {
                    talnolorContext.getTalnolorApp().showStack(dj, this, 7);
                }
            }
            // Font
            else if (item == fontItem) {
                fontChooser = new ListDialog(talnolorContext, ResourceStrings.get("CNF_FONT"), 3);
                fontChooser.addCommand(backCommand);
                fontChooser.addItem(ResourceStrings.get("FONT0"), null);
                fontChooser.addItem(ResourceStrings.get("FONT1"), null);
                fontChooser.addItem(ResourceStrings.get("FONT2"), null);
                fontChooser.setCommandListener(this);
                fontChooser.setSelected(DeviceUtils.getFontIndex(), true);
                talnolorContext.getTalnolorApp().addFragmentOnUi(fontChooser);
            } else if (item == resetItem) {
                // Code 1: a confirmed answer reaches clearAllData through onStateChanged.
                talnolorContext.getTalnolorApp().addFragmentOnUi(
                    new ConfirmDialog(talnolorContext, this, ResourceStrings.get("CNF_ASK_RESET"), 1));
            }
            // Address access
            else if (item == addressAccessItem) {
                // Code 7: onStateChanged handles both Yes and No for this dialog.
                talnolorContext.getTalnolorApp().addFragmentOnUi(
                    new ConfirmDialog(talnolorContext, this,
                        ResourceStrings.get("SECURITY_ADDRESSACCESS"), ResourceStrings.get("SECURITY_ADDRESSACCESS_ASK"),
                        7, ResourceStrings.get("CMD_YES"), ResourceStrings.get("CMD_NO")));
            } else if (item == ticketModeItem) {
                // The ticket summary is recomputed afterwards because refreshLabels chooses it
                // from the ticket state.
                TicketUtils.init(talnolorContext.getContext());
                refreshLabels();
            }
            // On or off?
            else if (item == awItem) {
                ProgressDialogArea.setAskEnabled(talnolorContext, !ProgressDialogArea.isAskEnabled(talnolorContext));
                refreshLabels();
            }
            // Fullscreen
            else if (item == fullscreenItem) {
                // The new mode is also written to the "firststart" store, so the choice is
                // persisted beyond this screen.
                setFullscreen(!isFullscreen());
                setFirstStartMode(talnolorContext, isFullscreen());
                refreshLabels();
            }
            // Download statistics
            else if (item == downloadItem) {
                // The statistics dialog uses code 4, which onStateChanged does not match, so
                // closing it just shows this screen again.
                String message = ResourceStrings.get("CNF_DOWNLOAD_TEXT1") + " " + getDownloadNote() + " "
                    + ResourceStrings.get("CNF_DOWNLOAD_TEXT2") + " " + formatSize(getTileCount()) + " "
                    + ResourceStrings.get("CNF_DOWNLOAD_TEXT3") + " " + formatSize(getTileBytes()) + " "
                    + ResourceStrings.get("CNF_DOWNLOAD_TEXT4") + " " + formatSize(getTileCount() + getTileBytes())
                    + " " + ResourceStrings.get("CNF_DOWNLOAD_TEXT5");

                talnolorContext.getTalnolorApp().addFragmentOnUi(
                    new ConfirmDialog(talnolorContext, this, ResourceStrings.get("CAP_STATISTIK"), message, 4));
            }
            // Dialog options
            else if (item == progressItem) {
                setMenuLevel(menuProgress);
                talnolorContext.getTalnolorApp().showStack(this, this, 9);
            }
            // Internet options
            else if (item == internetItem) {
                setMenuLevel(menuAdvanced);
                talnolorContext.getTalnolorApp().showStack(this, this, 9);
            }
            // Infos of request
            else if (item == requestInfoItem) {
                new MainMenuActions(talnolorContext).showInfo(talnolorContext.getTalnolorApp().getTopFragment(true));
            }
        }
    }

    /**
     * Handles the answer of a confirmation dialog.
     *
     * @param refresh whether the dialog was confirmed.
     * @param code    the dialog's code.
     */
    public void onStateChanged(boolean refresh, int code) {
        // Code 1 acts only on confirmation; code 7 acts on both answers; any other code, or a
        // declined 1 or 5, returns to this screen.
        if (refresh && code == 1) {
            clearAllData();
        } else if (refresh && code == 5) {
            RelationManager.deleteAllRelations(talnolorContext);
            talnolorContext.getTalnolorApp().showStack(this, this, 9);
        } else if (code == 7) {
            // The app restarts only when the stored permission actually changes. Confirming while
            // access is already allowed, or declining while it is already off, just returns to
            // this screen.
            if (refresh) {
                if (isAddressAccess(talnolorContext)) {
                    talnolorContext.getTalnolorApp().showStack(this, this, 9);
                } else {
                    setAddressAccess(talnolorContext, true);
                    talnolorContext.getTalnolorApp().restartApp();
                }
            } else {
                if (isAddressAccess(talnolorContext)) {
                    setAddressAccess(talnolorContext, false);
                    talnolorContext.getTalnolorApp().restartApp();
                } else {
                    talnolorContext.getTalnolorApp().showStack(this, this, 9);
                }
            }
        } else {
            talnolorContext.getTalnolorApp().showStack(this, this, 9);
        }
    }

    /**
     * Deletes all user data and restarts the app.
     */
    private void clearAllData() {
        // Resets the device id, map data, relation cache and log queue before every key-value
        // store is wiped.
        DeviceIdHelper.create(talnolorContext.getContext()).reset();
        NetworkMapManager.clear(talnolorContext.getContext());
        RelationManager.resetCache();
        LogQueue.clear(talnolorContext);
        KeyValueStore.clearAll(talnolorContext.getContext());

        // These two calls come after clearAll, so anything they store survives the wipe.
        FavoriteManager.enableAll(talnolorContext.getContext());

        TakeMeThereManager tm = TakeMeThereManager.getInstance(talnolorContext.getContext());
        tm.refresh();

        talnolorContext.getTalnolorApp().restartApp();
    }

    /**
     * Loads the chosen language and restarts the app.
     */
    public void run() {
        // Only a language change reaches this method in the shown code; every other state does
        // nothing.
        if (state == stateLoadLang) {
            if (language.equalsIgnoreCase("system") == true) {
                // Switching back to the device language drops the stored text locale and the
                // stored language, reloads the texts and applies the default Locale.
                KeyValueStore.open(talnolorContext.getContext(), "i18n").remove("loc");
                ResourceStrings.load(talnolorContext.getContext());
                KeyValueStore store = KeyValueStore.open(talnolorContext.getContext(), "locale");
                store.remove("language");
                AndroidUtils.setLocale(Locale.getDefault(),
                    talnolorContext.getContext().getResources().getConfiguration());
            } else {
                String name = "haf_texte_" + language;
                // Reads the bundled text resource for the chosen code, for example "haf_texte_"
                // followed by one entry of LANGS.
                byte[] dates = AndroidUtils.readRawBytes(talnolorContext.getContext(), name);

                try {
                    ResourceStrings.loadTexts(talnolorContext.getContext(), dates);
                    ResourceStrings.load(talnolorContext.getContext());
                } catch (RuntimeException e) {
                    // A load failure shows an error only if the progress dialog was not cancelled.
                    // It then returns without storing the language or restarting.
                    if (!languageTask.isCancelled()) {
                        talnolorContext.getTalnolorApp().addFragmentOnUi(
                            new HtmlMessageDialog(talnolorContext, ResourceStrings.get("CAP_ERROR"),
                                ResourceStrings.get("LV_ERR_OUTPUTEMPTY"), this, 2));
                    }
                    return;
                }
                KeyValueStore store = KeyValueStore.open(talnolorContext.getContext(), "locale");
                // The value is taken from the texts just loaded. setMenuLevel only checks whether
                // the key exists when choosing the summary.
                store.put("language", ResourceStrings.get("CNF_LANG_KEY2"));
            }

            // Reached after either branch succeeds; the restart makes the new texts take effect.
            talnolorContext.getTalnolorApp().restartApp();
        }
    }

    /**
     * Reads the stored home location.
     *
     * @param context
     * @return the stored home location, or null if there is none.
     */
    public static Location2 getHomeLocation(Context context) {
        // Returns null when nothing is stored, when the stored name is not in the station history,
        // or when the lookup throws.
        Location2 res = null;
        KeyValueStore homestore = KeyValueStore.open(context, "HomeInfo");
        String home = homestore.getString("home");
        if (home != null) {
            try {
                res = StationHistory.getStation(context, home);
                if (res == null) {
                    // A name missing from the history is replaced by "-". Later lookups then
                    // search for "-" instead of the stale name.
                    homestore.put("home", "-");
                }
            } catch (Exception e) {
            }
        }
        return res;

    }

    public static int getTileCount() {
        return 0;
    }

    public static int getTileBytes() {
        return 0;
    }

    public static String getDownloadNote() {
        return "";
    }

    /**
     * Recomputes the summary of every item from stored state, then redraws. It is called after
     * each toggle and on activation.
     */
    void refreshLabels() {

        awItem.setSummary(ResourceStrings.get(ProgressDialogArea.isAskEnabled(talnolorContext) ? "CNF_AW_ON" : "CNF_AW_OFF"));
        fullscreenItem.setSummary(ResourceStrings.get(isFullscreen() ? "CNF_AW_ON" : "CNF_AW_OFF"));

        // A ticket summary is chosen in order: available first, then enabled, else the prompt to
        // choose.
        if (TicketUtils.isAvailable(talnolorContext.getContext())) {
            ticketModeItem
                .setSummary(talnolorContext.getContext().getResources().getString(R.string.haf_settings_ticket_tt));
        } else if (TicketUtils.isEnabled(talnolorContext.getContext())) {
            ticketModeItem
                .setSummary(talnolorContext.getContext().getResources().getString(R.string.haf_settings_ticket_htd));
        } else {
            ticketModeItem
                .setSummary(talnolorContext.getContext().getResources().getString(R.string.haf_settings_ticket_choose));
        }

        alwaysRtItem.setSummary(ResourceStrings.get((isAlwaysRealtime(talnolorContext)) ? "CNF_RT_ON" : "CNF_RT_OFF"));

        String cacheLabel = (isCacheEnabled()) ? ResourceStrings.get("CNF_CACHE_ON") : ResourceStrings.get("CNF_CACHE_OFF");
        relCacheItem.setSummary(cacheLabel);

        fontItem.setSummary(ResourceStrings.get("FONT" + DeviceUtils.getFontIndex()));

        // The name is shown when a home location resolves from the station history; otherwise "-"
        // is shown.
        if (getHomeLocation(talnolorContext.getContext()) == null) {
            homeLocItem.setSummary("-");
        } else {
            homeLocItem.setSummary(getHomeLocation(talnolorContext.getContext()).getName());
        }

        downloadItem.setSummary(formatSize(getTileCount() + getTileBytes()));

        addressAccessItem.setSummary(ResourceStrings.get(isAddressAccess(talnolorContext) ? "SECURITY_ADDRESSACCESS_YES" : "SECURITY_ADDRESSACCESS_NO"));
        invalidateContent();
    }

    /**
     * Stores the fullscreen choice as "1" or "0" under "modus" in the "firststart" store.
     */
    public static void setFirstStartMode(AppEnvironment aEnvironment, boolean mode) {
        KeyValueStore myStore = KeyValueStore.open(aEnvironment.getContext(), "firststart");
        if (mode) {
            myStore.put("modus", "1");
        } else {
            myStore.put("modus", "0");
        }
    }

    @Override
    public void onResult(Location2 result, int resultCode) {

        KeyValueStore homestore = KeyValueStore.open(talnolorContext.getContext(), "HomeInfo");

        // A station not yet in the history is stored only for result code 3. Type 98 opens a GPS
        // picker with code 3 instead, and any other case stores "-".
        if (StationHistory.getStation(talnolorContext.getContext(), result.getName()) == null) {
            if (resultCode == 3) {
                StationHistory.saveStation(talnolorContext.getContext(), result);
                homestore.put("home", result.getName());
                talnolorContext.getTalnolorApp().showStack(this, null, 9);
            } else {
                if (result.getType() == 98) {
                    // Returns at once; the picked place arrives later through this method with
                    // code 3, which saves it.
                    talnolorContext.getTalnolorApp().showStack(new GpsLocationPicker(talnolorContext, this, this, 3,
                            de.talnolor.framework.EmptyArea.getLevel(), true), null, 7);
                    return;
                }
                homestore.put("home", "-");
            }
        } else {
            // A station already in the history becomes the home location directly.
            homestore.put("home", result.getName());
        }

        // Code 2 comes back from the search dialog, so this screen is shown again after storing.
        if (resultCode == 2) {
            talnolorContext.getTalnolorApp().showStack(this, null, 9);
        }

        if (resultCode == 1) // Gemerkten Ort ausgewählt
        {
            // Code 1 writes the name even when the branch above stored "-" for an unknown station.
            // getHomeLocation then turns it back into "-" on its next read.
            homestore.put("home", result.getName());
        }
    }

    @Override
    public void onActivate() {
        // The labels are refreshed on every activation, because other screens may have changed the
        // stored values.
        super.onActivate();
        refreshLabels();

        if (talnolorContext.getConfig().isSettingsMenuShown()) {
            // While this screen is shown, the drawer follows AppTools.disabled; onStop turns it
            // back on. Both steps happen only when the settings menu is configured.
            talnolorContext.getTalnolorApp().setNavigationDrawerEnabled(AppTools.disabled);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (talnolorContext.getConfig().isSettingsMenuShown()) {
            talnolorContext.getTalnolorApp().setNavigationDrawerEnabled(true);
        }
    }

    /**
     * Cache instance wide disable switch
     *
     * @param active
     */
    void setCacheEnabled(boolean active) {
        // Written as "1" or "0" under "active" in the "CacheP2W" store.
        KeyValueStore kvs2 = KeyValueStore.open(talnolorContext.getContext(), "CacheP2W");
        if (active) {
            kvs2.put("active", "1");
        } else {
            kvs2.put("active", "0");
        }
    }

    /**
     * @return whether the cache is enabled; enabled unless switched off.
     */
    boolean isCacheEnabled() {
        // A missing value, or any value other than "0", counts as enabled.
        boolean val = true;
        KeyValueStore kvs2 = KeyValueStore.open(talnolorContext.getContext(), "CacheP2W");
        String valstr = kvs2.getString("active");
        if (valstr != null) {
            val = (!valstr.equals("0"));
        }
        return val;
    }

    /**
     * Stores whether realtime data is always requested.
     *
     * @param active
     */
    public static void setAlwaysRealtime(AppEnvironment aEnvironment, boolean active) {
        KeyValueStore kvs2 = KeyValueStore.open(aEnvironment.getContext(), "RT");
        if (active) {
            kvs2.put("always", "1");
        } else {
            kvs2.put("always", "0");
        }
    }

    /**
     * @return whether realtime data is always requested; on unless switched off.
     */
    public static boolean isAlwaysRealtime(AppEnvironment aEnvironment) {
        // A missing value, or any value other than "0", means always request realtime data.
        boolean val = true;
        KeyValueStore kvs2 = KeyValueStore.open(aEnvironment.getContext(), "RT");
        String valstr = kvs2.getString("always");
        if (valstr != null) {
            val = (!valstr.equals("0"));
        }
        return val;
    }

    /**
     * Allow Address Access to users address book
     *
     * @param active
     */
    public static void setAddressAccess(AppEnvironment aEnvironment, boolean active) {
        KeyValueStore kvs2 = KeyValueStore.open(aEnvironment.getContext(), "Security");
        if (active) {
            kvs2.put("AddressAccess", "1");
        } else {
            kvs2.put("AddressAccess", "0");
        }
    }

    /**
     * @return whether access to the address book is allowed.
     */
    public static boolean isAddressAccess(AppEnvironment aEnvironment) {
        // When the configuration does not ask for contacts, access always counts as allowed.
        // Otherwise only a stored "1" allows it, and no stored value means disabled.
        boolean val = true;
        if (aEnvironment.getConfig().isAskForContacts()) {
            KeyValueStore kvs2 = KeyValueStore.open(aEnvironment.getContext(), "Security");
            String valstr = kvs2.getString("AddressAccess");
            if (valstr != null) {
                val = valstr.equals("1");
            } else {
                val = false; // defaults to disabled
            }
        }
        return val;
    }

    /**
     * Both branches give one truncated decimal digit. For example, 1536 gives kb 1 and remainder
     * 512, then (512*10)/1024 = 5, so "1.5 KByte". Exactly 1024 fails the strict test and prints
     * "1024 Byte".
     */
    public String formatSize(int size) {
        if (size > 1024 * 1024) {
            int mb = size / (1024 * 1024);
            int psize = size % (1024 * 1024);
            // Tenths of a megabyte. For 1572864, mb is 1, the remainder is 524288 and
            // 5242880/1048576 = 5, giving "1.5 MByte".
            int kb = (psize * 10) / (1024 * 1024);

            return mb + "." + kb + " MByte";
        } else if (size > 1024) {
            int kb = size / 1024;
            int psize = size % 1024;
            int mb = (psize * 10) / 1024;

            return kb + "." + mb + " KByte";
        } else {
            return size + " Byte";
        }
    }

    @Override
    public void onStepChanged(int step) {
        // Step 0 stays on this screen, step 1 returns to the parent screen and step 2 restarts the
        // app; any other step does nothing.
        switch (step) {
            case 0:
                talnolorContext.getTalnolorApp().showStack(this, this, 9);
                break;

            case 1:
                talnolorContext.getTalnolorApp().showStack(this.parentScreen, this, 9);
                break;

            case 2:
                talnolorContext.getTalnolorApp().restartApp();
                break;
        }
    }

    /**
     * Stores the offline mode switch.
     *
     * @param active
     */
    public static void setRmsOffline(AppEnvironment aEnvironment, boolean active) {
        KeyValueStore kvs2 = KeyValueStore.open(aEnvironment.getContext(), "rmsonoffmode");
        // Stored as "1" or "0" under a key that matches the store name.
        kvs2.put("rmsonoffmode", active ? "1" : "0");
    }

    /**
     * @return whether the offline mode is active.
     */
    public static boolean isRmsOffline(AppEnvironment aEnvironment) {
        // An offline search method in the configuration forces true without reading the stored
        // switch.
        boolean val = AppConfig.getInstance2().getSearchMethod() == SearchMethod.OFFLINE;
        if (!val) {
            KeyValueStore kvs2 = KeyValueStore.open(aEnvironment.getContext(), "rmsonoffmode");
            String valstr = kvs2.getString("rmsonoffmode");
            if (valstr != null) {
                val = valstr.equals("1");
                if (val) {
                    // A stored "1" counts only once the offline kernel is ready; otherwise the
                    // result is false.
                    if (!OfflinePlanManager.isKernelReady()) {
                        val = false;
                    }
                }
            }
        }
        return val;
    }

}
