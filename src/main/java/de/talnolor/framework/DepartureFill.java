/*
 * Runs on the UI thread to put loaded journeys into the flyout. It attaches the owner's departure
 * adapter and item click listener, adds the first journeys, then decides whether the list opens.
 */
package de.talnolor.framework;

import de.talnolor.data.JourneyList;

class DepartureFill implements Runnable {
    final DepartureCallback callback;
    final JourneyList result;
    final DepartureAdapter da;

    DepartureFill(DepartureCallback callback, JourneyList result, DepartureAdapter da) {
        this.callback = callback;
        this.result = result;
        this.da = da;
    }

    @Override
    public void run() {

        callback.owner.departureList.setAdapter(callback.owner.departureAdapter);
        callback.owner.departureList.setOnItemClickListener(new FlyoutItemClickListener(callback.owner));

        // At most five journeys are added: a list of 12 adds indices 0 to 4, and a list of 3 adds
        // all three.
        for(int i = 0 ; i < 5 && i < result.getItemCount(); i++) {
            da.add(result.getItem(i));
        }

        // show the list in case it is not already visible
        callback.owner.expanded = callback.owner.talnolorContext.getConfig().getBoolean("FLYOUT_AUTO_SHOW_STATIONTABLE", true) && (!callback.owner.departureAdapter.isEmpty());
        // Applies the new expanded flag, which is true only when the config allows auto-show and
        // at least one row was added.
        callback.owner.setupToolbar();
    }
}
