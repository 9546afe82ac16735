/*
 * Opens a JourneyDetailsScreen for a tapped result row, with the overview as result target and
 * request code 7. Only items that are Departure instances open anything; taps on other
 * JourneyAccess items do nothing.
 */
package de.talnolor.trainsearch.ui;

import android.view.View;
import android.widget.AdapterView;

import de.talnolor.data.Departure;
import de.talnolor.ui.editors.JourneyDetailsScreen;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final TrainSearchOverviewScreen overview;

    ResultItemClickListener(TrainSearchOverviewScreen argOverview) {
        this.overview = argOverview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object account = overview.adapter.getItem(position);

        if (account instanceof Departure) {
            JourneyDetailsScreen details = new JourneyDetailsScreen(overview.talnolorContext, overview, (Departure) account, null, false);
            overview.talnolorContext.getTalnolorApp().startScreenForResult(details, overview, 7);
        }
    }
}
