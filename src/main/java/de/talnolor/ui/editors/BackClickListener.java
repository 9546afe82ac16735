/*
 * Handles the back button of the no-locations alert by reporting step 1 to the location list
 * screen that started the search.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;

class BackClickListener implements DialogInterface.OnClickListener {
    final NoLocationsDialogRunnable parent;

    BackClickListener(NoLocationsDialogRunnable noLocationsDialogRunnable) {
        this.parent = noLocationsDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.task.owner.onStepChanged(1);
    }
}
