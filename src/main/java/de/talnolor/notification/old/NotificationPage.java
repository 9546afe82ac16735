/*
 * Shows one push subscription in detail: a header with start and destination, its description or
 * date, the received push messages, and items for the timetable and editing. buildList reads the
 * subscription from SubscriptionStore by pushKey, marks it read and rebuilds every item; it runs
 * at construction and on each onShow. buildMessages and describeConnection turn the stored JSON
 * message list into text items. Commands lead back to the owning fragment, into the subscription
 * editor, or into a SyncTask that deletes or refreshes through the single HttpFetcher held in
 * loader. While shown, the page listens for local push-view-update broadcasts.
 */
package de.talnolor.notification.old;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.LinearLayoutCellView;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.main.TalnolorApp;
import de.talnolor.main.IntChangeListener;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.notification.subscribe.SubscriptionCallback;
import de.talnolor.notification.subscribe.SyncTask;
import de.talnolor.notification.subscription.Subscription;
import de.talnolor.notification.subscription.SubscriptionEditor;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class NotificationPage extends FlingHandler implements
        ActionListener, IntChangeListener {

    /**
     * Key of the subscription in SubscriptionStore. Every load, refresh and delete on this page
     * uses it.
     */
    String pushKey;
    private ActionCommand deleteCommand = new ActionCommand(
            ResourceStrings.getString("CMD_DELETE"), ActionCommand.TYPE_BACK, 9);
    private ActionCommand refreshCommand = new ActionCommand(
            ResourceStrings.getString("CMD_CR_UPDATE"), ActionCommand.TYPE_REFRESH, 7);

    /**
     * Fragment shown on back, and for the timetable item when it is not a PushAlarmView.
     */
    TalnolorFragment target;
    private SyncTask updater;

    /**
     * Fetcher of the latest sync. It is cancelled before a new one replaces it, and the progress
     * dialog's cancel listener cancels whichever one is here at that moment.
     */
    HttpFetcher loader;
    /**
     * Registered in onShow and unregistered in onHide, so broadcasts reach the page only while it
     * is shown.
     */
    private SidReceiver receiver;

    public NotificationPage(AppEnvironment appEnv, String keys,
            TalnolorFragment groupMembers) {
        super(appEnv);
        this.target = groupMembers;
        this.pushKey = keys;

        // The select command must be registered so that taps on the timetable and edit items reach
        // onCommand.
        addCommand(selectCommand);
        addCommand(backCommand);
        addCommand(deleteCommand);
        addCommand(refreshCommand);
        AppTools.setImage(deleteCommand, new BitmapLoader(this.environment.getContext(), "haf_options", "DELETE"));
        AppTools.setImage(refreshCommand, new BitmapLoader(this.environment.getContext(), "haf_action_refresh"));
        setActionListener((ActionListener) this);

        // Items are built here and again on every onShow, so changes made elsewhere appear when
        // the page comes back.
        buildList();
        // 添加caption
        setTitleItem(new DeviceUtils(this.environment, TalnolorApp.sharedState, ResourceStrings
                .getString("ABO_CAP")));
    }

    public void buildList() {
        // Opening the page counts as reading the subscription, so it is marked read before it is
        // loaded.
        SubscriptionStore.markRead(environment.getContext(), pushKey);
        Subscription alarm = SubscriptionStore.load(environment.getContext(),
                this.pushKey);
        ConnectionRequest conReq = alarm.getRoute();
        Vector vector = new Vector();

        // Two-column header: labels for start and destination in the first array, the route's
        // station names in the second, each followed by an empty third cell.
        LinearLayoutCellView linearLayoutCellView = new LinearLayoutCellView(this.environment,
                new DeviceUtils[] { new DeviceUtils(this.environment, ResourceStrings.getString("CR_START")), new DeviceUtils(this.environment, ResourceStrings.getString("CR_ZIEL")), new DeviceUtils(this.environment, "") },
                new DeviceUtils[] { new DeviceUtils(this.environment, conReq.getStart().getName()), new DeviceUtils(this.environment, conReq.getTarget().getName()), new DeviceUtils(this.environment, "") },
                this.backCommand, this
        );
        linearLayoutCellView.setStyle("TA_INFOBOX_TOP");
        linearLayoutCellView.setTag("no select");
        vector.addElement(linearLayoutCellView);

        String description = alarm.getDescription();
        // An empty description falls back to the formatted request date.
        if (description.length() == 0) {
            description = ResourceStrings.formatDate(conReq.getDateTime());
        }

        DeviceUtils infoItem = new DeviceUtils(this.environment, description);
        infoItem.setAttributes(new String[]{" L"});
        infoItem.setStyle("TA_INFOBOX_LAST");
        infoItem.setTag("no select");
        vector.addElement(infoItem);
        // This one separator object is added at three points of the list.
        DeviceUtils separator = new DeviceUtils(this.environment, "");
        separator.setSeparator(true);
        separator.setTag("no select");
        separator.setStyle("TA_SEPARATOR");
        vector.addElement(separator);

        // Message items sit between the first two separators.
        vector.addAll(buildMessages());
        vector.addElement(separator);

        DeviceUtils timetableItem = new DeviceUtils(this.environment, ResourceStrings.getString("FAHRPLAN"));
        timetableItem.setTag("fahrplan");
        timetableItem.setStyle("TA_SHOW");
        vector.addElement(timetableItem);

        vector.addElement(separator);
        DeviceUtils editItem = new DeviceUtils(this.environment,
                ResourceStrings.getString("EDIT"), null, "BC");
        editItem.setTag("edit");
        editItem.setStyle("TA_BUTTON_TYPE2");
        vector.addElement(editItem);

        // The Vector is copied into an array because setItems takes DeviceUtils[].
        DeviceUtils[] items = new DeviceUtils[vector.size()];
        vector.copyInto(items);
        setItems(items);
    }

    /**
     * Builds the message section from the subscription's token, which holds a JSON array of
     * received messages. Each message becomes a group: a header with the receipt date and time,
     * one member for each connection info with non-blank text, and optional departed and
     * will-arrive lines. Groups are inserted at the front, so the last message in the array is
     * shown first.
     */
    private Vector buildMessages() {
        Vector messageList = new Vector();
        DeviceUtils emptyInfo = new DeviceUtils(this.environment,
                ResourceStrings.getString("NO_PUSH_MESSAGE"));
        emptyInfo.setTag("no select");
        emptyInfo.setStyle("TA_LIST_INFO");
        Subscription alarm = SubscriptionStore.load(this.environment.getContext(),
                this.pushKey);

        // A null token means no stored messages; only the state line or the empty note can then be
        // added.
        if (alarm.getToken() != null) {
            // A parse error stops parsing, but groups already built and the state line are still
            // returned.
            try {
                JSONArray meldungen = (JSONArray) new JSONTokener(alarm.getToken()).nextValue();
                JSONObject nachricht;
                JSONObject rt;
                DateTime time;
                for (int i = 0; i < meldungen.length(); i++) {
                    nachricht = meldungen.getJSONObject(i);
                    time = DateTime.parse(nachricht.getString("received"));
                    DeviceUtils header = new DeviceUtils(this.environment, ResourceStrings
                            .formatDate(time) + ", " + ResourceStrings.formatTime(time));
                    header.setTag("no select");
                    header.setStyle("TA_GROUP_TOP");
                    // The header goes in at 0 and members at 1..c, which keeps this group ahead of
                    // groups from earlier array entries. Example: messages A then B give B's
                    // header, B's members, A's header, A's members.
                    messageList.insertElementAt(header, 0);
                    rt = nachricht.getJSONObject("rtConnectionEvent");
                    String msg = rt.optString("msg", "");

                    JSONArray infos = rt.getJSONArray("rtConsectionInfos");
                    // c counts members inserted after this header, so it is also the index of the
                    // group's last element.
                    int c = 0;
                    for (int j = 0; j < infos.length(); j++) {
                        JSONObject info = infos.getJSONObject(j);
                        String descr = describeConnection(info);
                        // Infos whose text is blank are skipped and not counted.
                        if ((descr != null) && (descr.trim().length() != 0)) {
                            DeviceUtils item = new DeviceUtils(this.environment, descr);
                            item.setAttributes(new String[] { " L" });
                            item.setTag("no select");
                            item.setStyle("TA_GROUP_MEMBER");
                            c++;
                            messageList.insertElementAt(item, c);
                        }
                    }

                    if (rt.optBoolean("infoDepartured", false)) {
                        DeviceUtils temp = new DeviceUtils(
                                this.environment, ResourceStrings
                                        .getString("PUSH_DEPARTED"));
                        temp.setAttributes(new String[]{" L"});
                        temp.setTag("no select");
                        temp.setStyle("TA_GROUP_MEMBER");
                        c++;
                        messageList.insertElementAt(temp, c);
                    }

                    if (rt.optBoolean("infoWillArrive", false)) {
                        DeviceUtils temp = new DeviceUtils(
                                this.environment, ResourceStrings
                                        .getString("PUSH_WILLARRIVE"));
                        temp.setAttributes(new String[]{" L"});
                        temp.setTag("no select");
                        temp.setStyle("TA_GROUP_MEMBER");
                        c++;
                        messageList.insertElementAt(temp, c);
                    }
                    // With no members, c is 0 and the header itself gets the last-of-group style.
                    DeviceUtils last = (DeviceUtils) messageList.get(c);
                    last.setStyle("TA_GROUP_LAST");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only these four states add a line. Its text comes from the resource key PUSH_ followed
        // by the state, for example PUSH_EXPIRED, and it is placed above all message groups.
        String rawState = alarm.getState();
        if ("NOT_MATCHING".equals(rawState) || "DEACTIVATED_BY_USER".equals(rawState) || "EXPIRED".equals(rawState)
                || "INVALID".equals(rawState)) {
            DeviceUtils stateInfo = new DeviceUtils(this.environment, ResourceStrings.getString("PUSH_"+rawState));
            stateInfo.setAttributes(new String[]{" L"});
            stateInfo.setTag("no select");
            stateInfo.setStyle("TA_GROUP_MEMBER");
            messageList.insertElementAt(stateInfo, 0);
        }

        // With no groups and no state line, a single info item says there are no messages.
        if (messageList.size() == 0) {
            messageList.addElement(emptyInfo);
        }

        return messageList;
    }

    /**
     * Builds the text for one connection info of a message. The keys c, nr, ssName, dsName, st and
     * dt are read with getString and throw JSONException when missing, which ends parsing in
     * buildMessages. The keys xj, xc, xb and xa are optional and each adds a possible or
     * not-possible sentence. Boolean.parseBoolean treats only "true", in any case, as true.
     */
    private String describeConnection(JSONObject info)  throws JSONException {
        StringBuffer result = new StringBuffer();

        // Train label; for example c "ICE" and nr "123" give "ICE 123".
        String trainInfo = info.getString("c") + " " + info.getString("nr");
        String lastDetourBoarding = null;
        String lastDetourJourney = null;
        String lastDetourAlighting = null;
        String fromName = info.getString("ssName");;
        String toName = info.getString("dsName");
        boolean addLegend = false;

        // A missing freeTextIds array is ignored. One id with either prefix is enough to add the
        // legend, which is appended at the very end.
        try {
            JSONArray texts = info.getJSONArray("freeTextIds");

            for (int fi = 0; fi < texts.length(); fi++) {
                String id = texts.getString(fi);

                if (id == null) {
                    continue;
                }

                if (id.startsWith("HIM_FREETEXT_")
                        || id.startsWith("RIS_HIM_FREETEXT_")) {
                    addLegend = true;
                    break;
                }
            }
        } catch (JSONException e) {
            // keine FreeTextIds
        }

        String legend = "";

        if (addLegend) {
            legend = "\n" + ResourceStrings.getString("RT_HIM_LEGENDE");
        }

        // The xj, xc and xb sentences are appended back to back; only xa puts a newline before its
        // sentence when text already precedes it.
        try {
            lastDetourJourney = info.getString("xj");
            if (Boolean.parseBoolean(lastDetourJourney)) {
                result.append(ResourceStrings.getFormattedString("JOURNEY_NOT_POSSIBLE", new String[]{fromName, toName, trainInfo}));
            } else {
                result.append(ResourceStrings.getFormattedString("JOURNEY_POSSIBLE", new String[]{fromName, toName, trainInfo}));
            }
        } catch (JSONException e) {
            // kein xj
        }

        try {
            String lastDetourChange = info.getString("xc");
            if (Boolean.parseBoolean(lastDetourChange)) {
                result.append(ResourceStrings.getFormattedString("CHANGING_NOT_POSSIBLE", new String[]{toName}));
            } else {
                result.append(ResourceStrings.getFormattedString("CHANGING_POSSIBLE", new String[]{toName}));
            }
        } catch (JSONException e) {
            // kein xc
        }

        try {
            lastDetourBoarding = info.getString("xb");
            if (Boolean.parseBoolean(lastDetourBoarding)) {
                result.append(ResourceStrings.getFormattedString("BOARDING_NOT_POSSIBLE", new String[]{trainInfo, fromName}));
            } else {
                result.append(ResourceStrings.getFormattedString("BOARDING_POSSIBLE", new String[]{trainInfo, fromName}));
            }
        } catch (JSONException e) {
            // kein xb
        }

        try {
            lastDetourAlighting = info.getString("xa");
            if (result.length()>0) {
                result.append("\n");
            }
            if (Boolean.parseBoolean(lastDetourAlighting)) {
                result.append(ResourceStrings.getFormattedString("ALIGHTING_NOT_POSSIBLE", new String[]{trainInfo, toName}));
            } else {
                result.append(ResourceStrings.getFormattedString("ALIGHTING_POSSIBLE", new String[]{trainInfo, toName}));
            }
        } catch (JSONException e) {
            // kein xa
        }

        // The detailed train, platform and time block is written only when xj, xb and xa are all
        // absent; xc alone does not suppress it.
        if (lastDetourBoarding == null && lastDetourJourney == null && lastDetourAlighting == null) {
            if (result.length()>0) {
                result.append("\n");
            }
            result.append(trainInfo).append("\n");

            result.append(fromName);

            // von: Bahnsteig
            String depPlatform;
            // The platform is optional; without sp the station name is followed directly by the
            // time.
            try {
                depPlatform = info.getString("sp");
                result.append(", ").append(ResourceStrings.getString("PLATF")).append(
                        " ").append(depPlatform);
            } catch (JSONException e) {
                // kein sp
            }

            // von: Zeit
            DateTime depTime = DateTime.parse(info.getString("st"));

            result.append(" ").append(ResourceStrings.getString("PUSH_AB")).append(" ");

            DateTime today = new DateTime();
            // The date is added only when getDay() of the departure differs from that of the
            // current time; otherwise only the time is shown.
            if (today.getDay() != depTime.getDay()) {
                result.append(ResourceStrings.formatDate(depTime)).append(" ");
            }

            result.append(ResourceStrings.formatTime(depTime));
            // von: Verspaetung
            try {
                String depDiff = info.getString("sd");
                // A delay without a sign is shown as positive: "5" becomes " +5", while "-2" stays
                // " -2".
                if (depDiff.startsWith("-") || depDiff.startsWith("+")) {
                    result.append(" ");
                } else {
                    result.append(" +");
                }
                result.append(depDiff);
            } catch (JSONException e) {
                // kein sd
            }

            result.append("\n");

            // nach: Haltestelle
            result.append(toName);

            // nach: Bahnsteig
            String arrPlatform;
            try {
                arrPlatform = info.getString("dp");
                result.append(", ").append(ResourceStrings.getString("PLATF")).append(
                        " ").append(arrPlatform);
            } catch (JSONException e) {
                // kein dp
            }

            // nach: Zeit
            DateTime arrTime = DateTime.parse(info.getString("dt"));

            result.append(" ").append(ResourceStrings.getString("PUSH_AN")).append(" ");

            // Same date rule as for the departure, checked against a fresh current time.
            if (new DateTime().getDay() != arrTime.getDay()) {
                result.append(ResourceStrings.formatDate(arrTime)).append(" ");
            }

            result.append(ResourceStrings.formatTime(arrTime));

            // nach: Verspaetung
            try {
                String arrDiff = info.getString("dd");
                if (arrDiff.startsWith("-") || arrDiff.startsWith("+")) {
                    result.append(" ");
                } else {
                    result.append(" +");
                }
                result.append(arrDiff);
            } catch (JSONException e) {
                // kein dd
            }
        }

        result.append(legend);

        return result.toString();
    }

    // 响应事件
    @Override
    public void onCommand(ActionCommand command, TalnolorFragment fragment) {
        // Back returns to target. Select acts only on items tagged fahrplan or edit, so items
        // tagged no select do nothing.
        if (command == this.backCommand) {
            // 如果是backCmd
            this.environment.getTalnolorApp().showStack(this.target, this.target,
                    9);
        } else if (command == this.selectCommand) {
            // 如果是selectCmd
            DeviceUtils vl = this.getSelectedItem();
            if ((vl.getTag() != null)
                    && (vl.getTag().equals("fahrplan"))) {
                // The timetable opens the connection only when the target is a PushAlarmView;
                // otherwise the target is shown again.
                if (this.target instanceof PushAlarmView) {
                    ((PushAlarmView) this.target).showConnection(this.pushKey, this);
                } else {
                    this.environment.getTalnolorApp().showStack(this.target, this.target, 9);
                }
            } else if ((vl.getTag() != null)
                    && (vl.getTag().equals("edit"))) {
                this.showDetails(this.pushKey);
            }
        } else if (command == this.refreshCommand) {
            this.refreshNotification(this.pushKey);
        } else if (command == this.deleteCommand) {
            this.deleteNotification(this.pushKey);
        }
    }

    /**
     * Opens the editor for the given subscription with this page as parent, and hands it a
     * ReloadPageTask that shows this page again.
     */
    public void showDetails(String key) {
        Subscription alarm = SubscriptionStore.load(this.environment.getContext(), key);
        PushSubscriptionScreen screen = new PushSubscriptionScreen(this.environment, new SubscriptionEditor(alarm),  this,  new ReloadPageTask(this));
        this.environment.getTalnolorApp().showStack(screen, this, 7);
    }


    /**
     * Removes the subscription locally first, then starts a full SyncTask run rather than one for
     * this key. Results come back through the callback from createCallback.
     */
    public void deleteNotification(String key) {
        SubscriptionStore.remove(this.environment.getContext(), key);
        // Cancelling first means at most one fetcher started by this page is still running.
        if (this.loader != null) {
            this.loader.cancel();
        }
        this.loader = new HttpFetcher(this.environment.getContext());
        this.updater = new SyncTask(this.environment.getContext(), this.loader);
        this.updater.start(this.createCallback());
    }

    /**
     * Syncs only this key, with the same cancel-and-replace of the fetcher as deleteNotification.
     */
    private void refreshNotification(String key) {
        if (this.loader != null) {
            this.loader.cancel();
        }
        this.loader = new HttpFetcher(this.environment.getContext());
        this.updater = new SyncTask(this.environment.getContext(), this.loader);
        this.updater.startFor(key, this.createCallback());
    }

    private ProgressDialog createProgressDialog() {
        ProgressDialog progressDialog = new ProgressDialog(this.environment.getContext());
        // Cancelling the dialog cancels the loader that is current at that time.
        progressDialog.setOnCancelListener(new CancelUpdateListener(this));
        return progressDialog;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Rebuilds the list on each show so that changes made while hidden are visible.
        buildList();
        this.registerReceiver();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Pairs with the registration in onShow; the receiver reference is cleared afterwards.
        this.unregisterReceiver2();
    }

    @Override
    public void onStepChanged(int step) {
        // Step 0 shows this page and step 1 shows the target with this page as return; other steps
        // are ignored.
        switch (step) {
            case 0:
                this.environment.getTalnolorApp().showStack(this,
                        this, 9);
                break;
            case 1:
                this.environment.getTalnolorApp().showStack(this.target,
                        this, 9);
                break;
        }
    }


    private void registerReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this.environment.getContext());
        // A new SidReceiver is made for each registration and listens only for local
        // push-view-update intents.
        this.receiver = new SidReceiver(this);
        localBroadcastManager.registerReceiver(this.receiver, new IntentFilter("push-view-update"));
    }

    private void unregisterReceiver2() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this.environment.getContext());
        localBroadcastManager.unregisterReceiver(this.receiver);
        this.receiver = null;
    }

    /**
     * Each sync gets its own progress dialog, and the callback keeps the name of the stack that is
     * current when the sync starts.
     */
    public SubscriptionCallback createCallback() {
        ProgressDialog progressDialog = this.createProgressDialog();
        String stackName = this.environment.getTalnolorApp().getCurrentStackName();
        return new SubscribeCallback(this,progressDialog, stackName);
    }

    public void showError(String str) {
        // The error dialog appears only while this page is the top fragment; otherwise the message
        // is dropped.
        if (this != this.environment.getTalnolorApp().getTopFragment(false)) {
            return;
        }
        new AlertDialog.Builder(this.environment.getContext()).setTitle(R.string.haf_error_push).setMessage(str).setNegativeButton(android.R.string.cancel, null).show();
    }

}
