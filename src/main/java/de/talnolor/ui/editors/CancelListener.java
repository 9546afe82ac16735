/*
 * When the cancelable no-locations alert is cancelled, for example with the back key, reports step
 * 1 to the owning screen, just as the back button does.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final NoLocationsDialogRunnable parent;

    CancelListener(NoLocationsDialogRunnable noLocationsDialogRunnable) {
        this.parent = noLocationsDialogRunnable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.parent.task.owner.onStepChanged(1);
    }
}
