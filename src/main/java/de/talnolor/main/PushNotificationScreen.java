/*
 * Web page screen that drives a push subscription page. Activate and deactivate calls are sent
 * into the page as scripts, and subscribed lines are passed as URL parameters. Subscribe and
 * unsubscribe links coming from the page are intercepted and passed to LineFeedTask. The first
 * markResumed starts a background thread that runs LineFeedTask.refresh with the id set through
 * setPushId. The ontime command pushes a new instance of this screen on the configured INFO_URL
 * and sends a traffic web bug.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.WebPageScreen;
import de.talnolor.notification.old.LineFeedTask;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

import java.util.Enumeration;
import java.util.Hashtable;

public class PushNotificationScreen extends WebPageScreen implements Runnable {

    /**
     * True until the first resume, so refresh runs at most once per instance.
     */
    private boolean pushStarted = true;
    /**
     * Passed to refresh; it stays null unless setPushId is called before the first resume.
     */
    private String pushId = null;

    public PushNotificationScreen(AppEnvironment hc, TalnolorFragment parentFrame,
                                  String url, String title) {
        super(hc, parentFrame, url, title, true);
    }

    public void setPushId(String id) {
        pushId = id;
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment caller) {
        if (cmd == ontimeCommand) {
            PushNotificationScreen lo
            = new PushNotificationScreen(talnolorContext, null, UrlBuilder
                                         .localizeUrl(getContext(), talnolorContext.getConfig()
                                                 .getValue("INFO_URL").toString()),
                                         ResourceStrings.getString("LINELIVEMAP_ONTIME"));
            talnolorContext.getTalnolorApp().pushStack(lo, null, "ontime", 12);
            WebBugManager.send(WebBugType.TRAFFIC);
        } else {
            super.onCommand(cmd, caller);
        }
    }

    @Override
    public void markResumed() {
        if (pushStarted) {
            new Thread(this).start();
            pushStarted = false;
        }
    }

    @Override
    public void run() {
        LineFeedTask.refresh(talnolorContext, this, pushId);
    }

    public void activatePush(String id) {
        // The id is URL-encoded before it is placed inside the quoted script argument.
        runScript("RTWidget.setPushActive(\"" + UrlBuilder.encode(id) + "\");");
    }

    public void deactivatePush(String id) {
        runScript("RTWidget.setPushInactive(\"" + UrlBuilder.encode(id) + "\");");
    }

    /**
     * Joins line ids with '@', appending '$' and the infotext name when one exists, and adds
     * showLine. For example, line A named X with showLine A gives
     * subscribedLines=enc(A$X)&showLine=enc(A). Line order follows the Hashtable's enumeration.
     * With no lines and no showLine, loadUrl receives null.
     */
    public void subscribeLines(Hashtable lines, Hashtable infotexts, String showLine) {
        String args = "";
        String name;

        if (lines != null && !lines.isEmpty()) {
            Enumeration en = lines.keys();
            String tmp = "";
            while (en.hasMoreElements()) {
                String lid = (String)en.nextElement();
                tmp += lid;
                name = (String)infotexts.get(lid);
                if (name != null) {
                    tmp += "$" + name;
                }
                tmp += "@";
            }
            // Dropping the last character removes the trailing '@'; the trailing '&' is cut once
            // all parameters are added.
            args += "subscribedLines=" + UrlBuilder.encode(tmp.substring(0, tmp.length() - 1)) + "&";
        }

        if (showLine != null) {
            args += "showLine=" + UrlBuilder.encode(showLine) + "&";
        }

        loadUrl(args.length() == 0 ? null : args.substring(0, args.length() - 1), true);
    }

    @Override
    protected boolean handleUrl(String url) {
        // A subscribe link is decoded first and then split at '$' into the id and an optional
        // line, so an encoded '$' also splits it.
        if (url.startsWith(talnolorContext.getConfig().getValue("PUSH_SCHEME") + "://subscribe?id=")) {
            String tmpUrl = url.substring((talnolorContext.getConfig().getValue("PUSH_SCHEME") + "://subscribe?id=").length());
            tmpUrl = UrlBuilder.decode(tmpUrl);

            String tmpLine = null;

            int sep = tmpUrl.indexOf('$');
            if (sep > -1) {
                tmpLine = tmpUrl.substring(sep + 1);
                tmpUrl = tmpUrl.substring(0, sep);
            }

            LineFeedTask.subscribe(talnolorContext, tmpUrl, tmpLine, this);
            return true;
        } else if (url.startsWith(talnolorContext.getConfig().getValue("PUSH_SCHEME") + "://unsubscribe?id=")) {
            // An unsubscribe link is split before decoding, and only the id part is kept.
            String tmpUrl = url.substring((talnolorContext.getConfig().getValue("PUSH_SCHEME") + "://unsubscribe?id=").length());
            int sep = tmpUrl.indexOf('$');
            if (sep > -1) {
                tmpUrl = tmpUrl.substring(0, sep);
            }
            tmpUrl = UrlBuilder.decode(tmpUrl);
            LineFeedTask.unsubscribe(talnolorContext, tmpUrl, this);
            return true;
        } else {
            // URLs that are not push links fall through to the base screen's handling.
            return super.handleUrl(url);
        }
    }
}
