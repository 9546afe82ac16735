/*
 * Builds the main menu's commands and adds the ones that AppConfig enables to a menu fragment. It
 * then sends each chosen command to navigation, a new screen or a dialog. addMenuItems stores the
 * fragment in currentMenu, and onCommand and onStateChanged use it as the parent or return target
 * of what they show. Each info path builds the library license text and attaches a task that shows
 * it when a licensetext link is followed. The quit confirmation reports back through
 * onStateChanged, which goes back on yes and shows the menu again on no.
 */
package de.talnolor.main;

import android.content.res.Resources;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.Location2;
import de.talnolor.data.offline.OfflinePlanManager;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.ConfirmDialog;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.JourneyMapView;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.WebPageScreen;
import de.talnolor.ui.editors.TutorialDialog;
import de.talnolor.util.AndroidUtils;

public class MainMenuActions implements BoolIntListener {

    /**
     * Each command carries its ResourceStrings label, a type and a number, and onCommand matches
     * the chosen command against these fields with equals.
     */
    public final ActionCommand crTitle;

    public final ActionCommand favorites;

    public final ActionCommand history;

    public final ActionCommand localRequest;

    public final ActionCommand anabTitle;

    public final ActionCommand newsFeed;

    public final ActionCommand configRequest;

    public final ActionCommand infoRequest;

    public final ActionCommand quitCommand;

    public final ActionCommand tutorial;

    public final ActionCommand myTrain;

    public final ActionCommand lastSot;

    /**
     * Supplies the Android context and the app object used for all navigation and dialogs; it is
     * package-visible so the license tasks can reach it.
     */
    AppEnvironment application;

    /**
     * Fragment last passed to addMenuItems, null until then; it is the parent of the settings,
     * news and imprint screens and the screen shown again when quitting is declined.
     */
    private TalnolorFragment currentMenu;

    /**
     * Creates every command with its label; myTrain alone uses TYPE_I, and every other command
     * uses TYPE_BACK.
     */
    public MainMenuActions(AppEnvironment app) {
        crTitle = new ActionCommand(ResourceStrings.getString("CR_TITEL"), ActionCommand.TYPE_BACK, 31);
        favorites = new ActionCommand(ResourceStrings.getString("FAVORITEN"), ActionCommand.TYPE_BACK, 32);
        history = new ActionCommand(ResourceStrings.getString("HISTORY"), ActionCommand.TYPE_BACK, 33);
        localRequest = new ActionCommand(ResourceStrings.getString("REQ_LOCAL"), ActionCommand.TYPE_BACK, 34);
        anabTitle = new ActionCommand(ResourceStrings.getString("ANAB_TITLE"), ActionCommand.TYPE_BACK, 35);
        newsFeed = new ActionCommand(ResourceStrings.getString("NEWS_FEED_HM"), ActionCommand.TYPE_BACK, 36);
        configRequest = new ActionCommand(ResourceStrings.getString("REQ_CONF"), ActionCommand.TYPE_BACK, 37);
        infoRequest = new ActionCommand(ResourceStrings.getString("REQ_INFO"), ActionCommand.TYPE_BACK, 38);
        lastSot = new ActionCommand(ResourceStrings.getString("SOT_LAST"), ActionCommand.TYPE_BACK, 38);
        quitCommand = new ActionCommand(ResourceStrings.getString("CMD_QUIT"), ActionCommand.TYPE_BACK, 39);
        myTrain = new ActionCommand(ResourceStrings.getString("MY_TRAIN"), ActionCommand.TYPE_I, 40);

        tutorial = new ActionCommand(ResourceStrings.getString("TUTORIAL_CMD"), ActionCommand.TYPE_BACK, 38);

        application = app;

    }

