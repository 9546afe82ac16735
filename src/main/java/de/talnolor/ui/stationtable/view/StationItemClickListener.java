/*
 * Opens the journey details screen when a list row holding a journey with details is tapped.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;
import android.widget.AdapterView;

import de.talnolor.data.JourneyItem;
import de.talnolor.ui.editors.JourneyDetailsScreen;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final StationTableFragment fragment;

    StationItemClickListener(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int num, long id) {
        // The position comes from the list view's own adapter, so header and footer rows are
        // counted too; their items are not JourneyItem objects, and the instanceof check skips
        // them.
        Object entry = this.fragment.stationListView.getAdapter().getItem(num);

        if ((entry instanceof JourneyItem)) {
            JourneyItem item = (JourneyItem) entry;

            // Rows without details do nothing. The details screen gets the owning context screen,
            // the item's section and an arrival flag that is the inverse of the request's
            // departure flag.
            if (item.hasDetails()) {
                JourneyDetailsScreen nextScreen = new JourneyDetailsScreen(this.fragment.talnolorContext, this.fragment.contextScreen, item, item.getSection(),
                        !this.fragment.requestParams.isDeparture());
                this.fragment.talnolorContext.getTalnolorApp().showScreen(nextScreen, null, 7);
            }
        }
    }
}
