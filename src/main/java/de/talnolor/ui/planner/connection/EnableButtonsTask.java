/*
 * Re-enables the update and download buttons and recomputes button visibility; ReloadingCallback
 * posts it through runOnUiThread after start, error or cancel.
 */
package de.talnolor.ui.planner.connection;

class EnableButtonsTask implements Runnable {
    final ReloadingCallback callback;

    EnableButtonsTask(ReloadingCallback callback) { this.callback = callback; }

    public void run() {
        callback.planner.updateButton.setEnabled(true);
        callback.planner.downloadButton.setEnabled(true);
        callback.planner.updateButtonVisibility();
    }
}
