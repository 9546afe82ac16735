/*
 * Subscription callback for a NotificationPage. onStart shows the progress dialog through
 * ShowDialogTask on the UI thread, and onError dismisses it and shows the error on the page.
 * onDone dismisses it, then opens the page's target screen with this sid if SubscriptionStore
 * lacks the page's pushKey, or rebuilds the list if the store holds it.
 */
package de.talnolor.notification.old;

import android.app.ProgressDialog;

import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.notification.subscribe.SubscriptionCallback;

class SubscribeCallback implements SubscriptionCallback {
    final ProgressDialog progressDialog;
    final String sid;
    final NotificationPage host;

    SubscribeCallback(NotificationPage host, ProgressDialog progressDialog, String sid) {
        this.host = host;
        this.progressDialog = progressDialog;
        this.sid = sid;
    }

    @Override
    public void onStart() {
        host.talnolorContext.getTalnolorApp().runOnUiThread(new ShowDialogTask(this));
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        host.showError(error);
    }

    @Override
    public void onDone() {
        progressDialog.dismiss();
        if (!SubscriptionStore.contains(host.talnolorContext.getContext(), host.pushKey)) {
            host.talnolorContext.getTalnolorApp().openScreen(host.target, host.target, sid, 9, false);
        } else {
            host.buildList();
        }
    }
}
