/*
 * Shows the left arrow with its resource when DeviceUtils reports hasLeftArrow, otherwise hides it
 * with GONE so it takes no layout space. It is skipped when the view is null.
 */
package de.talnolor.framework;

import android.view.View;

class LeftArrowTask implements Runnable {

    final DeviceUtils utils;

    LeftArrowTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        if (utils.leftArrow != null) {
            if (utils.hasLeftArrow()) {
                utils.leftArrow.setBackgroundResource(utils.leftArrowResId);
                utils.leftArrow.setVisibility(View.VISIBLE);
            } else {
                utils.leftArrow.setVisibility(View.GONE);
            }
        }
    }

}
