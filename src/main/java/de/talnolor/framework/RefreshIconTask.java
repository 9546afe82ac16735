/*
 * Runnable that refreshes only the icon of its DeviceUtils.
 */
package de.talnolor.framework;

class RefreshIconTask implements Runnable {

    final DeviceUtils utils;

    RefreshIconTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        utils.refreshIcon();
    }

}
