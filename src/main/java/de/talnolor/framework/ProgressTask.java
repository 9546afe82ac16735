/*
 * Adds or removes a small progress bar in DeviceUtils' progress container. The progressBar field
 * doubles as the state flag, so showing twice creates only one bar and hiding when no bar exists
 * does nothing.
 */
package de.talnolor.framework;

import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.android.ViewFactory;

class ProgressTask implements Runnable {

    final boolean show;
    final DeviceUtils utils;

    ProgressTask(DeviceUtils deviceUtils, boolean showProgress) {
        utils = deviceUtils;
        show = showProgress;
    }

    @Override
    public void run() {
        if (show && utils.progressBar == null) {
            utils.progressBar = ViewFactory.createSmallProgressBar(utils.environment.getContext());
            // The container is visible only while it holds the bar, and it is hidden with GONE
            // once the bar is removed.
            utils.progressContainer.addView(utils.progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            utils.progressContainer.setVisibility(View.VISIBLE);
        } else if (!show && utils.progressBar != null) {
            utils.progressContainer.removeView(utils.progressBar);
            utils.progressBar = null;
            utils.progressContainer.setVisibility(View.GONE);
        }
    }

}
