/*
 * Copies DeviceUtils' labels into its label view. A plain TextView gets the first label, while a
 * LinearLayout gets one label per child in order, and each child must be a TextView for the cast
 * to hold.
 */
package de.talnolor.framework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class MultiLabelTask implements Runnable {

    final DeviceUtils utils;

    MultiLabelTask(DeviceUtils deviceUtils) {
        utils = deviceUtils;
    }

    @Override
    public void run() {
        if (utils.labels != null && utils.labelView != null) {
            if (utils.labelView instanceof TextView) {
                ((TextView) utils.labelView).setText(utils.labels[0]);
            } else if (utils.labelView instanceof LinearLayout) {
                LinearLayout lout = (LinearLayout) utils.labelView;
                int lTextViewsCount = lout.getChildCount();
                // Children beyond labels.length keep their old text, and labels beyond the child
                // count are ignored. For example, 3 children and 2 labels set children 0 and 1
                // only.
                for (int i = 0; i < lTextViewsCount; i++) {
                    if (i < utils.labels.length) {
                        ((TextView) lout.getChildAt(i)).setText(utils.labels[i]);
                    } else {
                        break;
                    }
                }
            }
            // Visibility follows only the first label, so an empty labels[0] hides the whole view
            // even when later labels have text. labels must hold at least one element.
            utils.labelView.setVisibility(utils.labels[0].length() > 0 ? View.VISIBLE : View.GONE);
            utils.labelView.requestLayout();
        }
    }

}
