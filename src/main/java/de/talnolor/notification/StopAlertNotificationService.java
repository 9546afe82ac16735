/*
 * Posts the stop alert notification described by an intent's extras: title, short and long text,
 * snooze label and notification id. The notification carries a snooze action that starts
 * StopAlertSnoozeService with a copy of the same extras and action. Calling notify with the same
 * id replaces any notification already shown under it. Subclasses reuse buildNotification after
 * deciding whether an alert should appear.
 */
package de.talnolor.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import de.talnolor.android.vvw.R;

public class StopAlertNotificationService extends IntentService {


    //################################################
    //################################################
    //################################################
    //## Initialization

    public StopAlertNotificationService() {
        // IntentService uses this name for its worker thread.
        super("StopAlertService");
    }

    /**
     * Lets subclasses name their own worker thread.
     */
    public StopAlertNotificationService(String name) {
        super(name);
    }



    //################################################
    //################################################
    //################################################
    //## IntentService

    @Override
    protected void onHandleIntent(Intent intent) {
        buildNotification(intent);
    }



    //################################################
    //################################################
    //################################################
    //## Notification

    protected void buildNotification(Intent intent) {

        final String text = intent.getExtras().getString("de.talnolor.android.notification.extra.TEXT");

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // Maximum priority with all defaults (sound, vibration, lights) makes it behave as an
        // alarm, and auto-cancel removes it once tapped. The snooze PendingIntent keeps the
        // alert's action, so snooze intents of different alerts stay distinct, while
        // FLAG_UPDATE_CURRENT refreshes the copied extras.
        builder
                .setSmallIcon(R.drawable.haf_push_info_icon)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(intent.getExtras().getString("de.talnolor.android.notification.extra.TITLE"))
                .setContentText(text)
                .setCategory("alarm")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOnlyAlertOnce(false)
                .addAction(
                        R.drawable.haf_noti_alert,
                        intent.getExtras().getString("de.talnolor.android.notification.extra.SNOOZE"),
                        PendingIntent.getService(
                                this,
                                0,
                                new Intent(this, StopAlertSnoozeService.class)
                                        .putExtras(intent)
                                        .setAction(intent.getAction()),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        )
                )
                .setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getExtras().getString("de.talnolor.android.notification.extra.TEXT_LONG")))
                .setAutoCancel(true);

        // The same id lets StopAlertSnoozeService cancel exactly this notification later.
        final int id = intent.getExtras().getInt("de.talnolor.android.notification.extra.ID");
        final NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }
}
