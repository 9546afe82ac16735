/*
 * Application object that runs startup and resource release for the app. createStartState wipes or
 * refreshes stored data when the data or app version changes, loads resources, imports bundled
 * plan files, starts background tasks and builds a chain of StartState messages for the caller to
 * show. applyDataFileChecks adds offline-data results to that chain. The "firststart"
 * KeyValueStore holds the recorded versions, the stamp and one-time flags between launches.
 */
package de.talnolor.main;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.app.SearchMethod;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.offline.OfflinePlanManager;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.JourneyMapView;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.maps.hints.NetworkMapManager;
import de.talnolor.ticket.TicketHandler;
import de.talnolor.ticket.TicketUtils;
import de.talnolor.util.AndroidUtils;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

public class TalnolorApp extends TalnolorBaseApp {

    /**
     * Held between setter and getter calls; null when no item is pending.
     */
    private RssItem pendingRssItem = null;

    public RssItem getPendingRssItem() {
        return this.pendingRssItem;
    }

    public void setPendingRssItem(RssItem pendingRssItem) {
        this.pendingRssItem = pendingRssItem;
    }

    @Override
    public TalnolorApp getTalnolorApp() {
        return this;
    }

    @Override
    public void saveState() {
        AppTools.cancelProgressDialog();
    }

    @Override
    public void releaseResources() {
        JourneyMapView.createMapBar();
        this.trimMapStacks();
        WebBugManager.stop();
    }

    @Override
    public StartState createStartState() {
        // Taken first so the splash wait further down can subtract the time startup already used.
        long startTime = System.currentTimeMillis();
        // Shown when there is nothing to report; also the tail after the contacts question.
        StartState emptyState = new StartState("", "", 0);
        WebBugManager.start(this);
        String dataVersion = getConfig().getString("DATA_VERSION", null);
        StartState state;
        if(dataVersion == null) {
            state = new StartState("ERROR", "Startup Error 306 (DATA_VERSION)", 3);
        } else {
            // For any data version other than "4", a missing or different recorded DATA_VERSION
            // wipes every store, so old cached data is not read under a new format.
            if(!dataVersion.equals("4")) {
                KeyValueStore store = KeyValueStore.open(getContext(), "firststart");
                if(store.getString("DATA_VERSION") == null || !store.getString("DATA_VERSION").equals(dataVersion))
                    KeyValueStore.deleteAll(getContext());
            }
            // Opened again after the possible wipe, and the current data version is recorded at
            // once.
            KeyValueStore firstStart = KeyValueStore.open(getContext(), "firststart");
            firstStart.put("DATA_VERSION", dataVersion);
            boolean versionChanged = false;
            String storedVersion = firstStart.getString("version");
            // A missing or different recorded app version counts as an upgrade or first install:
            // language stores are cleared, the new version is recorded and versionChanged later
            // enables push registration.
            if(storedVersion == null || !storedVersion.equals(AndroidUtils.getVersionString())) {
                versionChanged = true;
                KeyValueStore.delete(getContext(), "i18n");
                KeyValueStore.delete(getContext(), "locale");
                // The dialog is only queued when the previous version string starts with "3.", not
                // on a fresh install.
                if(storedVersion != null && storedVersion.startsWith("3."))
                    getTalnolorApp().runOnUiThread(new VbnUpdateDialogTask(this));
                firstStart.put("version", AndroidUtils.getVersionString());
                NetworkMapManager.clear(this);
                OfflinePlanManager.hasPlanData(this);
                WebBugManager.send(WebBugType.INSTALL);
            }
            DeviceUtils.init(this);
            if(!ResourceStrings.load(this)) {
                state = new StartState("ERROR", "Can't load resources", 3);
            } else {
                // The flag is stored before the question is built, so the contacts question
                // appears on one launch only; its state is followed by emptyState.
                if(!firstStart.containsKey("addressaccess") && getConfig().isAskForContacts()) {
                    firstStart.put("addressaccess", "yes");
                    String message = getContext().getString(de.talnolor.android.vvw.R.string.haf_address_access_ask);
                    if(AppConfig.getInstance().getBoolean("ASK_FOR_CONTACTS_WITH_SETTINGS_HINT", true))
                        message += '\n' + getContext().getString(de.talnolor.android.vvw.R.string.haf_address_access_settings_hint);
                    state = new StartState(getContext().getString(de.talnolor.android.vvw.R.string.haf_address_access), message, 6, new GpsStatusListener(this), 0);
                    state.setNext(emptyState);
                } else {
                    state = emptyState;
                }
                RssUpdateTask.startUpdate(this);
                LogUploader.startUpload(this);
                sharedState = new BitmapLoader(this, "haf_logo");
                // Runs only while the store has no "firststart" key.
                if(!firstStart.containsKey("firststart"))
                    new StationHistory(this);
                byte[] stampBytes = AndroidUtils.readRawBytes(this, "/stamp");
                String stamp = null;
                if(stampBytes != null)
                    stamp = TalnolorUtil.decodeUtf8(stampBytes);
                String storedStamp = firstStart.getString("stamp");
                // Plan files are imported only when the bundled stamp exists and differs from the
                // recorded one, so an unchanged build skips the import on later launches.
                if(stamp != null && (storedStamp == null || !stamp.equals(storedStamp))) {
                    firstStart.put("stamp", stamp);
                    // The results for "/plandata" and "/plandata1" are ignored; only the numbered
                    // loop stops on a failed import.
                    RelationManager.importRelation(this, "/plandata");
                    RelationManager.importRelation(this, "/plandata1");
                    // further numbered plan files are imported until one is missing
                    for(int fileIndex = 2; RelationManager.importRelation(this, "/plandata" + fileIndex); fileIndex++) { }
                }
                if(getConfig().isOfflineDataUsed())
                    state = applyDataFileChecks(state);
                TicketHandler ticketHandler = TicketUtils.getProvider(this);
                if(ticketHandler != null)
                    ticketHandler.reset();
                NetworkMapManager.refresh((Context) this, (LoadCallback) null);
                // The short sleep after the call runs only on a version change; an interrupt just
                // ends it early.
                if(versionChanged && AppConfig.getInstance().hasPushFlag(0x7fffffff)) {
                    com.google.android.c2dm.a.a(getContext(), getConfig().getString("PUSH_MAIL", null));
                    try {
                        Thread.sleep(5000L);
                    }
                    catch(InterruptedException interruptedException) { }
                }
                int splashMinMillis = AppConfig.getInstance().getInt("SHOW_SPLASH_MIN_MILLISEC", 0);
                if(splashMinMillis > 0)
                    try {
                        // Waits out what is left of the minimum splash time in ten equal sleeps,
                        // e.g. minimum 3000 ms and 1200 ms elapsed gives ten sleeps of 180 ms.
                        // Integer division drops up to 9 ms, and any exception ends the wait
                        // early.
                        long remaining = Math.max(0L, splashMinMillis - Math.abs(System.currentTimeMillis() - startTime));
                        int step = 0;
                        while(step < 10) {
                            Thread.sleep(remaining / 10L);
                            step++;
                        }
                    }
                    catch(Exception exception) {
                    }
            }
        }
        return state;
    }

