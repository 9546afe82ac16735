/*
 * A menu screen that offers to launch the tickets app, or its store page when that app is not
 * installed, and optionally a push subscription page. markResumed rebuilds the list each time the
 * screen resumes and keeps the created entries in fields. onCommand compares the selected area
 * with those fields to pick the action, and back returns to the callback screen through showStack.
 * The static helpers open the subscription page in a WebPageScreen and build the user agent string
 * passed to it.
 */
package de.talnolor.framework;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import de.talnolor.android.dialogs.ListDialog;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.main.TalnolorApp;
import de.talnolor.main.NavigationCommandListener;
import de.talnolor.main.OnlineConfig;
import de.talnolor.main.TicketProfileScreen;

import java.util.Vector;

public class TicketsMenuArea extends FlingHandler implements ActionListener {

    private TalnolorFragment callback;
    private ListDialog choiceList = null;
    private DeviceUtils appItem, marketItem, pushItem;
    private TicketProfileScreen navigator;

    public TicketsMenuArea(AppEnvironment hfc, TalnolorFragment callback) {
        super(hfc);
        this.callback = callback;

        // The area handles its own OK and back commands.
        setCommandListener((ActionListener) this);

        addCommand(okCommand);
        addCommand(backCommand);

        // This initial row is replaced when markResumed calls setAreas.
        addArea(new DeviceUtils(talnolorContext, TalnolorApp.sharedState, ResourceStrings.get("MENU_EXT")));
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment source) {
        // Commands from choiceList: back returns to the callback, a pick at index 0 opens the
        // store page and any other index opens the navigator's page.
        if (source == choiceList) {
            if (command == backCommand) {
                talnolorContext.getTalnolorApp().showStack(callback, callback, 9);
            } else if (command == ListDialog.EMPTY_COMMAND) {
                if (choiceList.getSelectedIndex() == 0) {
                    openMarket(callback);
                } else {
                    navigator.openWapPage();
                }
            }
        } else {
            // item select
            DeviceUtils selectedArea = getSelectedArea();

            if (command == backCommand) {
                // Back
                talnolorContext.getTalnolorApp().showStack(callback, callback, 9);
            } else if (command == okCommand && selectedArea != null) {
                // OK
                if (selectedArea == marketItem) {
                    // Only one of marketItem and appItem is created per resume, depending on
                    // whether the tickets app can be launched.
                    openMarket(this);
                } else if (selectedArea == appItem) {
                    openTicketsApp();
                } else if (selectedArea == pushItem) {

                    // This first URL only decides the scheme: when its localized form points to
                    // the demo host, http is used, otherwise https.
                    UrlBuilder urlBuilder = new UrlBuilder(talnolorContext.getConfig().get("URL_ESUITEPUSH_SERVER"),
                                                           talnolorContext.getConfig().get("URL_ESUITEPUSH_DOCUMENT"));

                    String scheme = UrlBuilder.localizeUrl(talnolorContext.getContext(),
                                                           urlBuilder.build()).indexOf("demo.vendor.example") != -1 ? "http" : "https";

                    // The URL is rebuilt with that scheme from the same server and document
                    // settings.
                    urlBuilder = new UrlBuilder(scheme, talnolorContext.getConfig().get("URL_ESUITEPUSH_SERVER"),
                                                talnolorContext.getConfig().get("URL_ESUITEPUSH_DOCUMENT"));

                    int pos = 0;
                    // Parameters come from numbered key/value pairs starting at 0 and stop at the
                    // first missing key; KEY_0 and KEY_1 present with KEY_2 absent adds two
                    // parameters.
                    while (talnolorContext.getConfig().has("URL_ESUITEPUSH_KEY_" + pos)) {
                        urlBuilder.addParam(talnolorContext.getConfig().get(
                                                                "URL_ESUITEPUSH_KEY_" + pos), talnolorContext.getConfig().get("URL_ESUITEPUSH_VAL_" + pos));
                        pos++;
                    }

                    subscribePush(talnolorContext, UrlBuilder.localizeUrl(talnolorContext.getContext(), urlBuilder.build()), this);
                }
            }
        }
    }

    public static void subscribePush(AppEnvironment hfc, String url, TalnolorFragment source) {
        hfc.getTalnolorApp().showStack(new WebPageScreen(hfc, source, url,
                                                      ResourceStrings.get("PUSH_ABO"),
                                                      false,
                                                      buildUserAgent(), false, "transitapp://"), source, 7);
    }

