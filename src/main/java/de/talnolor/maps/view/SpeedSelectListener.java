/*
 * Sets speedIndex to the chosen row, sends the current time with the new speed to the map and
 * relabels the button; a tick already scheduled keeps its old delay.
 */
package de.talnolor.maps.view;

import android.content.DialogInterface;

class SpeedSelectListener implements DialogInterface.OnClickListener {

    final LiveMapHistoricController controller;

    SpeedSelectListener(LiveMapHistoricController liveMapHistoricController) {
        this.controller = liveMapHistoricController;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.speedIndex = which;
        controller.mapView.updateRequest(controller.time, controller.speeds[controller.speedIndex], true);
        controller.updateSpeedText();
    }
}
