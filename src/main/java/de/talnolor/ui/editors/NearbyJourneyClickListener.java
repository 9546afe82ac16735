/*
 * Opens the detail screen for a tapped nearby journey, using the app's current search method and
 * the journey held by the tapped row.
 */
package de.talnolor.ui.editors;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.details.JourneyDetailOpener;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.ui.view.NearbyJourneyView;

class NearbyJourneyClickListener implements ItemClickListener {
    final NearbyJourneysScreen screen;

    NearbyJourneyClickListener(NearbyJourneysScreen nearbyJourneysScreen) {
        this.screen = nearbyJourneysScreen;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // Rows of other view types are ignored, since only NearbyJourneyView supplies a journey to
        // open.
        if (view instanceof NearbyJourneyView) {
            new JourneyDetailOpener(this.screen.talnolorContext, this.screen, this.screen.talnolorContext.getTalnolorApp().getSearchMethod(), ((NearbyJourneyView) view).getJourney()).open();
        }
    }
}
