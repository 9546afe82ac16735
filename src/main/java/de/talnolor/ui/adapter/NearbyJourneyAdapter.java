/*
 * Keeps one NearbyJourneyView per journey. setJourneys replaces the list, builds a new view for
 * every journey and then calls refresh; count and positions come from those views. Before the
 * first setJourneys the adapter is empty.
 */
package de.talnolor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.JourneyAccess;
import de.talnolor.ui.view.NearbyJourneyView;

import java.util.ArrayList;
import java.util.List;

public class NearbyJourneyAdapter extends ListAdapterBase {

    AppEnvironment app;

    List<JourneyAccess> journeys;
    List<View> views = new ArrayList<>();

    public NearbyJourneyAdapter(AppEnvironment app) {
        this.app = app;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        // No empty view is offered, even when there are no journeys.
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        return views.get(position);
    }

    public void setJourneys(List<JourneyAccess> journeys) {
        this.journeys = journeys;
        refreshViews();
    }

    private void refreshViews() {
        // Old views are dropped and all views are created anew on each call.
        views.clear();
        // The journey list passed to setJourneys must not be null, or size() throws here.
        for (int i = 0; i < journeys.size(); i++) {
            NearbyJourneyView view = new NearbyJourneyView(app.getContext());
            view.setJourney(app,journeys.get(i));
            views.add(view);
        }
        refresh();
    }
}
