/*
 * Runnable that refreshes the title, icon and text of its DeviceUtils, in that order.
 */
package de.talnolor.framework;

class RefreshAllTask implements Runnable {

    final DeviceUtils utils;

    RefreshAllTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        utils.refreshTitle();
        utils.refreshIcon();
        utils.refreshText();
    }

}
