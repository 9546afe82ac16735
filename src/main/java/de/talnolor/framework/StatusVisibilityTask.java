/*
 * Shows DeviceUtils' status view or hides it with GONE according to the statusVisible flag. It is
 * skipped when the view is null.
 */
package de.talnolor.framework;

import android.view.View;

class StatusVisibilityTask implements Runnable {

    final DeviceUtils utils;

    StatusVisibilityTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        if (utils.statusView != null) {
            utils.statusView.setVisibility(utils.statusVisible ? View.VISIBLE : View.GONE);
        }
    }
}
