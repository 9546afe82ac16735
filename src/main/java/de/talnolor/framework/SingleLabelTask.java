/*
 * Shows only the first DeviceUtils label, either in a TextView directly or in the first child of a
 * LinearLayout, which must be a TextView.
 */
package de.talnolor.framework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class SingleLabelTask implements Runnable {

    final DeviceUtils utils;

    SingleLabelTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        if (utils.labels != null && utils.labelView != null) {
            if (utils.labelView instanceof TextView) {
                ((TextView) utils.labelView).setText(utils.labels[0]);
            } else if (utils.labelView instanceof LinearLayout) {
                ((TextView) ((LinearLayout) utils.labelView).getChildAt(0)).setText(utils.labels[0]);
            }
            // An empty first label hides the view with GONE; labels must hold at least one
            // element.
            utils.labelView.setVisibility(utils.labels[0].length() > 0 ? View.VISIBLE : View.GONE);
            utils.labelView.requestLayout();
        }
    }

}
