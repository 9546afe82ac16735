package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.app.AppConfig;

/**
 * this runnable updates the progress and error view states
 */
class ControlsUpdateRunnable implements Runnable {

    /**
     * the target in which the updates happen
     */
    final JourneyDetailsFragment fragment;

    /**
     * creates the runnable initialized with the given target
     *
     * @param fragment the fragment performing the updates
     */
    ControlsUpdateRunnable(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // update progress state
        if (AppConfig.getInstance2().isSwipeRefreshEnabled() && AppConfig.getInstance2().isOnlineAllowed()) {
            if (fragment.swipeRefresh != null) {
                // Posted to the swipe layout's queue. loading is read when that runnable runs, not
                // now.
                fragment.swipeRefresh.post(new RefreshStateRunnable(this));
            }
        } else { // use simple progress bar
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(fragment.loading ? View.VISIBLE : View.GONE);
            }
        }

        if (fragment.errorView != null) {
            // The error is shown only after loading has finished without a route.
            fragment.errorView.setVisibility(!fragment.loading && fragment.getJourneyDay() == null ? View.VISIBLE : View.GONE);
        }

        if (fragment.mapButton != null) {
            // With the key absent or true the button is hidden. Only an explicit false shows it,
            // enabled once details are ready.
            if (AppConfig.getInstance2().getBoolean("JOURNEY_DETAILS_MAP_COMMAND", true)) {
                fragment.mapButton.setVisibility(View.GONE);
            } else {
                fragment.mapButton.setEnabled(fragment.isDetailsReady());
            }
        }

        if (fragment.tripSearchButton != null) {
            // Trip search requires URL_TALNOLOR_KEY_CTX in the configuration.
            if (!AppConfig.getInstance2().hasKey("URL_TALNOLOR_KEY_CTX")) {
                fragment.tripSearchButton.setVisibility(View.GONE);
            } else {
                fragment.tripSearchButton.setEnabled(fragment.isDetailsReady());
            }
        }

        if (fragment.pushButton != null) {
            // Same push condition as in onCreateView, and the button additionally waits for the
            // details to be ready.
            boolean hasTrainPush = AppConfig.getInstance2().hasPushFlag(1) && AppConfig.getInstance2().getBoolean("ENABLE_TRAIN_PUSH", false);
            fragment.pushButton.setVisibility(
                    !fragment.isDetailsReady() || !hasTrainPush
                            ? View.GONE : View.VISIBLE
            );
        }

        // The action handler is refreshed on every pass.
        fragment.actionHandler.updateActions();
    }
}
