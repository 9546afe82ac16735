/*
 * Builds an editable settings list for the push subscription held in a SubscriptionEditor and
 * sends it to the server when asked. The constructor copies the editor's current values into
 * choice boxes and check boxes, several of which appear only when AppConfig flags enable them.
 * onCommand sends the select command either to the weekday picker page or to applySettings.
 * applySettings writes the widget values back into the editor and starts a SubscribeTask with a
 * SubscriptionListener. That listener posts progress and errors to the UI thread and runs
 * onChanged when the request is done.
 */
package de.talnolor.notification.old;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.TextUtils;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.CheckBoxArea;
import de.talnolor.framework.ChoiceBoxArea;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.main.TalnolorApp;
import de.talnolor.main.TalnolorUtil;
import de.talnolor.notification.subscribe.SubscribeTask;
import de.talnolor.notification.subscribe.SubscriptionCallback;
import de.talnolor.notification.subscription.SubscriptionEditor;
import de.talnolor.util.TextFormatter;

import java.util.Vector;

/**
 * A screen allowing the user to edit parameters for a new push notification
 * subscription and to start it.
 */
public final class PushSubscriptionScreen extends FlingHandler implements ActionListener {
    /**
     * Config key prefixes; createChoiceBox and addWeekdayItems read the entries key+0, key+1 and
     * so on, stopping at the first index that is missing.
     */
    private final String leadKey = "VOR";
    private final String delayKey = "DEL";
    private final String repeatKey = "REPEAT";
    /**
     * Shared with the caller; applySettings writes the edited values into it before the request
     * starts, so the caller sees them as well.
     */
    final SubscriptionEditor subscription;
    /**
     * Run by SubscriptionListener.onDone once the subscribe request has finished.
     */
    Runnable onChanged;
    ProgressDialog progressDialog;
    /**
     * Fetcher of the latest request, kept so the next applySettings can cancel it before starting
     * another.
     */
    HttpFetcher channel;
    /**
     * The row that starts applySettings when selected; onCommand finds it by identity.
     */
    final DeviceUtils subscribeItem;
    /**
     * Stays null when the weekday check boxes are shown inline, and updateRepeatSummary then
     * leaves it alone.
     */
    private DeviceUtils repeatItem = null;

    /**
     * Filled only by addWeekdayItems, in config order, so entry i stands for day i of the editor's
     * selected days.
     */
    private Vector<CheckBoxArea> weekdayItems = new Vector<>();
    private ChoiceBoxArea leadTimeItem;
    private ChoiceBoxArea delayItem;
    private CheckBoxArea departureItem;
    private CheckBoxArea arrivalItem;
    private CheckBoxArea soundItem;
    /**
     * Created only when the weekdays are not shown inline; it is opened when repeatItem is
     * selected.
     */
    private SelectPage weekdayPicker;
    /**
     * Fragment that the back command returns to.
     */
    private TalnolorFragment callbackState;
    /**
     * Replaced on every applySettings call, together with channel.
     */
    private SubscribeTask notificationManager;