    /**
     * Sets icons on four commands and adds commands in a fixed order, each behind its own
     * AppConfig check, then remembers the fragment; crTitle, favorites, history, localRequest and
     * anabTitle are not added here.
     */
    public void addMenuItems(TalnolorFragment menuFragment) {
        // The three option commands share the haf_options image name with a second key each, while
        // myTrain uses haf_action_mytrain.
        AppTools.setImage(configRequest, new BitmapLoader(application.getContext(), "haf_options", "CONFIG"));
        AppTools.setImage(infoRequest, new BitmapLoader(application.getContext(), "haf_options", "INFO"));
        AppTools.setImage(lastSot, new BitmapLoader(application.getContext(), "haf_options", "LASTSOT"));
        AppTools.setImage(myTrain, new BitmapLoader(application.getContext(), "haf_action_mytrain"));

        if (AppConfig.getInstance().isSettingsMenuShown()) {
            menuFragment.addCommand(configRequest);
        }

        if (AppConfig.getInstance().isInfoMenuShown()) {
            menuFragment.addCommand(infoRequest);
        }

        // The last-connection entry needs URL_TALNOLOR_KEY_REK, must not be in DbMt mode, and needs
        // both saved byte blobs in the "alternatives" store. If either blob is null, the entry is
        // left out.
        if (AppConfig.getInstance().hasKey("URL_TALNOLOR_KEY_REK") && !AppConfig.getInstance().isDbMtFeatured()) {
            KeyValueStore preferences = KeyValueStore.open(application.getContext(), "alternatives");
            byte[] rpdata = preferences.getBytes("rp");
            byte[] planrpdata = preferences.getBytes("hafasplan");

            if (rpdata != null && planrpdata != null) {
                menuFragment.addCommand(lastSot);
            }
        }

        // myTrain is not offered on a TrainInfoScreen, the kind of screen that command opens.
        if (AppConfig.getInstance().getBoolean("TRAININFO_SHOW_TAKE_AS_MY_TRAIN", false) && !(menuFragment instanceof TrainInfoScreen)) {
            menuFragment.addCommand(myTrain);
        }

        if (AppConfig.getInstance().isTutorialMenuShown()) {
            menuFragment.addCommand(tutorial);
        }

        if (AppConfig.getInstance().isNewsInMenu()) {
            menuFragment.addCommand(newsFeed);
        }
        // DbMt mode adds a quit command, and the check above leaves out the last-connection entry
        // in that mode.
        if (AppConfig.getInstance().isDbMtFeatured()) {
            menuFragment.addCommand(quitCommand);
        }

        // Stored last, so commands chosen later open their screens relative to this fragment.
        currentMenu = menuFragment;
    }

