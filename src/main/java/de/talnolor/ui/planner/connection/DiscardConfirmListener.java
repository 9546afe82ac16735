/*
 * Positive button of the discard confirmation dialog: it dismisses the dialog and returns to the
 * calling screen without applying the edited options.
 */
package de.talnolor.ui.planner.connection;

import android.content.DialogInterface;

class DiscardConfirmListener implements DialogInterface.OnClickListener {

    final PlannerOptionsScreen screen;

    DiscardConfirmListener(PlannerOptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.closeScreen();
    }
}
