/*
 * Runnable that SubscribeCallback.onStart posts to the UI thread; it shows the callback's progress
 * dialog, then sets the loading layout as its content.
 */
package de.talnolor.notification.old;

import de.talnolor.android.vvw.R;

class ShowDialogTask implements Runnable {
    final SubscribeCallback owner;

    ShowDialogTask(SubscribeCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.progressDialog.show();
        owner.progressDialog.setContentView(R.layout.haf_load_view);
    }
}
