/*
 * Stores each expand or collapse in the adapter's expandedStates, keyed by the JourneyItem set as
 * the view's tag, so rebinding a row restores its state. Views tagged with anything else are
 * ignored.
 */
package de.talnolor.ui.stationtable.filter;

import de.talnolor.data.JourneyItem;
import de.talnolor.ui.view.ExpandView;

class ExpandStateListener implements de.talnolor.ui.view.ExpandStateListener {
    final StationTableAdapter adapter;

    ExpandStateListener(StationTableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onExpandChanged(ExpandView source, boolean state) {
        Object tag = source.getTag();
        if (tag != null && tag instanceof JourneyItem) {
            adapter.expandedStates.put((JourneyItem) tag, state);
        }
    }
}
