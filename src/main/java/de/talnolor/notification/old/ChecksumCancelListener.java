/*
 * Cancelling the dialog it is attached to cancels the ListeningLoader passed in at construction,
 * which stops that load.
 */
package de.talnolor.notification.old;

import android.content.DialogInterface;

import de.talnolor.data.h.search.ListeningLoader;

class ChecksumCancelListener implements DialogInterface.OnCancelListener {

    final PushAlarmView owner;
    /**
     * The loader to cancel, fixed when the listener is created.
     */
    final ListeningLoader callback;

    ChecksumCancelListener(PushAlarmView owner,
            ListeningLoader callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.callback.cancel();
    }
}
