/*
 * Starts sharing the station: a progress dialog is shown on the UI thread, then ShareRunnable
 * builds and shares the text on a new thread and afterwards dismisses that dialog.
 */
package de.talnolor.ui.location.stationinfo;

import android.app.ProgressDialog;
import android.view.View;

import de.talnolor.android.vvw.R;

class ShareClickListener implements View.OnClickListener {
    final StationInfoFragment screen;

    ShareClickListener(StationInfoFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View button) {
        ProgressDialog dialog = new ProgressDialog(this.screen.talnolorContext.getContext());
        dialog.setMessage(this.screen.talnolorContext.getContext().getString(R.string.haf_location_share_wait));
        dialog.show();
        new Thread(new ShareRunnable(this, dialog)).start();
    }
}
