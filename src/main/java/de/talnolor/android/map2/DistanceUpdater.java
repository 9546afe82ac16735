/*
 * Refreshes a station balloon's distance text and direction arrow from its heading tracker, then
 * reschedules itself on the balloon's handler one second later, for as long as that handler is
 * set.
 */
package de.talnolor.android.map2;

import de.talnolor.util.TextFormatter;

class DistanceUpdater implements Runnable {
    final StationBalloon owner;

    DistanceUpdater(StationBalloon owner) {
        this.owner = owner;
    }

    @Override public void run() {
        owner.distanceInfo.updatePosition(owner.getStation());
        // The text is blanked both when the tracker has no location and when it reports being
        // within range.
        if (owner.distanceInfo.isLocationUnavailable() || owner.distanceInfo.isWithinRange()) {
            owner.distanceText.setText("");
        }
        else {
            // The int cast drops the fraction before formatting, so 152.9 is shown as 152.
            int distance = (int) owner.distanceInfo.getDistance();
            owner.distanceText.setText(TextFormatter.formatDistance(owner.talnolorContext.getContext(), distance));
        }

        // Setting updateHandler to null ends the repeat after the current run.
        if (owner.updateHandler != null) {
            owner.updateHandler.postDelayed(this, 1000);
        }

        if (owner.distanceInfo.isRotationDefault()) {
            owner.arrow.setArrowVisible(false);
        }
        else {
            owner.arrow.setArrowVisible(true);
            owner.arrow.setOrientation(owner.distanceInfo.getHeading());
        }
    }
}
