package de.talnolor.ui.editors;

import android.content.DialogInterface;

/**
 * handles the click by returning to the return screen without applying the selection
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    /**
     * the listener's target
     */
    final DateTimePickerDialog target;

    /**
     * creates the listener for the given target
     *
     * @param target the listener's target
     */
    ConfirmClickListener(DateTimePickerDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Returns without copying the time picker values into dateTime, so changes are discarded.
        // The same screen is passed as both target and parent.
        target.talnolorContext.getTalnolorApp().showScreen(target.returnScreen, target.returnScreen, 9);
    }
}
