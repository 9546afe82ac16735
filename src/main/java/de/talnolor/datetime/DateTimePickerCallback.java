/*
 * Applies the date/time and departure flag chosen in the picker to the owning DateTimeController,
 * then tells the planner fragment that its sub-fragment changed.
 */
package de.talnolor.datetime;

import java.util.Calendar;

import de.talnolor.data.DateTime;
import de.talnolor.main.StationSelectListener;

class DateTimePickerCallback implements StationSelectListener {

    final DateTimeClickListener owner;

    DateTimePickerCallback(DateTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStationSelected(DateTime dateTime, boolean departure) {
        // Set directly, bypassing the controller's setDeparture refresh; both branches below
        // refresh afterwards.
        owner.owner.departureState.setDeparture(departure);
        // A null dateTime throws here. If the picked value falls on the same calendar day, only
        // hour and minute are set on the proxy's date/time, so picking 10:15 on the current day
        // changes just those two fields; another day replaces the whole value.
        if (dateTime.get(Calendar.DAY_OF_MONTH) == owner.owner.proxy.getDateTime()
                .get(Calendar.DAY_OF_MONTH) && dateTime.get(Calendar.MONTH) == owner.owner.proxy.getDateTime()
                .get(Calendar.MONTH) && dateTime.get(Calendar.YEAR) == owner.owner.proxy.getDateTime()
                .get(Calendar.YEAR)) {
            // same day: only take over the time
            DateTime d = owner.owner.proxy.getDateTime();
            d.set(Calendar.HOUR_OF_DAY, dateTime.get(Calendar.HOUR_OF_DAY));
            d.set(Calendar.MINUTE, dateTime.get(Calendar.MINUTE));
            owner.owner.refresh();
        } else {
            owner.owner.setDateTime(dateTime);
        }

        owner.owner.planner.onSubFragmentChanged(null);
    }

}
