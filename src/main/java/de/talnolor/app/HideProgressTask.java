/*
 * Runs on the UI thread once the start state is built; it hides the progress indicator and
 * re-enables back presses.
 */
package de.talnolor.app;

import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.util.AndroidUtils;

class HideProgressTask implements Runnable {
    final StartupTask task;

    /**
     * Erzeugt einen neuen HideProgressTask.
     *
     * @param caller der Aufrufer
     */
    HideProgressTask(StartupTask caller) {
        this.task = caller;
    }

    @Override
    public void run() {
        // disable the circle
        task.app.setProgressBarIndeterminateVisibility(false);

        task.app.setBackPressEnabled(true);

        // In debug mode, creates a map fragment and registers a listener for overlay changes.
        if (AndroidUtils.debugEnabled) {
            task.app.mapFragment = new MapFragment(task.app, null);
            task.app.addOverlayListener(new LivemapListener(this));
        }
    }
}
