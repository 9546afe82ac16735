/*
 * Runs off the UI thread to build a title and a text for the screen's station and pass them to
 * AndroidUtils.shareText, then posts ShareDismissRunnable to the UI thread to close the progress
 * dialog.
 */
package de.talnolor.ui.location.stationinfo;

import android.app.ProgressDialog;
import android.content.Context;

import de.talnolor.data.Location2;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.ShareUtils;

class ShareRunnable implements Runnable {
    final ShareClickListener parent;
    final ProgressDialog dialog;

    ShareRunnable(ShareClickListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Context context = this.parent.screen.talnolorContext.getContext();
        Location2 stationInfoLocation = this.parent.screen.location;
        AndroidUtils.shareText(context, ShareUtils.buildLocationTitle(context, stationInfoLocation), ShareUtils.buildLocationText(context, stationInfoLocation));
        // The dialog is closed on the UI thread, and only after shareText has returned.
        this.parent.screen.talnolorContext.getTalnolorApp().runOnUiThread(new ShareDismissRunnable(this));
    }
}
