/*
 * Handles the snooze action of a stop alert notification. It removes the shown notification, sets
 * an alarm four minutes ahead that starts StopAlertNotificationService with the same extras and
 * action, and confirms with a toast. The snoozed alert is rebuilt straight from the extras, so the
 * connection is not reconstructed for it.
 */
package de.talnolor.notification;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;

public class StopAlertSnoozeService extends IntentService {

    private Handler handler;



    //################################################
    //################################################
    //################################################
    //## Initialization

    public StopAlertSnoozeService() {
        super("StopAlertSnoozeService");
    }



    //################################################
    //################################################
    //################################################
    //## Service

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so this Handler posts the toast there while
        // onHandleIntent runs on the worker thread.
        handler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        final NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(intent.getExtras().getInt("de.talnolor.android.notification.extra.ID"));

        final int minutes = 4;

        final Intent alarmIntent = new Intent(this, StopAlertNotificationService.class);
        // Copying the action keeps this PendingIntent distinct per alert; FLAG_UPDATE_CURRENT
        // replaces the extras of a snooze already pending for the same alert.
        alarmIntent.setAction(intent.getAction()).putExtras(intent);

        final AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

        final PendingIntent snoozeAlarmIntent = PendingIntent.getService(
                this,
                0,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Fires at now plus 4 * 60000 = 240000 ms; from API 19, set() may deliver the alarm
        // inexactly.
        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                (new DateTime()).getMillis() + (60000 * minutes),
                snoozeAlarmIntent
        );

        String text = getApplicationContext().getString(R.string.haf_notification_snooze_for) + " " + minutes + " ";
        text += getApplicationContext().getString(R.string.haf_notification_minutes);

        handler.post(new SnoozeToast(this, text));
    }
}
