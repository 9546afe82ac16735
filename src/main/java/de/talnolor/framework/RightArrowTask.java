/*
 * Shows the right arrow with its resource when DeviceUtils reports hasRightArrow, otherwise hides
 * it with GONE so it takes no layout space. It is skipped when the view is null.
 */
package de.talnolor.framework;

import android.view.View;

class RightArrowTask implements Runnable {

    final DeviceUtils utils;

    RightArrowTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        if (utils.rightArrow != null) {
            if (utils.hasRightArrow()) {
                utils.rightArrow.setBackgroundResource(utils.rightArrowResId);
                utils.rightArrow.setVisibility(View.VISIBLE);
            } else {
                utils.rightArrow.setVisibility(View.GONE);
            }
        }
    }

}
