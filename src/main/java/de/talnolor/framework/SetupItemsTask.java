/*
 * Runnable that calls setupItems on its DeviceUtils, without the click wiring that SetupClickTask
 * adds.
 */
package de.talnolor.framework;

class SetupItemsTask implements Runnable {

    final DeviceUtils utils;

    SetupItemsTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        utils.setupItems();
    }

}
