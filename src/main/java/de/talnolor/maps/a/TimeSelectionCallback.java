/*
 * Receives the date and time chosen in the dialog, stores it in the adapter's settings, queues a
 * summary refresh on the button and clears the requesting fragment's sub-fragment; the fix flag is
 * not used.
 */
package de.talnolor.maps.a;

import de.talnolor.data.DateTime;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.main.StationSelectListener;

class TimeSelectionCallback implements StationSelectListener {
    final TimeSettingsButton parent;
    final TalnolorFragment request;

    TimeSelectionCallback(TimeSettingsButton button, TalnolorFragment fragment) {
        parent = button;
        request = fragment;
    }

    @Override
    public void onStationSelected(DateTime dateTime, boolean fix) {
        parent.owner.settings.setTime(dateTime);
        parent.postSummaryUpdate();
        request.onSubFragmentChanged((TalnolorFragment) null);
    }
}
