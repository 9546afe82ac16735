/*
 * Applies DeviceUtils' stored background resource to its background view, and does nothing when
 * the view is null or the id is 0.
 */
package de.talnolor.framework;

class BackgroundTask implements Runnable {

    final DeviceUtils utils;

    BackgroundTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        if (utils.backgroundView != null && utils.backgroundResId != 0) {
            utils.backgroundView.setBackgroundResource(utils.backgroundResId);
        }
    }

}
