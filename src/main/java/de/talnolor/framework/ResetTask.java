/*
 * Runs the same three refreshes as RefreshAllTask: title, then icon, then text.
 */
package de.talnolor.framework;

class ResetTask implements Runnable {

    final DeviceUtils utils;

    ResetTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        utils.refreshTitle();
        utils.refreshIcon();
        utils.refreshText();
    }

}