    /**
     * Runs the two OfflinePlanManager update steps and the core-plan check, adding a message for
     * each problem. A state whose getOrder() is zero is replaced by the new message; otherwise the
     * message is appended after it.
     */
    private StartState applyDataFileChecks(StartState state) {
        int updateResult = OfflinePlanManager.updateStepOne();
        StartState result;
        boolean checkCorePlan;
        // Result 1 is a file error in step one; the core-plan check is skipped in that case.
        if(updateResult == 1) {
            StartState fileError = new StartState(ResourceStrings.getString("CAP_ERROR"), "File error (1)", 2);
            if(state.getOrder() == 0)
                state = fileError;
            else
                state.appendNext(fileError);
            result = state;
            checkCorePlan = false;
        } else
        if(updateResult == 2) {
            // the restart hint replaces any earlier messages
            result = new StartState(ResourceStrings.getString("CAP_HINT"), ResourceStrings.getString("UPDATE_RESTART"), 4);
            checkCorePlan = true;
        } else {
            result = state;
            checkCorePlan = true;
        }
        if(checkCorePlan && !OfflinePlanManager.init(this)) {
            // The message is built with 3 when the configured search method is OFFLINE and with 1
            // otherwise.
            StartState planMissing = new StartState(ResourceStrings.getString("CAP_HINT"), ResourceStrings.getString("CORE_PLAN_MISSING"), getConfig().getSearchMethod() == SearchMethod.OFFLINE ? 3 : 1);
            if(result.getOrder() == 0)
                result = planMissing;
            else
                result.appendNext(planMissing);
        }
        // Step two runs whatever step one returned; results 1, 2 and 3 each add their own message,
        // and other values add nothing.
        updateResult = OfflinePlanManager.updateStepTwo();
        if(updateResult == 1) {
            StartState fileError = new StartState(ResourceStrings.getString("CAP_ERROR"), "File error (2)", 2);
            if(result.getOrder() == 0)
                result = fileError;
            else
                result.appendNext(fileError);
        } else
        if(updateResult == 2) {
            StartState restartHint = new StartState(ResourceStrings.getString("CAP_HINT"), ResourceStrings.getString("UPDATE_RESTART"), 4);
            if(result.getOrder() == 0)
                result = restartHint;
            else
                result.appendNext(restartHint);
        } else
        if(updateResult == 3) {
            StartState managerHint = new StartState(ResourceStrings.getString("CAP_HINT"), ResourceStrings.getString("UPDATE_ASKMANAGER"), 5);
            if(result.getOrder() == 0)
                result = managerHint;
            else
                result.appendNext(managerHint);
        }
        return result;
    }
}
