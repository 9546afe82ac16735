package de.talnolor.ui.editors;

/**
 * this runnable actually modifies the refresh state
 */
class RefreshStateRunnable implements Runnable {

    /**
     * the calling runnable
     */
    final ControlsUpdateRunnable controls;

    /**
     * Creates the new runnable initialized with the given controls.
     *
     * @param controls the controls to control
     */
    RefreshStateRunnable(ControlsUpdateRunnable controls) {
        this.controls = controls;
    }

    @Override
    public void run() {
        // swipeRefresh is non-null here, because this runnable is only posted when it exists.
        controls.fragment.swipeRefresh.setRefreshing(controls.fragment.loading);
    }
}
