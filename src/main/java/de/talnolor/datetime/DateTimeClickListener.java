/*
 * Opens a date/time picker dialog on click, seeded with the owning DateTimeController's current
 * date/time and departure flag, and hands the picked result to a DateTimePickerCallback.
 */
package de.talnolor.datetime;

import android.view.View;

import de.talnolor.ui.editors.DateTimePickerDialog;

class DateTimeClickListener implements View.OnClickListener {

    final DateTimeController owner;

    DateTimeClickListener(DateTimeController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        DateTimePickerDialog dlg = new DateTimePickerDialog(owner.app, owner.planner, new DateTimePickerCallback(this),
                owner.proxy.getDateTime(), owner.departureState.isDeparture());

        boolean isAlternativesAllowed = owner.allowAlternatives;

        // The group is shown only while the controller does not allow alternatives.
        dlg.setGroupVisible(!isAlternativesAllowed);
        owner.app.getTalnolorApp().showDialog(dlg);
    }

}
