/*
 * Timer task that drives historic playback: each run moves the controller's shared time forward,
 * sends it to the map and reschedules itself through scheduleTick.
 */
package de.talnolor.maps.view;

import java.util.TimerTask;

class HistoricTickTask extends TimerTask {

    final LiveMapHistoricController controller;

    HistoricTickTask(LiveMapHistoricController liveMapHistoricController) {
        this.controller = liveMapHistoricController;
    }

    @Override
    public void run() {
        long tick = System.currentTimeMillis();
        // lastTickTime is 0 right after setState, so the first run only records the clock; e.g.
        // 500 ms later at speed 4 the time advances 2000 ms.
        if (controller.lastTickTime > 0) {
            synchronized (controller.time) {
                // advance the playback time by the elapsed real time multiplied by the speed
                controller.time.setTime(controller.time.getMillis() + ((tick - controller.lastTickTime) * controller.speeds[controller.speedIndex]));
                controller.mapView.updateRequest(controller.time, controller.speeds[controller.speedIndex], false);

                if (controller.time.getUtcTime() > System.currentTimeMillis()) {
                    controller.container.post(new ResetStateRunnable(this));
                    // Skips rescheduling here; the posted setState starts a new tick chain.
                    return;
                }
            }

            controller.dateTimeText.post(new UpdateDateRunnable(this));
        }
        controller.lastTickTime = tick;
        controller.scheduleTick();
    }
}
