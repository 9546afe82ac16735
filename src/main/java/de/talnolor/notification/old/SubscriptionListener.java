/*
 * Forwards SubscribeTask callbacks to the owning PushSubscriptionScreen, posting each UI reaction
 * to the UI thread.
 */
package de.talnolor.notification.old;

import de.talnolor.notification.subscribe.SubscriptionCallback;

class SubscriptionListener implements SubscriptionCallback {
    final PushSubscriptionScreen owner;

    SubscriptionListener(PushSubscriptionScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.talnolorContext.getTalnolorApp().runOnUiThread(new ShowLoadViewTask(this));
    }

    @Override
    public void onError(String message) {
        owner.talnolorContext.getTalnolorApp().runOnUiThread(new DismissAndLoadTask(this, message));
    }

    @Override
    public void onDone() {
        owner.talnolorContext.getTalnolorApp().runOnUiThread(new DismissLoadViewTask(this));
        // Runs on the calling thread right after the dismiss is queued, not after it has run.
        owner.onChanged.run();
    }
}
