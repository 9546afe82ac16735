/*
 * Applies the loading state on the UI thread. When loading is true, every form control present is
 * disabled: search, now, both options controls, the shared adapter, position, switch, delete, and
 * both inputs. When it is false, they are enabled again. The null checks cover controls missing
 * from the inflated layout and adapters missing while no request is set.
 */
package de.talnolor.ui.planner.connection;

class SetLoadingStateRunnable implements Runnable {
    final ConnectionRequestFragment screen;
    final boolean loading;

    SetLoadingStateRunnable(ConnectionRequestFragment screen, boolean loading) {
        this.screen = screen;
        this.loading = loading;
    }

    @Override
    public void run() {
        screen.loadingListener.setActionsEnabled(loading);

        if (screen.searchButton != null)
            screen.searchButton.setEnabled(!loading);
        if (screen.nowButton != null)
            screen.nowButton.setEnabled(!loading);
        if (screen.optionsButton != null)
            screen.optionsButton.setEnabled(!loading);
        if (screen.optionsToggle != null)
            screen.optionsToggle.setEnabled(!loading);
        if (screen.requestFormAdapter != null)
            screen.requestFormAdapter.setEnabled(!loading);
        if (screen.departureAdapter != null)
            screen.departureAdapter.setEnabled(!loading);
        if (screen.currentPositionButton != null)
            screen.currentPositionButton.setEnabled(!loading);
        if (screen.switchDirectionButton != null)
            screen.switchDirectionButton.setEnabled(!loading);
        if (screen.deleteStartButton != null)
            screen.deleteStartButton.setEnabled(!loading);
        if (screen.startInput != null)
            screen.startInput.setEnabled(!loading);
        if (screen.targetInput != null)
            screen.targetInput.setEnabled(!loading);
    }
}
