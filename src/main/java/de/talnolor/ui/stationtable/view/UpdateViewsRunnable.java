/*
 * Refreshes the fragment's views on the UI thread from its request and its modes. It updates the
 * note, then the title, the later button, the description and the headline, then configures both
 * adapters and notifies them. Last, the product options, the download buttons and the offline text
 * are updated.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.util.DirectionDescriptionProvider;

class UpdateViewsRunnable implements Runnable {
    final StationTableFragment fragment;
    /**
     * True for the per-minute timer refresh and false for refreshUiNow; it only changes how the
     * plain adapter is notified.
     */
    final boolean fullRefresh;

    UpdateViewsRunnable(StationTableFragment fragment, boolean fullRefresh) {
        this.fragment = fragment;
        this.fullRefresh = fullRefresh;
    }

    @Override
    public void run() {
        // The note is updated before the null check, so it is refreshed even without request
        // parameters.
        this.fragment.updateNoteText();

        if (this.fragment.requestParams == null) {
            return;
        }

        // The title and the later button text both follow the request's direction.
        if (this.fragment.requestParams.isDeparture()) {
            this.fragment.setTitle(this.fragment.getAppContext().getString(R.string.haf_title_stationtable_dep));
            this.fragment.laterButton.setText(R.string.haf_later_departures);
        } else {
            this.fragment.setTitle(this.fragment.getAppContext().getString(R.string.haf_title_stationtable_arr));
            this.fragment.laterButton.setText(R.string.haf_later_arrivals);
        }
        DirectionDescriptionProvider desc = new DirectionDescriptionProvider(this.fragment.getAppContext(), this.fragment.requestParams);
        CharSequence text = OptionDescriptionView.getDescriptionText(desc, this.fragment.getAppContext().getResources());
        // When prepareForDisplay has run, the description view is left untouched.
        if (!this.fragment.configuredBeforeView) {
            this.fragment.descriptionView.setDescriptionText(text);
            this.fragment.descriptionView.setVisibility(OptionDescriptionView.getDescriptionVisibility(desc));
        }
        // The headline shows the location and reads the favorite state fresh, so a change made
        // elsewhere appears on the next refresh.
        if (this.fragment.headlineView != null) {
            this.fragment.headlineView.setVisibility(View.VISIBLE);
            this.fragment.headlineView.setLocation(this.fragment.talnolorContext, this.fragment.requestParams.getLocation());
            this.fragment.headlineView.setFavorite(
                    FavoriteManager.isLocationFavorite(this.fragment.getAppContext(), this.fragment.requestParams));
        }
        // Both adapters get the same arrival flag. The info mode sets realtime mode on the plain
        // adapter and the delay display on the grouped one.
        this.fragment.departureAdapter.setArrivalMode(!this.fragment.requestParams.isDeparture());
        this.fragment.arrivalAdapter.setArrivalMode(!this.fragment.requestParams.isDeparture());
        this.fragment.departureAdapter.setRealtimeMode(this.fragment.showInfo);
        this.fragment.arrivalAdapter.setShowDelays(this.fragment.showInfo);

        // A timer refresh notifies the plain adapter through its delayed notify; the grouped
        // adapter is always notified at once.
        if (this.fullRefresh) {
            this.fragment.departureAdapter.notifyDataSetChangedDelayed();
            this.fragment.arrivalAdapter.notifyDataSetChanged();
        } else {
            this.fragment.departureAdapter.notifyDataSetChanged();
            this.fragment.arrivalAdapter.notifyDataSetChanged();
        }
        // These run after the adapters because they read the current result and loading state.
        this.fragment.updateProducts();
        this.fragment.updateButtonVisibility();
        this.fragment.updateOfflineText();
    }
}