    public PushSubscriptionScreen(AppEnvironment env, SubscriptionEditor sub,
                                  TalnolorFragment callbackState, Runnable onChanged) {
        super(env);
        this.callbackState = callbackState;

        this.subscription = sub;
        this.onChanged = onChanged;

        // Registers the two commands that onCommand handles, with this screen as their listener.
        addCommand(selectCommand);
        addCommand(backCommand);
        setActionListener(this);

        // The progress dialog is created in a task posted to the UI thread, not directly here.
        runInitialization();

        subscribeItem = new DeviceUtils(talnolorContext,
                new BitmapLoader(talnolorContext.getContext(), "haf_ic_push"),
                ResourceStrings.get("PUSH_ABO"));

        // Rows are collected in display order, so the order of the addElement calls below is the
        // order on screen.
        Vector items = new Vector();

        // display hint describing the pre-selected subscription
        if (subscription.getSubscription().getName() != null) {
            String hintText = talnolorContext.getContext().getString(R.string.haf_connection_subscription_sub,
                    subscription.getSubscription().getName());
            DeviceUtils item = new DeviceUtils(talnolorContext, hintText);
            item.setMode("no select");
            item.setStyle("TA_DEF");
            items.addElement(item);
        }

        // PUSH_NO_VORLAUF hides this info row and the lead-time box, but leadTimeItem is still
        // built because applySettings always reads its value.
        DeviceUtils vorlauf_a = new DeviceUtils(talnolorContext, ResourceStrings.get("PUSH_VORLAUF_INFO"));
        vorlauf_a.setMode("no select");
        vorlauf_a.setStyle("TA_INFOBOX_TOP");
        if (!AppConfig.getInstance().getBoolean("PUSH_NO_VORLAUF", false))
            items.addElement(vorlauf_a);

        // The current value is passed as text because the option values taken from the config are
        // strings.
        leadTimeItem = createChoiceBox(ResourceStrings.get("PUSH_VORLAUF"), leadKey, "" + sub.getBegin());
        leadTimeItem.setStyle("TA_INFOBOX_LAST");
        if (!AppConfig.getInstance().getBoolean("PUSH_NO_VORLAUF", false))
            items.addElement(leadTimeItem);

        // hide "PUSH_DELAY_INFO" if it is not set
        if (!"PUSH_DELAY_INFO".equals(ResourceStrings.get("PUSH_DELAY_INFO")) && !TextUtils.isEmpty(ResourceStrings.get("PUSH_DELAY_INFO"))) {
            DeviceUtils item = new DeviceUtils(talnolorContext, ResourceStrings.get("PUSH_DELAY_INFO"));
            item.setMode("no select");
            item.setStyle("TA_INFOBOX_TOP");
            items.addElement(item);
        }

        delayItem = createChoiceBox(ResourceStrings.get("PUSH_DELAY"), delayKey, "" + sub.getMinDeviationInterval());
        delayItem.setStyle("TA_INFOBOX_LAST");
        items.addElement(delayItem);

        // Weekdays appear either as inline check boxes or as one row that opens a separate picker
        // page, never both.
        if (AppConfig.getInstance().getBoolean("PUSH_WEEKDAYS_ON_SUBSCRIBE_SCREEN", false)) {
            addWeekdayItems(items, repeatKey);
        } else {
            weekdayPicker = new SelectPage(this, talnolorContext, ResourceStrings.get("PUSH_REPEAT"), ResourceStrings.get("PUSH_REPEAT_INFO"), repeatKey, this);
            repeatItem = new DeviceUtils(talnolorContext, ResourceStrings.get("PUSH_REPEAT"), "");
            repeatItem.setStyle("TA_INFOBOX_LAST");
            repeatItem.setIcon(new BitmapLoader(talnolorContext.getContext(), "haf_ic_next"));
            items.addElement(repeatItem);
        }


        // Each optional check box stays null when its flag is off, and applySettings then leaves
        // the matching editor field unchanged.
        if (AppConfig.getInstance().getBoolean("PUSH_DEP_ITEM", false)) {
            departureItem = new CheckBoxArea(talnolorContext, ResourceStrings.get("PUSH_DEPARTURE"), "notifyDeparture", "0");
            departureItem.setStyle("TA_INFOBOX_LAST");
            if (sub.isNotifyDeparture()) {
                departureItem.setChecked(true);
            }
            items.addElement(departureItem);
        }

        if (AppConfig.getInstance().getBoolean("PUSH_ARR_ITEM", false)) {
            arrivalItem = new CheckBoxArea(talnolorContext, ResourceStrings.get("PUSH_ARRIVAL"), "notifyArrival", "0");
            arrivalItem.setStyle("TA_INFOBOX_LAST");
            if (sub.isNotifyArrival()) {
                arrivalItem.setChecked(true);
            }
            items.addElement(arrivalItem);
        }

        if (AppConfig.getInstance().getBoolean("PUSH_SOUND_ITEM", false)) {
            soundItem = new CheckBoxArea(talnolorContext, ResourceStrings.get("PUSH_SOUND"), "notifyDeparture", "0");
            soundItem.setStyle("TA_INFOBOX_LAST");
            // The box shows sound as enabled, so it is checked when the editor's no-sound flag is
            // false.
            if (!sub.isNoSound()) {
                soundItem.setChecked(true);
            }
            items.addElement(soundItem);
        }

        // remark box above the big separator
        if (!"PUSH_IMPORTANT_INFO".equals(ResourceStrings.get("PUSH_IMPORTANT_INFO"))) {
            DeviceUtils item = new DeviceUtils(talnolorContext, ResourceStrings.get("PUSH_IMPORTANT_INFO"));
            item.setMode("no select");
            item.setStyle("TA_SEPARATOR");
            items.addElement(item);
        }

        // large separator
        DeviceUtils separator = new DeviceUtils(talnolorContext, "");
        separator.setMode("no select");
        separator.setStyle("TA_SEPARATOR");
        items.addElement(separator);

        // alarm hint below the large separator
        if (!"ALARM_HINT".equals(ResourceStrings.get("ALARM_HINT"))) {
            DeviceUtils item = new DeviceUtils(talnolorContext, ResourceStrings.get("ALARM_HINT"));
            item.setMode("no select");
            item.setStyle("TA_SEPARATOR");
            items.addElement(item);
        }
        subscribeItem.setStyle("TA_SHOW");
        items.addElement(subscribeItem);

        // setItems takes an array, so the Vector is copied into one sized to the collected rows.
        DeviceUtils[] itemArray = new DeviceUtils[items.size()];
        items.copyInto(itemArray);
        setItems(itemArray);

        setTitle(ResourceStrings.get("PUSHSUBS_CAP"));
        setTitleItem(new DeviceUtils(talnolorContext, TalnolorApp.sharedState, ResourceStrings.get("PUSHSUBS_CAP")));
    }

