package de.talnolor.ui.planner.connection;

class EnableButtonsTask implements Runnable {
    final ReloadingCallback callback;

    EnableButtonsTask(ReloadingCallback a1) { callback = a1; }

    public void run() {
        // Both buttons must exist; neither is checked for null.
        callback.planner.updateButton.setEnabled(true);
        callback.planner.downloadButton.setEnabled(true);
        callback.planner.updateButtonVisibility();
    }
}
