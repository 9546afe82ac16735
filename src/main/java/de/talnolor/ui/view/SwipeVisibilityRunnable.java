package de.talnolor.ui.view;

/**
 * Helper class for toggling the swipe view loading state and update the indicator
 */
class SwipeVisibilityRunnable implements Runnable {
    final boolean enabled;
    final NavigationSwipeView swipeView;

    SwipeVisibilityRunnable(NavigationSwipeView swipeView, boolean enabled) {
        this.swipeView = swipeView;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The overlay is updated first, then the loading flag is stored and the loading state
        // refreshed from it.
        swipeView.announceLoading(enabled);
        swipeView.loading = enabled;
        swipeView.updateVisibility();
    }
}
