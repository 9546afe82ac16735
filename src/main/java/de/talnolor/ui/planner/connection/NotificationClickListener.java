/*
 * Handles the details screen's push-notification button and picks the action by whether a
 * subscription is already stored for the connection.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.notification.store.SubscriptionStore;

class NotificationClickListener implements View.OnClickListener {

    final ConnectionDetailsScreen screen;

    NotificationClickListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // The lookup key is the connection checksum of type ANYDAY. A non-null id leads to
        // subscribePush; otherwise the notification is shown and the screen UI is refreshed.
        if (SubscriptionStore.findIdByChecksum(screen.talnolorContext.getContext(), ConnectionChecksum.getChecksum(screen.connection, TalnolorDataTypes.ConnectionChecksumType.ANYDAY)) != null) {
            screen.subscribePush();
        } else {
            screen.showPushNotification();
            screen.refreshUi();
        }
    }
}
