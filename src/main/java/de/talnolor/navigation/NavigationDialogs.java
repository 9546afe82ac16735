/*
 * Builds the navigation prompts shown to the user. One is a yes/no dialog to confirm stopping,
 * which forwards the answer to a NavigationActionListener. The other is a journey-lost warning for
 * a vehicle leg. The journey-lost path always shows a dialog whose yes button opens a new
 * connection search. When the app is not resumed, it also posts a maximum-priority alarm
 * notification with sound, vibration and light.
 */
package de.talnolor.navigation;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Departure;
import de.talnolor.main.TalnolorApp;

public class NavigationDialogs {
  public static void showStopDialog(Context context, final NavigationActionListener listener) {
    new AlertDialog.Builder(context)
        .setTitle(R.string.haf_navigation_stop_title)
        .setMessage(R.string.haf_navigation_stop_message)
        .setPositiveButton(android.R.string.yes, new StopConfirmListener(listener))
        .setNegativeButton(android.R.string.no, new StopCancelListener(listener))
        .show();
  }

  public static void showJourneyLost(Context context, TalnolorApp app, Departure connection) {
    final String title = context.getString(R.string.haf_navigation_journey_lost_title);
    // The message is formatted with the departure's name and direction as its two arguments.
    final String message = context.getString(R.string.haf_navigation_journey_lost_message, connection.getName(), connection.getDirection());

    // The notification is added only while the app is not resumed; the dialog is created in both
    // cases.
    if (!app.isResumed()) {
      showJourneyLostNotification(context, title, message);
    }
    showJourneyLostDialog(context, app, title, message);
  }

  private static void showJourneyLostDialog(Context context, TalnolorApp app, String title, String message) {
    // The no button has a null listener, so it only closes the dialog.
    new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.haf_yes, new ConnectionSearchListener(app))
        .setNegativeButton(R.string.haf_no, null)
        .create()
        .show();
  }

  private static void showJourneyLostNotification(Context context, String title, String message) {
    // Tapping the notification opens TalnolorApp with FLAG_ACTIVITY_SINGLE_TOP, so an instance
    // already on top is reused rather than stacked. FLAG_UPDATE_CURRENT keeps the pending intent
    // with request code 0 and refreshes its contents.
    PendingIntent contentIntent = PendingIntent.getActivity(
        context,
        0,
        new Intent(context, TalnolorApp.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
        PendingIntent.FLAG_UPDATE_CURRENT);

    Notification notification = new NotificationCompat.Builder(context)
        .setContentTitle(title)
        .setContentText(message)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
        .setContentIntent(contentIntent)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setCategory(NotificationCompat.CATEGORY_ALARM)
        .setSmallIcon(R.drawable.haf_push_info_icon)
        .setDefaults(Notification.DEFAULT_ALL) // sound, vibration, light
        .build();

    // Auto-cancel removes the notification once the user taps it.
    notification.flags |= Notification.FLAG_AUTO_CANCEL;

    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // A fixed notification ID means a newer journey-lost notification replaces the earlier one
    // instead of adding a second.
    manager.notify(0x10000, notification);
  }
}
