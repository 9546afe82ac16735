/*
 * Calls DeviceUtils.setupItems, then makes every item that has a view clickable and focusable,
 * with DeviceUtils itself as the click listener. Items without a view, or a null items array, are
 * skipped.
 */
package de.talnolor.framework;

import android.view.View;

class SetupClickTask implements Runnable {

    final DeviceUtils utils;

    SetupClickTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        utils.setupItems();

        if (utils.items != null) {
            for (int i = 0; i < utils.items.length; i++) {
                View item = utils.items[i].getView();
                if (item != null) {
                    item.setOnClickListener(utils);
                    item.setClickable(true);
                    item.setFocusable(true);
                }
            }
        }
    }

}
