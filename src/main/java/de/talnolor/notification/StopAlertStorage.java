/*
 * Schedules and cancels stop alert alarms and records them in the "stopalerts" store, keyed by the
 * serialized alert with its notification id as value. schedule reuses the stored id or allocates
 * one from NotificationIdStore. It then sets a wake-up alarm at the alert's alarm time that starts
 * StopAlertReconstructNotificationService. cancel rebuilds the identical intent so AlarmManager
 * can match and drop the pending alarm, and frees the id. The AlarmManager is cached in a static
 * field on first use.
 */
package de.talnolor.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import de.talnolor.android.vvw.R;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.util.AndroidUtils;

import java.util.Enumeration;

public class StopAlertStorage {

    private static AlarmManager alarmManager = null;



    //################################################
    //################################################
    //################################################
    //## Storage Management

    public static boolean schedule(Context ctx, StopAlert alert) {

        final String alertString = alert.serialize();
        final KeyValueStore alertStore = KeyValueStore.open(ctx, "stopalerts");
        int id;

        // Scheduling the same alert twice keeps its id, so the alarm and its notification are
        // replaced, not duplicated.
        final boolean isFound = isStored(ctx, alert);

        if (isFound) {
            //StopAlert is already scheduled, reuse its id
            final String idAsString = alertStore.getString(alertString);
            id = Integer.valueOf(idAsString);
        } else {
            //StopAlert not known yet, allocate a new id
            id = NotificationIdStore.allocateId(ctx, true);
            // Reserving the id at once stops a second schedule call from getting the same lowest
            // free id.
            alertStore.put(alertString, "" + id);
        }

        if (alarmManager == null) {
            alarmManager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        }
        final Intent intent = buildIntent(ctx, alert, id);
        // All alerts share request code 0. The serialized alert set as the intent action keeps
        // their PendingIntents apart, and FLAG_UPDATE_CURRENT refreshes the extras.
        final PendingIntent alarmIntent = PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        final int alertType = AlarmManager.RTC_WAKEUP;

        // From API 19, set() may be delayed by batching, so setExact keeps the alarm on time
        // there.
        if (AndroidUtils.getSdkVersion() >= 19) {
            alarmManager.setExact(alertType, alert.getAlarmTime(), alarmIntent);
        } else {
            alarmManager.set(alertType, alert.getAlarmTime(), alarmIntent);
        }

        return true;
    }

    /**
     * Drops the alert's entry and frees its id for allocateId.
     */
    private static void removeStored(Context ctx, int id, String alertString, KeyValueStore storeOfIDs) {
        storeOfIDs.remove(alertString);
        KeyValueStore.open(ctx, alertString).remove(alertString);
        NotificationIdStore.releaseId(ctx, id);
    }

    public static boolean isStored(Context ctx, StopAlert alert) {
        final KeyValueStore idStore = KeyValueStore.open(ctx, "stopalerts");
        // Equality is by serialized string, so any changed field, such as minutesBefore, makes a
        // different alert.
        return idStore.containsKey(alert.serialize());
    }

    public static void cancel(Context ctx, StopAlert stopAlert) {

        final KeyValueStore idStore = KeyValueStore.open(ctx, "stopalerts");
        final String alertString = stopAlert.serialize();

        final boolean isFound = isStored(ctx, stopAlert);
        if (isFound) {

            final String idAsString = idStore.getString(alertString);

            final int id = Integer.valueOf(idAsString);

            removeStored(ctx, id, alertString, idStore);

            if (alarmManager == null) {
                alarmManager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
            }

            // Must match the intent built in schedule, including action and request code, for
            // AlarmManager to find the alarm.
            final PendingIntent intent = PendingIntent.getService(ctx, 0, buildIntent(ctx, stopAlert, id), PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(intent);
        }
    }

    public static void cancelAll(Context ctx) {
        final KeyValueStore store = KeyValueStore.open(ctx, "stopalerts");
        final Enumeration<String> keys = store.keys();
        while (keys.hasMoreElements()) {
            final String alertString = keys.nextElement();
            // Each stored key is parsed back into a StopAlert and cancelled on its own.
            cancel(ctx, new StopAlert(alertString));
        }
    }


    //################################################
    //################################################
    //################################################
    //## Convenience

    private static Intent buildIntent(Context ctx, StopAlert alert, int id) {
        // Both text forms are rendered now, at scheduling time, from the alert's stored time and
        // names.
        final String alertString = alert.serialize();
        return new Intent(ctx, StopAlertReconstructNotificationService.class)
                .putExtra("de.talnolor.android.notification.extra.ID", id)
                .putExtra("de.talnolor.android.notification.extra.TITLE", ctx.getResources().getString(R.string.haf_app_name))
                .putExtra("de.talnolor.android.notification.extra.TEXT", alert.buildText(ctx, false))
                .putExtra("de.talnolor.android.notification.extra.TEXT_LONG", alert.buildText(ctx, true))
                .putExtra("de.talnolor.android.notification.extra.SNOOZE", ctx.getResources().getString(R.string.haf_notification_snooze))
                .putExtra("de.talnolor.android.notification.extra.SECTION_IDX", alert.getSectionIndex())
                .putExtra("de.talnolor.android.notification.extra.IS_DEPARTURE", alert.isDeparture())
                .setAction(alertString);
    }
}
