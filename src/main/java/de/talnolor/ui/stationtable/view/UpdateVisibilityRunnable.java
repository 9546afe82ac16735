/*
 * Switches the fragment between its loading state and its list state on the UI thread, then
 * updates the views that depend on the loading flag and on offline data.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;

class UpdateVisibilityRunnable implements Runnable {
    final StationTableFragment fragment;

    UpdateVisibilityRunnable(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Loading shows the spinner and hides the list, and vice versa.
        int loadingVisibility = this.fragment.loading ? View.VISIBLE : View.GONE;
        // While loading, the spinner is visible and the list is hidden; otherwise the list is
        // visible and the spinner is hidden.
        int stationListVisibility = this.fragment.loading ? View.GONE : View.VISIBLE;
        if (this.fragment.loadingView != null) {
            this.fragment.loadingView.setVisibility(loadingVisibility);
        }
        if (this.fragment.stationListView != null) {
            this.fragment.stationListView.setVisibility(stationListVisibility);
        }
        if (this.fragment.searchOfflineButton != null) {
            // The offline search button applies only when offline data exists and no offline
            // update is pending.
            boolean showOfflineSearchButton = (this.fragment.getTableRequest() != null) && (!this.fragment.getTableRequest().hasOfflineUpdate()) &&
                    (this.fragment.getTableRequest().hasOfflineData());

            // The button is hidden while not loading and shown only during a load when offline
            // data can be searched. For example, during a slow online load with stored data it
            // offers the offline search.
            this.fragment.searchOfflineButton.setVisibility((!this.fragment.loading) || (!showOfflineSearchButton) ? View.GONE : View.VISIBLE);
        }

        // The offline text and the download buttons also check the loading flag, so they are
        // refreshed here with it.
        this.fragment.updateOfflineText();
        this.fragment.updateButtonVisibility();
    }
}
