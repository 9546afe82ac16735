/*
 * Subscription callback that ignores start and error; on completion it sends a local
 * "push-view-update" broadcast whose sid extra is the value that SidReceiver compares with a
 * page's pushKey.
 */
package de.talnolor.notification.old;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import de.talnolor.notification.subscribe.SubscriptionCallback;

class ViewUpdateCallback implements SubscriptionCallback {
    final PushReceiver receiver;
    final String sid;

    ViewUpdateCallback(PushReceiver receiver, String sid) {
        this.receiver = receiver;
        this.sid = sid;
    }

    @Override
    public void onStart() {}

    @Override
    public void onError(String error) {}

    @Override
    public void onDone() {
        // The PushReceiver serves as the Context for LocalBroadcastManager.
        final LocalBroadcastManager instance = LocalBroadcastManager.getInstance(receiver);
        final Intent intent = new Intent("push-view-update");
        intent.putExtra("sid", sid);
        instance.sendBroadcast(intent);
    }
}
