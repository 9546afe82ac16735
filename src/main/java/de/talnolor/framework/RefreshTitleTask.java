/*
 * Runnable that refreshes only the title of its DeviceUtils.
 */
package de.talnolor.framework;

class RefreshTitleTask implements Runnable {

    final DeviceUtils utils;

    RefreshTitleTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        utils.refreshTitle();
    }

}
