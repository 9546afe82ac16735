package de.talnolor.ui.editors;

import de.talnolor.data.DateTime;
import de.talnolor.main.StationSelectListener;

/**
 * Post-processes the user's date selection.
 */
class DateSelectionCallback implements StationSelectListener {

    /**
     * the callback's target
     */
    final DateTimePickerDialog target;

    /**
     * creates a new callback for the given target
     *
     * @param target the callback's target
     */
    DateSelectionCallback(DateTimePickerDialog target) {
        this.target = target;
    }

    @Override
    public void onStationSelected(DateTime day, boolean done) {
        // A null day leaves the current date as it is. The done flag is not consulted.
        if (day != null) {
            target.setDateTime(day);
        }
    }
}