    public static String buildUserAgent() {
        String version = AppConfig.getInstance().getString("DBVERSIONSTRING", "DBVERSIONSTRING");

        // The app name gets an MT suffix when isDbMtFeatured is true; e.g. version "5.1" on
        // Android 13 gives name/5.1/Android_13.
        String result = (AppConfig.getInstance().isDbMtFeatured() ? "TransitAppMT" : "TransitApp")
                        + "/" + version
                        + "/Android_" + Build.VERSION.RELEASE;

        return result;
    }

    private void openMarket(TalnolorFragment source) {
        final Intent intent =
                new Intent(Intent.ACTION_VIEW,
                           Uri.parse("market://details?id=de.bahn.dbtickets"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = talnolorContext.getTalnolorApp().getPackageManager();
        // The store opens only if some activity can handle the market link; otherwise a hint
        // dialog is shown whose listener returns to source.
        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            talnolorContext.getTalnolorApp().startActivity(intent);
            talnolorContext.getTalnolorApp().showStack(source, source, 9);
        } else {
            talnolorContext.getTalnolorApp().showFragmentOnUi(
                    new HtmlMessageDialog(talnolorContext,
                                          ResourceStrings.get("CAP_HINT"),
                                          ResourceStrings.get("BOOKING_ANDROID_MARKET_MISSING"),
                                          new NavigationCommandListener(talnolorContext, source, source, 9), 0));
        }
    }

    public boolean openTicketsApp() {
        PackageManager pm = talnolorContext.getTalnolorApp().getPackageManager();
        Intent intent = null;
        boolean ret = false;
        // Lookup failures are swallowed and treated as not installed, so the method then returns
        // false.
        try {
            intent = pm.getLaunchIntentForPackage("de.bahn.dbtickets");
        } catch (Exception e) {
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            talnolorContext.getTalnolorApp().startActivity(intent);
            ret = true;
        }

        return ret;
    }

    @Override
    public void markResumed() {
        // The list is rebuilt on every resume, so it reflects whether the tickets app is installed
        // at that moment.
        Vector v = new Vector();

        DeviceUtils headerArea = new DeviceUtils(talnolorContext, ResourceStrings.get("DBTICKETS_HEAD"));
        headerArea.setFormats(new String[]{" L"});
        headerArea.setLabel("no select");
        headerArea.setStyle("TA_LIST_INFO");

        v.addElement(headerArea);

        PackageManager pm = talnolorContext.getTalnolorApp().getPackageManager();
        Intent tickets = null;
        try {
            tickets = pm.getLaunchIntentForPackage("de.bahn.dbtickets");
        } catch (Exception e) {
        }

        // Exactly one of the two entries is added: the launch entry when a launch intent exists,
        // otherwise the store entry.
        if (tickets != null) {
            appItem = new DeviceUtils(talnolorContext, new BitmapLoader(talnolorContext.getContext(), "haf_menu", "TICKETS"), ResourceStrings.get("DBTICKETS_APP"));
            appItem.setStyle("TA_GROUP");
            v.addElement(appItem);
        } else {
            marketItem = new DeviceUtils(talnolorContext, new BitmapLoader(talnolorContext.getContext(), "haf_menu", "TICKETS"), ResourceStrings.get("DBTICKETS_MARKET"));
            marketItem.setStyle("TA_GROUP");
            v.addElement(marketItem);
        }

        // The push section needs both the online setting and a configured push server.
        if (OnlineConfig.getInstance(talnolorContext.getContext()).isEsuiteEnabled()
                && talnolorContext.getConfig().has("URL_ESUITEPUSH_SERVER")) {
            headerArea = new DeviceUtils(talnolorContext, ResourceStrings.get("DB_ESUITEPUSH_HEAD"));
            headerArea.setFormats(new String[]{" L"});
            headerArea.setLabel("no select");
            headerArea.setStyle("TA_LIST_INFO");

            v.addElement(headerArea);

            pushItem = new DeviceUtils(talnolorContext, new BitmapLoader(talnolorContext.getContext(), "haf_menu", "ALARM"), ResourceStrings.get("DB_ESUITEPUSH_WEBVIEW"));
            pushItem.setStyle("TA_GROUP");
            v.addElement(pushItem);
        }
        // Copies the collected rows into an array that replaces all current areas.
        DeviceUtils[] areas = new DeviceUtils[v.size()];
        v.copyInto(areas);


        setAreas(areas);
    }
}
