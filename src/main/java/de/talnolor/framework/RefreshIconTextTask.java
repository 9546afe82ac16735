/*
 * Runnable that refreshes the icon and then the text of its DeviceUtils.
 */
package de.talnolor.framework;

class RefreshIconTextTask implements Runnable {

    final DeviceUtils utils;

    RefreshIconTextTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        utils.refreshIcon();
        utils.refreshText();
    }

}
