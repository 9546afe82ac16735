/*
 * Runnable that refreshes only the icon of its DeviceUtils.
 */
package de.talnolor.framework;

class RefreshIconOnlyTask2 implements Runnable {

    final DeviceUtils utils;

    RefreshIconOnlyTask2(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        utils.refreshIcon();
    }
}
