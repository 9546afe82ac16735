/*
 * Shows a checkout reminder as a system notification when an intent reaches this background
 * service. The title, short text, optional long text, optional reconstruction key and notification
 * id all arrive as intent extras. onHandleIntent builds an auto-cancelling, max-priority
 * notification in the alarm category from those extras. When a key is present, it adds a tap
 * action that opens TalnolorApp with a view URI made by buildUri. The id is passed to
 * NotificationIdStore.releaseId before the notification is posted under that same id.
 */
package de.talnolor.notification.checkout;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import de.talnolor.android.vvw.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.notification.NotificationIdStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CheckoutReminderNotificationService extends IntentService {

    public CheckoutReminderNotificationService() {
        // The name given to IntentService names its worker thread, and intents are handled one at
        // a time on that thread, off the main thread.
        super("CheckoutReminderNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this);
        // DEFAULT_ALL turns on the default sound, vibration and lights, and auto-cancel removes
        // the notification once its content intent is used.
        notBuilder.setSmallIcon(R.drawable.haf_push_info_icon)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(intent.getExtras().getString("de.talnolor.android.notification.extra.TITLE"))
                .setContentText(intent.getExtras().getString("de.talnolor.android.notification.extra.TEXT"))
                .setCategory(Notification.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);

        String textLong = intent.getExtras().getString("de.talnolor.android.notification.extra.TEXT_LONG");
        // Without a long text the notification keeps the single-line view; with one, BigTextStyle
        // shows the full text when the notification is expanded.
        if (textLong != null) {
            notBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(textLong));
        }

        String reconKey = intent.getExtras().getString("de.talnolor.android.notification.extra.RECONKEY");
        // Without a key no content intent is set at all.
        if (reconKey != null) {
            Intent appIntent = new Intent(Intent.ACTION_VIEW, buildUri(reconKey)).setClass(this, TalnolorApp.class);

            // Intents that differ only in extras share a PendingIntent, but here the data URI
            // differs for each key, so reminders for different keys get distinct PendingIntents;
            // FLAG_UPDATE_CURRENT refreshes a matching one.
            notBuilder.setContentIntent(PendingIntent.getActivity(
                    this,
                    0,
                    appIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            );
        }

        // Bundle.getInt yields 0 when the extra is missing, so such a reminder is posted under id
        // 0.
        int id = intent.getExtras().getInt("de.talnolor.android.notification.extra.ID");
        NotificationIdStore.releaseId(this, id);

        NotificationManager notManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posting with an id that is already shown replaces that notification rather than adding a
        // second one.
        notManager.notify(id, notBuilder.build());
    }


    private Uri buildUri(String reconstructionContext) {
        String url = getString(R.string.haf_inter_app_scheme) + "://";

        url += "import?";
        url += "mode=conrec";
        url += "&";
        try {
            url += "vh=" + URLEncoder.encode(reconstructionContext, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return Uri.parse(url);
    }

}
