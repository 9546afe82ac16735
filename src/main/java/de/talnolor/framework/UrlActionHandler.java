/*
 * Maps action keys to app navigation. A fixed set of keys opens specific screens, starts the
 * updater activity or sends tracking events, and any other key is shown as the stack of that name.
 * accept returns true only for "journeys" while no location is at hand and for "ticket_shop";
 * every other path returns false. Keys starting with "#EX#" go to handleExternal, which returns
 * false without doing anything.
 */
package de.talnolor.framework;

import android.content.Intent;

import de.talnolor.android.StringFilter;
import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.data.Location2;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.main.MainMenuActions;
import de.talnolor.main.PushNotificationScreen;
import de.talnolor.ticket.TicketHandler;
import de.talnolor.ticket.TicketUtils;
import de.talnolor.ui.editors.NearbyJourneysScreen;
import de.talnolor.ui.editors.TutorialDialog;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

/**
 * Handler for action keys that need special treatment instead of simply showing a stack by name
 */
public class UrlActionHandler implements StringFilter {

    TalnolorBaseApp app;

    public UrlActionHandler(TalnolorBaseApp app) {
        this.app = app;
    }

    @Override
    public boolean accept(String key) {

        // The external check runs first, so a "#EX#" key never reaches the stack lookup; a null
        // key throws NullPointerException here.
        if (isExternalAction(key)) {
            return handleExternal(key);
        }
        if (key.equals("journeys")) {
            Location2 coord = new Location2();
            coord.setType(98);
            // A null result means no location is at hand yet; the JourneyResultCallback passed
            // here calls showJourneys once a result is delivered.
            Location2 loc = AppTools.resolveCurrentLocation(app, coord, null, new JourneyResultCallback(this),
                    0);
            if (loc == null) {
                return true;
            }
            showJourneys(loc);
            return false;
        }

        if (key.equals("updatemanager")) {
            Intent intent = new Intent();
            intent.setClassName(app.getPackageName(),
                    "de.talnolor.updater.MainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);

            return false;
        }
        if (key.equals("livemap")) {
            // The tracking event is sent only when livemap is not already the current stack, so
            // reselecting it is not counted again.
            if (!"livemap".equals(app.getCurrentStackName())) {
                WebBugManager.send(WebBugType.LIVEMAP);
            }
            app.showStackByName("livemap");
            return false;
        }

        if (key.equals("ontime")) {

            // Both branches load the localized INFO_URL and push it as stack "ontime" with the
            // same value 12; the push flag only chooses between a PushNotificationScreen and a
            // plain WebPageScreen.
            if (AppConfig.getInstance2().hasPushFlag(4)) {

                String url = app.getConfig().getString("INFO_URL");
                url = UrlBuilder.localizeUrl(app.getContext(), url);
                PushNotificationScreen machine = new PushNotificationScreen(app, null, url,
                        ResourceStrings.get("LINELIVEMAP_ONTIME"));
                app.pushStack(machine, (TalnolorFragment) null, "ontime", 12);

            } else {
                String url = app.getConfig().getString("INFO_URL");
                url = UrlBuilder.localizeUrl(app.getContext(), url);
                WebPageScreen webView = new WebPageScreen(app, null,
                        url,
                        ResourceStrings.get("TRAFFIC_TITLE"), true);
                app.pushStack(webView, (TalnolorFragment) null, "ontime", 12);
            }
            // The TRAFFIC event is sent after either branch.
            WebBugManager.send(WebBugType.TRAFFIC);
            return false;
        }

        if (key.equals("info")) {
            final MainMenuActions menu = new MainMenuActions(app);
            menu.showInfo(null);
            return false;
        }
        if (key.equals("construction")) {
            app.showStackByName("construction");
            return false;
        }
        if (key.equals("faq")) {
            String url = app.getConfig().getString("URL_FAQ");
            url = UrlBuilder.localizeUrl(app.getContext(), url);
            WebPageScreen webView = new WebPageScreen(app, null,
                    url,
                    ResourceStrings.get("FAQ"), false, null, false, null);
            app.pushStack(webView, (TalnolorFragment) null, "faq", 12);
            return false;

        }
        if (key.equals("ticket_shop")) {
            // The provider mode is set only when a provider exists, but the key returns true
            // either way.
            final TicketHandler provider = TicketUtils.getProvider(app);
            if (provider != null) {
                provider.setMode(0);
            }
            return true;
        }
        if (key.equals("tutorial")) {
            app.refreshMainView();
            new TutorialDialog(app.getContext()).show();
            return false;
        }
        // isHandledLocally always returns false, so every remaining key falls through to
        // showStackByName.
        if (isHandledLocally(key)) {
            return false;
        }
        app.showStackByName(key);

        return false;
    }

    void showJourneys(Location2 loc) {
        NearbyJourneysScreen machine = new NearbyJourneysScreen(app, null, loc);
        // Also the target of JourneyResultCallback, which passes the location once it has been
        // resolved.
        app.getTalnolorApp().pushStack(machine, null, "journeys", 7);
    }

    private boolean isHandledLocally(final String key) {
        return false;
    }

    public boolean isExternalAction(final String key) {
        return key.startsWith("#EX#");
    }

    private boolean handleExternal(final String key) {
        return false;
    }
}
