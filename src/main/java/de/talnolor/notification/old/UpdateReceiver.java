/*
 * Broadcast receiver that refreshes the owning push alarm view on every intent it receives,
 * whatever its action or extras.
 */
package de.talnolor.notification.old;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {

    final PushAlarmView owner;

    UpdateReceiver(PushAlarmView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.owner.refresh();
    }
}
