/*
 * Each alert lives in three key/value stores that share the key from toAlertString, and the offset
 * store serves as the index that hasAlert and getAlerts read. The id store links the alert to a
 * notification id and its pending alarm, so cancelAlert can release an id and cancel an alarm only
 * after setAlert has stored one. The notification texts are built when the alarm is set, from the
 * text table loaded at that moment.
 */
package de.talnolor.framework;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.notification.NotificationIdStore;
import de.talnolor.notification.StopAlertNotificationService;

/**
 * Keeps the station alerts ("wake me before this stop"). An alert is stored under its key string
 * ({@link StationAlert#toAlertString()}): the lead time in minutes in the KVS
 * "stationalertsOFFSET", the platform text in "stationalertsPLATFORMS" (both read back by
 * {@link StationAlert#StationAlert(AppEnvironment, String)}) and the notification id in
 * "stationalertsID". Each alert sets a system alarm that shows a notification through
 * {@link StopAlertNotificationService} at stop time minus lead time.
 */
public final class StationAlertManager {
    private static final String STORE_OFFSET = "stationalertsOFFSET";
    private static final String STORE_PLATFORMS = "stationalertsPLATFORMS";
    private static final String STORE_ID = "stationalertsID";

    private StationAlertManager() {
    }

    public static boolean hasAlert(AppEnvironment env, StationAlert alert) {
        // An alert missing any part its key or notification needs counts as not set.
        if (alert == null || alert.stop == null || alert.stopTime == null || alert.trainName == null) {
            return false;
        }
        return KeyValueStore.open(env.getContext(), STORE_OFFSET).containsKey(alert.toAlertString());
    }

    /** Whether an alert for this stop can still go off, i.e. its alarm time is not past. */
    public static boolean isWithinLeadTime(AppEnvironment env, StationAlert alert) {
        if (alert == null || alert.stopTime == null) {
            return false;
        }
        // The alarm time must be later than now, so an alarm time exactly equal to now already
        // counts as past.
        return getAlarmTime(alert) > System.currentTimeMillis();
    }

    /** Stores the alert (replacing the same alert with another lead time) and sets its alarm. */
    public static void setAlert(AppEnvironment env, StationAlert alert) {
        Context ctx = env.getContext();
        String key = alert.toAlertString();
        KeyValueStore.open(ctx, STORE_OFFSET).put(key, String.valueOf(alert.offset));
        KeyValueStore.open(ctx, STORE_PLATFORMS).put(key, alert.platforms != null ? alert.platforms : "");
        KeyValueStore ids = KeyValueStore.open(ctx, STORE_ID);
        int id;
        // Reusing the stored id means setting the same alert again updates its alarm and
        // notification instead of taking a second id.
        String storedId = ids.getString(key);
        if (storedId != null) {
            id = Integer.parseInt(storedId);
        } else {
            id = NotificationIdStore.allocateId(ctx, true);
            ids.put(key, String.valueOf(id));
        }
        // AlarmManager.set replaces an earlier alarm whose PendingIntent matches, so a changed
        // lead time moves the existing alarm.
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            alarms.set(AlarmManager.RTC_WAKEUP, getAlarmTime(alert), buildPendingIntent(ctx, alert, key, id));
        }
    }

    public static void cancelAlert(AppEnvironment env, StationAlert alert) {
        Context ctx = env.getContext();
        String key = alert.toAlertString();
        KeyValueStore ids = KeyValueStore.open(ctx, STORE_ID);
        // Without a stored id no alarm was set through setAlert, so only the offset and platform
        // entries are removed.
        String storedId = ids.getString(key);
        if (storedId != null) {
            int id = Integer.parseInt(storedId);
            AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            if (alarms != null) {
                alarms.cancel(buildPendingIntent(ctx, alert, key, id));
            }
            NotificationIdStore.releaseId(ctx, id);
            ids.remove(key);
        }
        KeyValueStore.open(ctx, STORE_OFFSET).remove(key);
        KeyValueStore.open(ctx, STORE_PLATFORMS).remove(key);
    }

    /** All stored alerts, earliest alarm first. */
    public static List<StationAlert> getAlerts(AppEnvironment env) {
        List<StationAlert> alerts = new ArrayList<StationAlert>();
        Enumeration<String> keys = KeyValueStore.open(env.getContext(), STORE_OFFSET).keys();
        while (keys.hasMoreElements()) {
            try {
                // Keys come from the offset store, and the constructor reads the offset and
                // platform stores back under the same key.
                alerts.add(new StationAlert(env, keys.nextElement()));
            } catch (RuntimeException e) {
                // a damaged entry is left out
            }
        }
        Collections.sort(alerts, new AlertComparator());
        return alerts;
    }

    public static void cancelAllAlerts(AppEnvironment env) {
        for (StationAlert alert : getAlerts(env)) {
            cancelAlert(env, alert);
        }
        // Clearing afterwards also drops entries that getAlerts skipped because they could not be
        // read.
        KeyValueStore.open(env.getContext(), STORE_OFFSET).clear();
        KeyValueStore.open(env.getContext(), STORE_PLATFORMS).clear();
    }

    private static long getAlarmTime(StationAlert alert) {
        // The 60L makes the multiplication long, so large offsets cannot overflow int; e.g. a
        // 5-minute lead time moves the alarm 300000 ms before the stop time.
        return alert.stopTime.getMillis() - alert.offset * 60L * 1000L;
    }

    private static PendingIntent buildPendingIntent(Context ctx, StationAlert alert, String key, int id) {
        String platform = "";
        // An empty platform or "---" leaves the platform part out; otherwise it becomes, e.g., " "
        // plus the platform text with {platform} replaced.
        if (alert.platforms != null && alert.platforms.length() > 0 && !"---".equals(alert.platforms)) {
            platform = " " + ResourceStrings.get("STATION_ALERT_PLATF_TEXT").replace("{platform}", alert.platforms);
        }
        // The "{platform}" placeholder receives the already formatted platform part, which is
        // empty when no platform is known.
        String text = ResourceStrings.get(alert.approximate ? "STATION_ALERT_LIST_TEXT_DEP" : "STATION_ALERT_LIST_TEXT")
                .replace("{stop}", alert.stop.getName())
                .replace("{time}", alert.stopTime.getTimeString())
                .replace("{platform}", platform);
        String longText = ResourceStrings.get("STATION_ALERT_LIST_HELPTEXT")
                .replace("{train}", alert.trainName)
                .replace("{date}", alert.stopTime.getDateString()) + "\n" + text;
        // The action carries the alert key, so intents of different alerts differ in action and
        // map to separate PendingIntents even though the request code is always 0.
        Intent intent = new Intent(ctx, StopAlertNotificationService.class)
                .putExtra("de.talnolor.android.notification.extra.ID", id)
                .putExtra("de.talnolor.android.notification.extra.TITLE", ResourceStrings.get("STATION_ALERT_SETUP_TITLE"))
                .putExtra("de.talnolor.android.notification.extra.TEXT", text)
                .putExtra("de.talnolor.android.notification.extra.TEXT_LONG", longText)
                .putExtra("de.talnolor.android.notification.extra.SNOOZE", ctx.getString(R.string.haf_notification_snooze))
                .setAction("de.talnolor.android.STATION_ALERT:" + key);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, and because
        // cancelAlert builds an intent with the same action, its cancel call matches the alarm set
        // for that key.
        return PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
