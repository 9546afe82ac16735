/*
 * Dialog button handler that, whichever button was pressed, calls setupToolbar on the owning date
 * picker.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final DepartureArrivalDatePicker owner;

    DialogClickListener(DepartureArrivalDatePicker owner) { this.owner = owner; }

    @Override public void onClick(DialogInterface dialog, int which) {
        owner.setupToolbar();
    }
}
