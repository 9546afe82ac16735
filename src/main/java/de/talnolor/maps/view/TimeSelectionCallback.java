/*
 * Receives the date and time picked for historic playback, clamps it, writes it into the
 * controller's shared time under its lock, then refreshes the map and the label; a null pick is
 * ignored.
 */
package de.talnolor.maps.view;

import de.talnolor.data.DateTime;
import de.talnolor.main.StationSelectListener;

class TimeSelectionCallback implements StationSelectListener {

    final LiveMapHistoricController controller;

    TimeSelectionCallback(LiveMapHistoricController liveMapHistoricController) {
        this.controller = liveMapHistoricController;
    }

    @Override
    public void onStationSelected(DateTime dt, boolean isTheOne) {
        if (dt != null) {

            // keep the selected time between one day and one hour before now
            DateTime now = new DateTime();
            // The pick is changed in place; e.g. at 12:00 a pick of 08:00 the day before becomes
            // 12:00 the day before, and a pick of 11:30 today becomes 11:00.
            if (dt.getMillis() < now.getMillis() - 1000L * 60 * 60 * 24) {
                dt.setTime(now.getMillis() - (1000L * 60 * 60 * 24));
            } else if (dt.getMillis() > now.getMillis() - (1000L * 60 * 60)) {
                dt.setTime(now.getMillis() - (1000L * 60 * 60));
            }

            synchronized (controller.time) {
                controller.time.setTime(dt.getMillis());
                controller.mapView.updateRequest(controller.time, controller.speeds[controller.speedIndex], true);
            }

            controller.updateDateText();
        }
    }
}
