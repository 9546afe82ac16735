/*
 * Shows a cancelable error alert saying that no locations were found, after clearing the owner's
 * empty view. Both the back button and cancelling report step 1 to the owning screen.
 */
package de.talnolor.ui.editors;

import android.app.AlertDialog;

import de.talnolor.android.vvw.R;

class NoLocationsDialogRunnable implements Runnable {
    final NearbySearchTask task;

    NoLocationsDialogRunnable(NearbySearchTask nearbySearchTask) {
        this.task = nearbySearchTask;
    }

    @Override
    public void run() {
        AlertDialog loc = new AlertDialog.Builder(this.task.owner.getAppContext()).setTitle(this.task.owner.talnolorContext.getTalnolorApp().getResources().getString(R.string.haf_error_caption)).setMessage(R.string.haf_no_locations_nearby).setCancelable(true).setOnCancelListener(new CancelListener(this)).setPositiveButton(R.string.haf_back, new BackClickListener(this)).create();
        // The empty view may be missing, hence the null check.
        if (this.task.owner.emptyView != null) {
            this.task.owner.emptyView.removeAllViews();
        }
        loc.show();
    }
}
