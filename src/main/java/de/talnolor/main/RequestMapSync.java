/*
 * Keeps a stored list of routes waiting to be synced, shows them as a screen, and fetches and
 * imports each one into the relation manager on request. Every entry is keyed by "from->to" and
 * spread over five key-value stores: the main map holds "<millis> <rest>", two stores hold the
 * endpoint names, one holds the full key of the request, and one marks endpoint names that are
 * used as given instead of looked up in the station history. recordSync adds entries, and
 * removeStaleEntries and the delete commands drop them. runSync walks entries through syncEntry,
 * whose "<code> <message>" result decides whether an entry stays. The screen runs the sync through
 * run, which reads the dialog that onCommand created, so the sync command must come first.
 */
package de.talnolor.main;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ProgressDialogArea;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.util.NetworkErrorFactory;
import de.talnolor.util.TimeParser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Main view for the webconnections database, shows the list of all existing webconnections for sync the results into
 * the relation manager
 */
@Deprecated
public class RequestMapSync extends FlingHandler implements
        ActionListener, IntChangeListener, Runnable {
    // the names
    private static String syncName = ResourceStrings.get("MYHAFAS_SYNC");
    /**
     * Static, so one value is shared by every instance and by the static helpers; each path that
     * writes or removes an entry sets it to the current time in milliseconds.
     */
    private static long lastSyncTime = 1;
    // screen shown on step 1
    private TalnolorFragment syncTarget;
    // command item for the sync
    private ActionCommand syncCommand = new ActionCommand(
            ResourceStrings.get("CMD_SYNC"), ActionCommand.TYPE_I,
            2);
    // delete command
    private ActionCommand deleteCommand = new ActionCommand(
            ResourceStrings.get("CMD_DELETE"), AppTools.defaultMode,
            3);
    // command to delete all entries
    private ActionCommand deleteAllCommand = new ActionCommand(
            ResourceStrings.get("CMD_DELETEALL"), ActionCommand.TYPE_BACK,
            3);
    // the reference to the sync task
    private CancelableTask syncDialog = null;
    /**
     * Set by rebuildList to the "create new" button only when no entries are listed, otherwise
     * null; onCommand compares the selected item with it so that selecting the button starts no
     * sync.
     */
    private DeviceUtils createButton = null;
    // the screen to go back to
    private TalnolorFragment target;

    /**
     * Registers the five commands and this object as listener, then builds the list. Because
     * rebuildList first calls removeStaleEntries, opening the screen also prunes entries whose
     * endpoints can no longer be resolved. The argument m becomes the screen that back, errors and
     * finished syncs return to.
     */
    public RequestMapSync(AppEnvironment environment,
            TalnolorFragment m) {
        super(environment);
        // define commands and hooks
        AppTools.setImage(deleteAllCommand,
                new BitmapLoader(this.environment.getContext(),
                        "haf_options",
                        "DELETE"));

        AppTools.setImage(syncCommand,
                new BitmapLoader(this.environment.getContext(),
                        R.drawable.haf_action_refresh));

        target = m;
        // add it
        addCommand(selectCommand);
        addCommand(backCommand);
        addCommand(syncCommand);
        addCommand(deleteCommand);
        addCommand(deleteAllCommand);
        setCommandListener((ActionListener) this);

        rebuildList();
        setEmptyItem(new DeviceUtils(this.environment,
                ResourceStrings.get("LIST_INIT")));

        setTitleItem(new DeviceUtils(this.environment, TalnolorApp.sharedState,
                ResourceStrings.get("REQ_LIST_TITLE")));
    }

    /**
     * Each getter reopens its store by name on every call; entries written earlier are found only
     * under these same five names.
     */
    private static KeyValueStore getRequestMap(
            AppEnvironment environment) {
        return KeyValueStore.open(environment.getContext(), "hafasrequestmap");
    }

    private static KeyValueStore getRequestMapFrom(
            AppEnvironment environment) {
        return KeyValueStore.open(environment.getContext(), "hafasrequestmapfrom");
    }

    private static KeyValueStore getRequestMapTo(
            AppEnvironment environment) {
        return KeyValueStore.open(environment.getContext(), "hafasrequestmapto");
    }

    private static KeyValueStore getRequestCheck(
            AppEnvironment environment) {
        return KeyValueStore.open(environment.getContext(), "hafasrequestcheck");
    }

    /**
     * Written with an endpoint name as key and "dummy" as value; a present value means that name
     * is used as given rather than looked up in the station history.
     */
    private static KeyValueStore getRequestMapDummy(
            AppEnvironment environment) {
        return KeyValueStore.open(environment.getContext(), "hafasrequestmapdummy");
    }

    /**
     * An entry is kept only if both endpoints resolve and its full key is present in the check
     * store; an endpoint resolves when it is flagged in the dummy store or found by
     * StationHistory.getStation, and any throwable during these lookups drops the entry. Keys are
     * collected first and removed in a second loop, so the stores are not changed while their keys
     * are being enumerated. Example: for "A->B" where "A" is in the history but "B" is neither
     * flagged nor in the history, the entry is removed from all five stores.
     */
    public void removeStaleEntries() {
        Vector<String> potentialStaleEntries = new Vector<String>();

        // look for vanished stations and remove the concerning entries
        for (Enumeration<String> e = getRequestMap(environment).keys(); e
                .hasMoreElements(); ) {
            String key = e.nextElement();
            boolean keep = true;
            try {
                keep &= (getRequestMapDummy(environment)
                        .getString(getRequestMapFrom(environment)
                                .getString(key)) != null) || // is dummy or
                        (StationHistory.getStation(environment.getContext(),
                                getRequestMapFrom(environment).getString(
                                        key)) != null); // or station in
                // History
                keep &= (getRequestMapDummy(environment).getString(
                        getRequestMapTo(environment).getString(key)) != null)
                        || // is dummy or
                        (StationHistory.getStation(environment.getContext(), getRequestMapTo(
                                environment).getString(key)) != null); // or station in
                // History
                keep &= getRequestCheck(environment).getString(key) != null;
            } catch (Throwable t) {
                keep = false;
            }
            if (!keep)
                potentialStaleEntries.addElement(key);
        }

        for (Enumeration<String> e = potentialStaleEntries.elements(); e
                .hasMoreElements(); ) {
            String key = e.nextElement();
            getRequestMap(environment).remove(key);
            getRequestMapFrom(environment).remove(key);
            getRequestMapTo(environment).remove(key);
            getRequestCheck(environment).remove(key);
            getRequestMapDummy(environment).remove(key);
            // Set once per removed entry; when nothing is stale the time is left unchanged.
            lastSyncTime = System.currentTimeMillis();
        }
    }

    /**
     * Builds the screen items: a header, then one row per stored entry whose value has a space
     * after index 0. Each row is labelled with the stored time and carries the route key as both
     * value and tag; items tagged "no select" are the non-entry items.
     */
    private void rebuildList() {
        removeStaleEntries();

        // create Dialog
        Vector<DeviceUtils> v = new Vector<DeviceUtils>();

        Enumeration<String> e = getRequestMap(environment).keys();
        int i = 0;

        // add header
        DeviceUtils item = new DeviceUtils(environment, ResourceStrings.get("SYNC_HEAD"));
        item.setTag("no select");
        item.setStyle("TA_LISTING_TOP");

        v.add(item);

        // go through all entries
        for (i = 0; e.hasMoreElements(); i++) {
            String key = e.nextElement();
            // add to list
            String value = getRequestMap(environment).getString(key);
            // get time
            int spacePos = value.indexOf(' ');
            // A value with no space, or one starting with a space, gives no row; for "5000 abc"
            // the time part "5000" is parsed as milliseconds and formatted.
            if (spacePos > 0) {
                String syncTimeStr = value.substring(0, spacePos);
                DateTime t = new DateTime();
                t.setTimeMillis(Long.parseLong(syncTimeStr));
                item = new DeviceUtils(environment,
                        ResourceStrings.formatDateTime(t) + ": ");
                item.setValue(key);
                item.setTag(key);
                item.setStyle("TA_LISTING_MEMBER");
                v.addElement(item);
            }
        }
        // Size 1 means only the header was added, so the placeholder, a separator and the create
        // button are appended instead; this also happens when entries exist but none has a usable
        // time part.
        if (v.size() == 1) {
            item = new DeviceUtils(environment, ResourceStrings.get("LIST_INIT"));
            item.setTag("no select");
            item.setStyle("TA_LISTING_MEMBER");
            v.addElement(item);
            item = new DeviceUtils(environment, "");
            item.setTag("no select");
            item.setStyle("TA_SEPARATOR");
            v.addElement(item);
            createButton = new DeviceUtils(environment,
                    ResourceStrings.get("CREATE_NEW_CONN"));
            createButton.setStyle("TA_BUTTON_TYPE4");
            createButton.setCommands(new ActionCommand[0]);
            createButton.setIcon(new BitmapLoader(environment.getContext(),
                    "haf_buttons", "LISTE"));

            v.addElement(createButton);
        } else {
            // entries present, insert a sync hint below the header
            createButton = null;
            DeviceUtils syncItem = new DeviceUtils(environment, ResourceStrings
                    .get("SYNC_KLICK"));
            syncItem.setStyle("TA_LISTING_MEMBER");
            syncItem.setTag("no select");
            syncItem.setFlags(new String[]{" L"});
            syncItem.setHighlighted(true);
            // Index 1 places the hint directly between the header and the first entry row.
            v.insertElementAt(syncItem, 1);
        }

        DeviceUtils[] dlg = new DeviceUtils[v.size()];
        v.copyInto(dlg);
        setItems(dlg);
    }

    /**
     * Writes one entry under the key from + "->" + to, so a later call with the same endpoint
     * names replaces the earlier time, rest, names and full key. The main map value is the time in
     * milliseconds, a space, then bitmask, and syncEntry later fetches that second part. Example:
     * from "A", to "B", time 5000 and bitmask "x" store "A->B" as "5000 x". An endpoint whose
     * remote flag is false is marked "dummy" under its own name; a flag set to true leaves any
     * earlier mark in place.
     */
    private static void storeSyncEntry(AppEnvironment environment,
            DateTime syncTime, String from, String to, String bitmask,
            String fullKey, boolean fromRemote, boolean toRemote) {
        String key = from + "->" + to;
        getRequestMap(environment).put(key,
                syncTime.getTimeMillis() + " " + bitmask);
        getRequestMapFrom(environment).put(key, from);
        getRequestMapTo(environment).put(key, to);
        getRequestCheck(environment).put(key, fullKey);
        if (!fromRemote) {
            getRequestMapDummy(environment).put(from, "dummy");
        }
        if (!toRemote) {
            getRequestMapDummy(environment).put(to, "dummy");
        }

        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Both endpoints count as remote, so no dummy mark is written.
     */
    private static void storeSyncEntryDefault(AppEnvironment environment,
            DateTime syncTime, String from, String to, String bitmask,
            String fullKey) {
        storeSyncEntry(environment, syncTime, from, to, bitmask, fullKey, true,
                true);
    }

    @Override
    public void onCommand(ActionCommand command,
            TalnolorFragment caller) {
        // Commands are matched by identity against the fields created with this object.
        if (command == backCommand) {
            environment.getTalnolorApp().showStack(target, null,
                    9);

        } else if ((command == selectCommand)
                && (getSelectedItem() == createButton)) {
            // do nothing, list dialog decides what to do
        } else if ((command == syncCommand)
                || (command == selectCommand)) {
            // Selecting any item other than the create button, including header and hint rows,
            // also asks to sync all entries. The dialog is built with this object in two argument
            // places, and run later reads the request from this field.
            syncDialog = new ProgressDialogArea(environment,
                    ResourceStrings.get("SYNC_ASK_SYNC"), this, this, 0);
            environment.getTalnolorApp().showDialog((ProgressDialogArea) syncDialog);
        } else if (command == deleteCommand) {
            // Only items with a value are acted on; entry rows carry their route key as value, and
            // that key removes the entry from all five stores before the list is rebuilt.
            DeviceUtils entry = getSelectedItem();
            if (entry != null && entry.getValue() != null) {
                getRequestMap(environment).remove((String) entry.getValue());
                getRequestMapFrom(environment).remove((String) entry.getValue());
                getRequestMapTo(environment).remove((String) entry.getValue());
                getRequestCheck(environment).remove((String) entry.getValue());
                getRequestMapDummy(environment).remove((String) entry.getValue());
                rebuildList();
                lastSyncTime = System.currentTimeMillis();
            }
        } else if (command == deleteAllCommand) {
            // Clears all five stores, so every pending entry and every dummy mark is lost; the
            // rebuild then shows the empty placeholder and the create button.
            getRequestMap(environment).clear();
            getRequestMapFrom(environment).clear();
            getRequestMapTo(environment).clear();
            getRequestCheck(environment).clear();
            getRequestMapDummy(environment).clear();
            rebuildList();
            lastSyncTime = System.currentTimeMillis();
        }
    }

    /**
     * Runs runSync over all entries with no single request and no output buffer, so results appear
     * as a dialog. syncDialog must already have been set by onCommand. Afterwards this screen is
     * removed as a lifecycle listener.
     */
    @Override
    public void run() { // called as separate thread
        runSync(environment, syncDialog.getRequest(), target, null,
                null);
        environment.getTalnolorApp().removeLifecycleListener(this);
    }

    /**
     * Syncs either all stored entries, when from is null, or only the entry whose key is built
     * from from's start and target names, and then reports the outcome. With syncOutput given, the
     * report text replaces the buffer content and true is returned; otherwise the report is shown
     * as a dialog and false is returned. A cancel before the start or between steps, or any
     * exception from syncEntry, returns false, and an exception also shows an error dialog leading
     * back to target.
     */
    public static boolean runSync(AppEnvironment environment,
            HttpFetcher canceler, TalnolorFragment target, JourneyRequest from,
            StringBuffer syncOutput) {
        String s = "";
        boolean boolCallback = false;
        // When the run is already cancelled, nothing is read or shown and false is returned.
        if (!canceler.isCanceled()) {
            String[] keys = null;
            if (from == null) {
                // Copying the keys into an array keeps the loop below independent of the removals
                // it makes in the same store.
                keys = new String[getRequestMap(environment).size()];
                Enumeration<String> e = getRequestMap(environment).keys();
                int i = 0;

                while (e.hasMoreElements()) {
                    keys[i] = e.nextElement();
                    i++;
                }
            } else {
                // Uses the same key format as storeSyncEntry. When no entry exists, the key array
                // is empty, the loop does nothing and only the summary heading is reported.
                String checkKey = from.getStartLocation().getName() + "->" + from.getTargetLocation().getName();
                if (getRequestMap(environment).containsKey(checkKey)) {
                    keys = new String[]{checkKey};
                } else {
                    keys = new String[0];
                }
            }

            String errMsg = "";
            String error = "";

            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                try {
                    // lets the handler for the checked network exception below compile
                    if (false) {
                        throw (TalnolorNetworkException) null;
                    }
                    if (canceler.isCanceled())
                        return false;

                    // syncEntry returns "<code> <message>", or an empty string on cancel, which
                    // the following check turns into a return before any parsing.
                    error = syncEntry(environment, key, canceler);
                    if (canceler.isCanceled())
                        return false;
                } catch (TalnolorNetworkException h) {
                    // cancelled ?
                    if (canceler.isCanceled())
                        return false;
                    // A network error ends the whole run: remaining keys are not synced and the
                    // dialog leads back to target.
                    environment.getTalnolorApp().showDialog(NetworkErrorFactory.create(environment, h,
                            new NavigationCommandListener(environment, target, null, 9), 0));
                    return false;
                } catch (Exception ex) {
                    // cancelled ?
                    if (canceler.isCanceled()) {
                        return false;
                    }
                    // Any other exception, such as a non-numeric server error code from syncEntry,
                    // also ends the run, and its text is shown.
                    environment.getTalnolorApp().showDialog(new HtmlMessageDialog(environment, ResourceStrings.get("CAP_ERROR"), ex.toString(),
                            new NavigationCommandListener(environment, target, null, 9), 0));
                    return false;
                }
                // parse entry
                int ret = 0;
                // A result with no space, or with a space at index 0, keeps ret 0 and is treated
                // as success. A cancelled sync has already returned before this point.
                int spacePos = error.indexOf(' ');
                // Example: "7 Not yet ..." gives ret 7 and error "Not yet ...".
                if (spacePos > 0) {
                    ret = Integer.parseInt(error.substring(0, spacePos));
                    error = error.substring(spacePos + 1);
                }

                // Decides whether the entry is removed after this key. Only codes 1 and 7 keep it,
                // so success, every listed error and the unlisted codes 2, 3, 4 and 6 from
                // syncEntry drop it. Example: "3 <no response text>" gives the caption "Error Code
                // 3", the text as detail, and removal.
                boolean deq = true;

                switch (ret) {
                    case 1:
                        s = ResourceStrings.get("CAP_INFO");
                        deq = false;//don't delete if just an info
                        break;
                    case 7:
                        s = ResourceStrings.get("SYNC_CAP_NOT_READY");
                        deq = false;//don't delete if not yet ready
                        break;
                    case 8:
                        s = ResourceStrings.get("SYNC_CAP_DOWNLOAD_ERROR");
                        break;
                    case 9:
                        s = ResourceStrings.get("SYNC_CAP_RMS_ERR");
                        break;
                    case 11:
                        s = ResourceStrings.get("SYNC_TOOMUCH_ERR");
                        break;
                    // On success the detail text is cleared, so only the success caption is
                    // reported; the entry is then removed like the error cases.
                    case 0: // success
                        s = ResourceStrings.get("SYNC_CAP_SUCCESS");
                        error = "";
                        String fromKey = getRequestMapFrom(environment)
                                .getString(key);
                        String toKey = getRequestMapTo(environment)
                                .getString(key);
                        if (getRequestMapDummy(environment).getString(
                                fromKey) != null) {
                        }
                        if (getRequestMapDummy(environment).getString(
                                toKey) != null) {
                        }
                        break;
                    case 10:
                        s = ResourceStrings.get("SYNC_CAP_SRV_ERR");
                        break;
                    default:
                        s = "Error Code " + ret;
                        break;
                }
                if (deq) {
                    getRequestMap(environment).remove(
                            key);
                    getRequestMapFrom(environment).remove(
                            key);
                    getRequestMapTo(environment).remove(
                            key);
                    getRequestCheck(environment).remove(
                            key);
                    getRequestMapDummy(environment)
                            .remove(key);
                    lastSyncTime = System.currentTimeMillis();
                }
                // Adds one paragraph per key; s also keeps the caption of the last key for the
                // single-key message below.
                errMsg += key + ": " + s + " " + error + "\n\n";
            }

            // build new target
            TalnolorFragment m = target; // return to requesm map sync only in case
            // of automatic sync
            if ((from == null) && (syncOutput == null)
                    && !getRequestMap(environment).isEmpty()) {
                m = new RequestMapSync(environment,
                        target);
                if (AppTools.disabled)
                    m.setTitle(ResourceStrings
                            .get("REQ_SYNC"));
            }
            // With exactly one key the message is that key's caption and detail without the key
            // name; otherwise the summary heading comes before the per-key paragraphs.
            if (keys.length == 1) {
                errMsg = s + " " + error;
            } else {
                errMsg = ResourceStrings.get("SYNC_CAP_SUMMARY")
                        + "\n\n" + errMsg;
            }
            if (syncOutput != null) {
                syncOutput.setLength(0);
                syncOutput.append(errMsg);
                boolCallback = true;
            } else {
                // The last flag given to the listener is true only when AppTools.disabled is set
                // and m is a RequestMapSync.
                HtmlMessageDialog dlg = new HtmlMessageDialog(environment,
                        ResourceStrings.get("CAP_INFO"), errMsg,
                        new NavigationCommandListener(environment, m, null, 9,
                                AppTools.disabled && (m instanceof RequestMapSync)), 0);
                environment.getTalnolorApp().showDialog(dlg);
            }
        }

        // no callback case
        return boolCallback;
    }

    /**
     * Handles one entry in two fetches. The first fetches the part of the stored value after the
     * first space and parses the reply as properties. The second fetches that reply's "url"
     * property, and the data it returns is imported into the relation manager. The result is
     * "<code> <message>": 0 success, 2 no space in the stored value, 3 no properties, 4 no time,
     * error or url, 6 no data from the url, 7 not yet ready, 9 import failed, 10 server error, and
     * 11 out of memory.
     */
    protected static String syncEntry(AppEnvironment environment,
            String key, HttpFetcher canceler) throws TalnolorNetworkException {
        byte[] data;
        Hashtable<String, String> p;
        String s;
        String value, msg = "";
        int ret = 0, spacePos;

        value = getRequestMap(environment).getString(key);
        spacePos = value.indexOf(' ');
        // With no space there is nothing to fetch, so p stays null and code 2 goes straight to the
        // result with an empty message.
        if (spacePos < 0)
            ret = 2;

        // try and get check id
        if (ret == 0) {
            // get params
            s = value.substring(spacePos + 1, value.length());
            try {
                data = canceler.fetch(s);
            } catch (OutOfMemoryError mem) {
                // Running out of memory while fetching becomes code 11 instead of propagating;
                // runSync shows it as the too-much error and removes the entry.
                return 11 + " " + mem.getMessage();
            }

            // parse parameters
            p = TalnolorUtil.parseProperties(data);

            // check for params result
            if (p == null) {
                ret = 3;
                msg = ResourceStrings.get("SYNC_NORESP");
            } else if (!p.containsKey("time")) {
                // The reply lacks "time". If it has "url" but no "error", ret stays 0 and the url
                // is fetched below; an "error" of 0 also leaves ret at 0.
                if (!p.containsKey("error")) {
                    if (!p.containsKey("url")) {
                        ret = 4;
                        msg = ResourceStrings.get("SYNC_INVALID");
                    }
                } else {
                    // A non-zero "error" selects the message resource "TALNOLOR_SERVER_ERROR_<n>".
                    // Non-numeric text throws, and runSync reports that as an error.
                    int error = Integer.parseInt(
                            p.get("error").trim());
                    if (error != 0) {
                        ret = 10;
                        msg = ResourceStrings.get(
                                "TALNOLOR_SERVER_ERROR_"
                                        + error);
                    }
                }
            } else {
                // A "time" property means the server is not ready. The parsed time replaces the
                // stored one while the part after the space is kept, so runSync, seeing code 7,
                // leaves the entry for a later try. Example: stored "5000 x" with a time parsed to
                // 9000 becomes "9000 x".
                DateTime t = TimeParser.parseDuration(p
                        .get("time"));
                msg = ResourceStrings.get("SYNC_NOTYET") + " "
                        + ResourceStrings.formatDateTime(t);
                // update time
                getRequestMap(environment).put(key,
                        t.getTimeMillis() + " " + s);
                // tell time has passed
                lastSyncTime = System.currentTimeMillis();
                ret = 7;
            }
        } else {
            p = null;
        }

        // Returns "" on cancel; runSync checks isCanceled itself and stops without parsing this
        // result.
        if (canceler.isCanceled())
            return "";
        // check if we have a good url
        if (ret == 0) {
            String url = p.get("url");
            // get content
            try {
                data = canceler.fetch(url);
            } catch (OutOfMemoryError mem) {
                return 11 + " " + mem.getMessage();
            }
            if (canceler.isCanceled())
                return "";

            // finish task
            if (data == null) {
                ret = 6;
                msg = ResourceStrings.get("SYNC_NODATA");
            }
        } else {
            data = null;
        }
        // A non-zero code from a reply that held "time" always ends as 7, with the stored time set
        // from that reply; other codes keep their own message.
        if (ret != 0) {
            if ((p != null) && (p.containsKey("time"))) {
                s = value.substring(spacePos + 1, value.length());
                DateTime t = TimeParser.parseDuration(p
                        .get("time"));
                msg = ResourceStrings.get("SYNC_NOTYET") + " "
                        + ResourceStrings.formatDateTime(t);
                // update time
                getRequestMap(environment).put(key,
                        t.getTimeMillis() + " " + s);
                // tell time has passed
                lastSyncTime = System.currentTimeMillis();
                ret = 7;
            }
        } else {
            // Resolves both endpoints. A name marked in the dummy store becomes a Location2 with
            // that name, "-1" and type 99; any other name is looked up in the station history.
            try {
                // save content to relation manager
                Location2 start, end;
                if (getRequestMapDummy(environment).getString(
                        getRequestMapFrom(environment).getString(
                                key)) == null) {
                    start = StationHistory.getStation(environment.getContext(),
                            getRequestMapFrom(environment).getString(
                                    key));
                } else {
                    start = new Location2(getRequestMapFrom(environment)
                            .getString(key), "-1");
                    start.setType(99);
                }
                if (getRequestMapDummy(environment).getString(
                        getRequestMapTo(environment).getString(
                                key)) == null) {
                    end = StationHistory.getStation(environment.getContext(),
                            getRequestMapTo(environment).getString(
                                    key));
                } else {
                    end = new Location2(getRequestMapTo(environment)
                            .getString(key), "-1");
                    end.setType(99);
                }

                RelationManager.importRelation(environment, start, end, data);
            } catch (Throwable m) {
                // Any throwable during lookup or import, errors included, becomes code 9, with
                // both storage messages and the throwable's text.
                ret = 9;
                msg = ResourceStrings.get("SYNC_CAP_RMS_ERR") + " "
                        + ResourceStrings.get("SYNC_TOOMUCH_ERR") + " " + m.toString();
                m.printStackTrace();
            }
        }

        // Example: code 6 gives "6 " followed by the no-data text.
        return ret + " " + msg;
    }

    /*
     * checks if the web connection is already synced with its current full key
     */
    public static boolean isSynced(AppEnvironment environment,
            JourneyRequest webConn) {
        // True only when an entry exists for the request's "from->to" key and the full key
        // recorded with it equals the request's current full key, so a request whose details
        // changed since it was recorded counts as not synced.
        String key = webConn.getStartLocation().getName() + "->"
                + webConn.getTargetLocation().getName();
        boolean exists = getRequestMap(environment).containsKey(key);
        if (exists) {
            String fullKey = webConn.getFullKey(environment);
            String keyCheck = getRequestCheck(environment).getString(key);
            return fullKey.equals(keyCheck);
        }
        return false;
    }

    public static String getSyncedDate(AppEnvironment environment,
            JourneyRequest webConn) {
        String key = webConn.getStartLocation().getName() + "->"
                + webConn.getTargetLocation().getName();
        // Returns "" when no entry exists or its value has no time part before a space; otherwise
        // returns the stored time formatted, e.g. "5000 x" formats 5000 ms.
        String t = getRequestMap(environment).getString(key);
        if (t == null)
            return "";
        int spacePos = t.indexOf(' ');
        if (spacePos > 0) {
            String syncTimeStr = t.substring(0, spacePos);
            DateTime d = new DateTime();
            d.setTimeMillis(Long.parseLong(syncTimeStr));
            return ResourceStrings.formatDateTime(d);
        }
        return "";
    }

    @Override
    public void onStepChanged(int s) {
        // Step 0 shows this list and step 1 shows syncTarget, both with this object as second
        // argument; other steps are ignored.
        switch (s) {
            case 0:
                environment.getTalnolorApp().showStack(this, this,
                        9);
                break;
            case 1:
                environment.getTalnolorApp().showStack(syncTarget, this,
                        9);
                break;
            default:
                break;
        }
    }

    /**
     * add entry to request map
     *
     */
    public static void recordSync(AppEnvironment environment,
            JourneyRequest webConn, String bitMask, DateTime date) {
        // Type 0 records both endpoints as remote. Type 1 marks the target name as dummy, so it is
        // used as given instead of being looked up. Any other type records nothing. In every
        // recorded case, bitMask becomes the part after the space that syncEntry fetches.
        if (webConn.getType() == 0)
            storeSyncEntryDefault(environment, date, webConn.getStartLocation()
                    .getName(), webConn.getTargetLocation().getName(), bitMask, webConn
                    .getFullKey(environment));
        else if (webConn.getType() == 1)
            storeSyncEntry(environment, date, webConn.getStartLocation().getName(),
                    webConn.getTargetLocation().getName(), bitMask, webConn
                            .getFullKey(environment), true, false);
    }
}
