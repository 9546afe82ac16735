/*
 * Runnable that first shows the details screen itself and then opens a PushAlarmView under the tag
 * "push", so the alarm view is shown after the details screen.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.notification.old.PushAlarmView;

/**
 * Opens the push notification dialog
 */
class PushNotificationTask implements Runnable {
    final ConnectionDetailsScreen planner;

    PushNotificationTask(ConnectionDetailsScreen client) {
        planner = client;
    }

    @Override
    public void run() {
        planner.talnolorContext.getTalnolorApp().showScreen(planner, planner, null, 9);
        PushAlarmView alarmDialog = new PushAlarmView(planner.talnolorContext, null);
        planner.talnolorContext.getTalnolorApp().showScreenWithTag(alarmDialog, null, "push", 12);
    }
}
