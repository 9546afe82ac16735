/*
 * Rebuilds the owning NotificationPage's list when a received intent's sid extra equals the page's
 * pushKey; a missing extra is null and never matches.
 */
package de.talnolor.notification.old;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SidReceiver extends BroadcastReceiver {
    final NotificationPage owner;

    SidReceiver(NotificationPage owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String sid = intent.getStringExtra("sid");
        if (owner.pushKey.equals(sid)) owner.buildList();
    }
}
