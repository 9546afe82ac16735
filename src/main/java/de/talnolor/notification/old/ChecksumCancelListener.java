package de.talnolor.notification.old;

import android.content.DialogInterface;

import de.talnolor.data.request.search.SearchHandle;

/**
 * Cancelling the search dialog cancels the search handle it was created with.
 */
class ChecksumCancelListener implements DialogInterface.OnCancelListener {

    final PushAlarmView owner;
    final SearchHandle callback;

    ChecksumCancelListener(PushAlarmView owner,
            SearchHandle callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.callback.cancel();
    }
}