    /**
     * Each config entry key+i has the form "value:label"; for example an entry "15:SOME_TEXT" adds
     * the value "15", with its label resolved first as an Android string id and otherwise through
     * ResourceStrings. Entries with fewer than two parts are skipped but do not end the loop.
     */
    private ChoiceBoxArea createChoiceBox(String caption, String key, String currentValue) {
        Vector texts = new Vector();
        Vector values = new Vector();
        for (int i = 0; talnolorContext.getConfig().hasKey(key + i); i++) {
            String value = talnolorContext.getConfig().getString(key + i);
            String[] pts = TalnolorUtil.splitOnAny(value, ":");
            if (pts != null && pts.length >= 2) {
                String text = TextFormatter.resolveStringId(talnolorContext.getContext(), pts[1], -1);
                if (text == null) {
                    text = ResourceStrings.get(pts[1]);
                }
                texts.addElement(text);
                values.addElement(pts[0]);
            }
        }

        String[] textArray = new String[texts.size()];
        String[] valueArray = new String[values.size()];
        texts.copyInto(textArray);
        values.copyInto(valueArray);
        return new ChoiceBoxArea(talnolorContext, caption, key, textArray, valueArray, currentValue, this);
    }

    public boolean isPersistent() {
        return true;
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment panel) {
        if (cmd == backCommand) {
            talnolorContext.getTalnolorApp().showStack(callbackState, callbackState, 9);
        } else if (cmd == selectCommand) {
            DeviceUtils item = getSelectedItem();
            if (item == repeatItem) {
                talnolorContext.getTalnolorApp().showStack(weekdayPicker, this, 7);
            } else if (item == subscribeItem) {
                // The weekdays are copied into the editor first, because applySettings sends the
                // editor's subscription as it stands.
                subscription.setSelectedDays(getWeekdays());
                applySettings();
            }
        }
    }

    /**
     * Joins the names of the selected days with commas; for example, days 0 and 2 give the INT_WE0
     * and INT_WE2 texts separated by a comma, and no selected day gives the NEVER text. Expects at
     * least seven entries in getSelectedDays.
     */
    void updateRepeatSummary() {
        boolean[] days = subscription.getSelectedDays();
        String sel = "";
        for (int i = 0; i < 7; i++) {
            if (days[i]) {
                if (sel.length() > 0) sel += ",";
                sel += ResourceStrings.get("INT_WE" + i);
            }
        }
        if (sel.length() == 0) {
            sel += ResourceStrings.get("NEVER");
        }
        if (repeatItem != null) {
            repeatItem.setSummary(sel);
        }
        // Redraws even when repeatItem is null.
        refresh();
    }

