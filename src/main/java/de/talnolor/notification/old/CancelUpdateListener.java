/*
 * Cancelling the update progress dialog cancels the page's HTTP fetcher, whichever one is in
 * loader at that moment.
 */
package de.talnolor.notification.old;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnCancelListener {

    final NotificationPage owner;

    CancelUpdateListener(NotificationPage owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.loader.cancel();
    }
}
