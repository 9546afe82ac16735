/*
 * When the indoor dialog of a ConnectionDetailsScreen is cancelled, this cancels its indoor walk
 * task if one is running and sets both of those fields to null.
 */
package de.talnolor.ui.planner.connection;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ConnectionDetailsScreen screen;

    DialogCancelListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (screen.indoorWalkTask != null) {
            screen.indoorWalkTask.cancel();
            screen.indoorWalkTask = null;
        }

        screen.indoorDialog = null;
    }
}