    /**
     * Checks the command fields in turn and the first match wins. infoRequest has two branches:
     * with URL_IMPRESSUM_SERVER configured it opens the imprint page, otherwise showInfo picks
     * between a dialog and an info page.
     */
    public void onCommand(ActionCommand command) {

        if (command.equals(crTitle)) {
            application.getTalnolorApp().navigateTo("connection");
        }

        else if (command.equals(configRequest)) {
            application.getTalnolorApp().showScreen(new SettingsScreen(application, currentMenu), null, 7);
        }

        else if (command.equals(lastSot)) {
            // Reads the same two blobs that addMenuItems checked; if either is now missing, a
            // message dialog shows the SOT_NO_LAST text instead.
            KeyValueStore preferences = KeyValueStore.open(application.getContext(), "alternatives");
            byte[] rpdata = preferences.getBytes("rp");
            byte[] planrpdata = preferences.getBytes("hafasplan");

            if (rpdata == null || planrpdata == null) {
                HtmlMessageDialog dialog = new HtmlMessageDialog(application, ResourceStrings.getString("SOT_LAST"), ResourceStrings.getString("SOT_NO_LAST"), new NavigationCommandListener(application, application.getTalnolorApp().getScreen(true), null, 9), 0);
                application.getTalnolorApp().showDialog(dialog);

            } else {
                // Any Throwable from decoding the stored request or from the setters is only
                // printed.
                try {
                    JourneyRequest jreq = new JourneyRequest(rpdata);
                    jreq = new JourneyRequest(jreq.toBytes()); // full deep copy
                    jreq.setVnParameter(null, true);

                    jreq.setSotRequest(false);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }

        else if (command.equals(infoRequest) && AppConfig.getInstance().hasKey("URL_IMPRESSUM_SERVER")) {
            // The base URL is server plus document. Numbered pairs are added from index 0 up to
            // the first missing URL_IMPRESSUM_KEY_i: with KEY_0 and KEY_1 present and KEY_2
            // absent, two params are added and a KEY_3 is never read.
            UrlBuilder impressumURL = new UrlBuilder(AppConfig.getInstance().getStringValue("URL_IMPRESSUM_SERVER"), AppConfig.getInstance().getStringValue("URL_IMPRESSUM_DOCUMENT"));

            for (int i = 0; AppConfig.getInstance().hasKey("URL_IMPRESSUM_KEY_" + i); i++) {
                impressumURL.addParam(AppConfig.getInstance().getStringValue("URL_IMPRESSUM_KEY_" + i), AppConfig.getInstance().getStringValue("URL_IMPRESSUM_VAL_" + i));
            }

            // Version name and version code are added last, under parameter names taken from the
            // config.
            impressumURL.addParam(AppConfig.getInstance().getStringValue("URL_IMPRESSUM_VEROUTPUT"), AppTools.getVersionName(application));
            impressumURL.addParam(AppConfig.getInstance().getStringValue("URL_IMPRESSUM_VERNO"), AppTools.getVersionCode(application));

            String legal = buildLicenseText();

            // The localized URL opens with currentMenu as parent, and the page's back command is
            // taken from its own layout.
            WebPageScreen startscreen = new WebPageScreen(application, currentMenu, UrlBuilder.localizeUrl(application.getContext(), impressumURL.build()), ResourceStrings.getString("REQ_INFO"), false);
            startscreen.setBackCommand(startscreen.getLayout().backCommand);

            if (legal != null && legal.length() >= 0) {
                startscreen.addAction("vao://licensetext", new LegalTextTask(this, legal));
            }

            application.getTalnolorApp().showScreen(startscreen, currentMenu, 7);
        }

        else if (command.equals(infoRequest)) {
            // Without an imprint server, the current screen is the parent passed to showInfo.
            showInfo(application.getTalnolorApp().getScreen(true));
        } else if (command.equals(localRequest)) {
            Location2 loc = new Location2();
            loc.setType(98);

            application.getTalnolorApp().navigateTo("location");
        } else if (command.equals(anabTitle)) {
            application.getTalnolorApp().navigateTo("departure");
        }

        else if (command.equals(myTrain)) {
            // The train taken last (the TrainInfoScreen made for it) becomes the screen of the "my_train" stack and
            // loads its stops.
            TrainInfoScreen train = TrainInfoScreen.getInstance();
            // Only a TrainInfoScreen that has data is placed on the my_train stack. Navigation to
            // my_train happens either way, and the realtime request starts only after that
            // navigation.
            boolean taken = train != null && train.hasData();
            if (taken) {
                application.getTalnolorApp().showFragmentWithId(train, null, "my_train", 12);
            }
            application.getTalnolorApp().navigateTo("my_train");
            if (taken) {
                train.startRealtimeRequest();
            }
        } else if (command.equals(newsFeed)) {
            application.getTalnolorApp().showScreen(new RssChannelList(application, currentMenu), null, 7);
        } else if (command.equals(quitCommand)) {
            confirmQuit();
        } else if (command.equals(tutorial)) {
            new TutorialDialog(application.getContext()).show();
        }
    }

    // Collects the license texts of the bundled libraries that are present at runtime
    private String buildLicenseText() {
        // Each library is probed with Class.forName, and a ClassNotFoundException just skips its
        // text, so the result starts empty and only grows. The map view's license info is appended
        // at the end.
        String legal = "";
        try {
            Class.forName("org.apmem.tools.layouts.FlowLayout");
            legal = legal + ResourceStrings.getString("FLOWLAYOUT_LICENSE");
        } catch (ClassNotFoundException e) {

        }

        try {
            Class.forName("com.viewpagerindicator.CirclePageIndicator");
            legal = legal + ResourceStrings.getString("VIEWPAGERINDICATOR_LICENSE");
        } catch (ClassNotFoundException e) {

        }

        // The Gson license is added at most once: the repackaged de.talnolor.gson class is only
        // checked when com.google.gson.Gson is absent.
        boolean gsonhandled = false;
        try {
            Class.forName("com.google.gson.Gson");
            legal = legal + ResourceStrings.getString("GSON_LICENSE");
            gsonhandled = true;

        } catch (ClassNotFoundException e) {

        }
        if (!gsonhandled) {
            try {
                Class.forName("de.talnolor.gson.Gson");
                legal = legal + ResourceStrings.getString("GSON_LICENSE");
            } catch (ClassNotFoundException e) {

            }
        }
        legal = legal + JourneyMapView.getOpenSourceLicenseInfo(application);
        return legal;
    }

    /**
     * This object is the dialog's listener, so the yes or no answer arrives in onStateChanged.
     */
    public void confirmQuit() {
        ConfirmDialog dialog = new ConfirmDialog(application, this, ResourceStrings.getString("ASK_QUIT"), 0, ResourceStrings.getString("CMD_YES"), ResourceStrings.getString("CMD_NO"));

        application.getTalnolorApp().showDialog(dialog);
    }

    /**
     * Handles the quit confirmation: true calls goBack, and false shows currentMenu again with
     * code 9. The from argument is not used.
     */
    @Override
    public void onStateChanged(boolean result, int from) {
        if (result) {
            application.getTalnolorApp().goBack();
        } else {
            application.getTalnolorApp().showScreen(currentMenu, null, 9);
        }
    }

    /**
     * A missing URL_INFO defaults to "NO" and, like an explicit "NO", selects the local dialog;
     * any other value is opened as a web page.
     */
    public void showInfo(TalnolorFragment parentScreen) {
        if (AppConfig.getInstance().getString("URL_INFO", "NO").compareTo("NO") == 0) {
            showInfoDialog();
        } else {
            showInfoPage(parentScreen);
        }
    }

    public void showInfoDialog() {
        Resources meineResourcen = application.getContext().getResources();
        String buildInfo = AndroidUtils.getBuildDevelopInfo();
        if (buildInfo != "") {
            buildInfo = buildInfo + "\n\n";
        }
        String info = AndroidUtils.getBuildVersionLabel() + "\n\n" + meineResourcen.getString(R.string.haf_info_version) + " " + AndroidUtils.getVersionString() + "\n\n" + buildInfo + meineResourcen.getString(R.string.haf_info_liability) + "\n\n" + meineResourcen.getString(R.string.haf_info_copyright, AndroidUtils.getBuildYear()) + "\n\n" + OfflinePlanManager.getConfiguredVersionInfo();

        String legal = buildLicenseText();

        if (legal != null && legal.length() >= 0) {
            // This href and the action key registered below must be the same string for the link
            // to run the task.
            info = info + "<br><br><a href='hacon://licensetext'>" + meineResourcen.getString(R.string.haf_info_legal) + "</a>";
        }

        HtmlMessageDialog dialog = new HtmlMessageDialog(application, meineResourcen.getString(R.string.haf_info), info, new NavigationCommandListener(application, application.getTalnolorApp().getScreen(true), null, 9), 0);

        if (legal != null && legal.length() >= 0) {
            dialog.addAction("hacon://licensetext", new InfoLegalTask(this, legal));
        }
        application.getTalnolorApp().showDialog(dialog);
    }

    /**
     * Opens the localized URL_INFO in a web page titled haf_info. Each optional parameter is
     * joined with &: if URL_INFO_VERNO is set to v, the URL gains &v= followed by the version
     * code.
     */
    public void showInfoPage(TalnolorFragment currentScreen) {
        String strTitle;

        strTitle = application.getContext().getResources().getString(R.string.haf_info);
        String myurl = UrlBuilder.localizeUrl(application.getContext(), AppConfig.getInstance().getString("URL_INFO", ""));

        if (AppConfig.getInstance().hasKey("URL_INFO_VEROUTPUT")) {
            myurl = myurl.concat("&" + AppConfig.getInstance().getString("URL_INFO_VEROUTPUT", "") + "=" + UrlBuilder.encode(AndroidUtils.getVersionString()));
        }

        if (AppConfig.getInstance().hasKey("URL_INFO_VERNO")) {
            myurl = myurl.concat("&" + AppConfig.getInstance().getString("URL_INFO_VERNO", "") + "=" + AppTools.getVersionCode(application));
        }

        if (AppConfig.getInstance().hasKey("URL_INFO_YEAR")) {
            myurl = myurl.concat("&" + AppConfig.getInstance().getString("URL_INFO_YEAR", "") + "=" + AndroidUtils.getBuildYear());
        }

        WebPageScreen startscreen = new WebPageScreen(application, currentScreen, myurl, strTitle, false);

        String legal = buildLicenseText();

        if (legal != null && legal.length() >= 0) {
            // URL_INFO_LICENSE overrides the license link; without it, the link is the app's
            // inter-app scheme followed by ://licensetext.
            startscreen.addAction(AppConfig.getInstance().getString("URL_INFO_LICENSE", application.getContext().getString(R.string.haf_interapp_intent_filter_scheme) + "://licensetext"), new LicenseTextTask(this, legal));
        }

        // With no parent, the page goes on its own info stack with code 12; otherwise it is shown
        // with code 7.
        if (currentScreen == null) {
            application.getTalnolorApp().showScreen(startscreen, null, "info", 12);
        } else {
            application.getTalnolorApp().showScreen(startscreen, null, 7);
        }
    }

}