    @Override
    public void onShow() {
        super.onShow();
        updateRepeatSummary();
    }

    /**
     * Adds one check box per config entry key+i, labelled with the EVERY text, the day name and,
     * unless PUSH_NO_WEEKDAY_BRACKETS is "1", the count dayCounts[i] in brackets. A day with count
     * 0 is disabled but still checked from the editor's selection.
     */
    public void addWeekdayItems(Vector items, String key) {
        int[] dayCounts = subscription.getDayCounts();
        boolean[] days = subscription.getSelectedDays();
        for (int i = 0; talnolorContext.getConfig().hasKey(key + i); i++) {
            String value = talnolorContext.getConfig().getString(key + i);
            String[] pts = TalnolorUtil.splitOnAny(value, ":");
            if (pts != null && pts.length >= 2) {
                String text = ResourceStrings.get("EVERY") + " " + ResourceStrings.get(pts[1]);
                if (!"1".equals(AppConfig.getInstance().getString("PUSH_NO_WEEKDAY_BRACKETS")))
                    text = text + " (" + dayCounts[i] + ")";
                CheckBoxArea box = new CheckBoxArea(talnolorContext, text, key, pts[1]);
                if (dayCounts[i] == 0) {
                    box.setEnabled(false);
                }
                box.setStyle("TA_POIS");
                weekdayItems.addElement(box);
                box.setChecked(days[i]);
                items.addElement(box);
            }
        }
    }

    /**
     * Reads the first seven inline check boxes; each value is a String array whose second entry is
     * "1" when the box is checked.
     */
    public boolean[] getWeekdays() {
        boolean[] back = new boolean[7];
        for (int i = 0; i < 7; i++) {
            back[i] = ((String[]) weekdayItems.elementAt(i)
                    .getValue())[1]
                    .equals("1");
        }
        return back;
    }

    /**
     * Order matters: the old request is cancelled, a new fetcher and task are made, the widget
     * values are written into the editor, and only then does the request start. Choice values from
     * the config must parse as integers.
     */
    public void applySettings() {
        // cancel a running request before starting a new one
        if (channel != null) {
            channel.cancel();
        }
        channel = new HttpFetcher(talnolorContext.getContext());
        notificationManager = new SubscribeTask(talnolorContext.getContext(), channel);
        if (departureItem != null) {
            subscription.setNotifyDeparture(((String[]) departureItem.getValue())[1].equals("1"));
        }

        if (arrivalItem != null) {
            subscription.setNotifyArrival(((String[]) arrivalItem.getValue())[1].equals("1"));
        }

        if (soundItem != null) {
            // Inverse mapping: an unchecked box ("0") means no sound.
            subscription.setNoSound(((String[]) soundItem.getValue())[1].equals("0"));
        }

        subscription.setBegin(Integer.parseInt((String) leadTimeItem.getValue()));
        subscription.setMinDeviationInterval(Integer.parseInt((String) delayItem.getValue()));
        notificationManager.start(subscription.getSubscription(), createListener());
    }

    /**
     * Each call returns a new listener bound to this screen.
     */
    public SubscriptionCallback createListener() {
        return new SubscriptionListener(this);
    }

    /**
     * The dialog is shown only while this screen is the top fragment, so errors that arrive after
     * the user has left are dropped.
     */
    public void showError(String errorMessage) {
        if (this == talnolorContext.getTalnolorApp().getTopFragment(false)) {
            new AlertDialog.Builder(talnolorContext.getContext())
                    .setTitle(R.string.haf_error_push)
                    .setMessage(errorMessage).setNegativeButton(android.R.string.cancel, null).show();
        }
    }

    private void runInitialization() {
        talnolorContext.getTalnolorApp().runOnUiThread(new CreateProgressDialogTask(this));
    }
}
