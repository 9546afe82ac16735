/*
 * Callback receiving a chosen date and whether it is a departure.
 */
package de.talnolor.main;

import de.talnolor.data.DateTime;

public interface StationSelectListener {
    void onStationSelected(DateTime date, boolean isDeparture);
}
