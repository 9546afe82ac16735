/*
 * Bridges subscription sync events to a PushAlarmView's progress dialog. Start and error are
 * posted to the UI thread as ShowLoadViewTask2 and ShowLoadResultTask. Done dismisses the dialog
 * and refreshes the view directly, on whatever thread calls it.
 */
package de.talnolor.notification.old;

import de.talnolor.notification.subscribe.SubscriptionCallback;

class LoadProgressListener implements SubscriptionCallback {

    final PushAlarmView owner;

    LoadProgressListener(PushAlarmView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message) {
        this.owner.environment.getTalnolorApp()
                .runOnUiThread(new ShowLoadResultTask(this, message));
    }

    @Override
    public void onDone() {
        this.owner.progressDialog.dismiss();
        this.owner.refresh();
    }

    @Override
    public void onStart() {
        this.owner.environment.getTalnolorApp().runOnUiThread(
                new ShowLoadViewTask2(this));
    }
}
