package de.talnolor.ui.editors;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.ItemClickListener;

/**
 * Routes stop row clicks. The row's push button opens push for that stop, and other clicks open
 * the station table unless configuration disables it.
 */
class StopItemClickListener implements ItemClickListener {

    /**
     * the fragment showing the stops
     */
    final JourneyDetailsFragment fragment;

    /**
     * creates the listener for the given fragment
     *
     * @param fragment the fragment showing the stops
     */
    StopItemClickListener(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View childView, int position) {
        if (childView != null && childView.getId() == R.id.button_journey_location_abo) {
            // position is passed on as the stop index for the push screen.
            fragment.showStopDetails(position);
        } else if (!AppConfig.getInstance2().getBoolean("JOURNEY_DETAIL_STOPS_NOT_CLICKABLE", false)) {
            // showStationTable ignores a null stop.
            fragment.showStationTable(fragment.stopsAdapter.getStopAt(position, parent));
        }

    }
}
