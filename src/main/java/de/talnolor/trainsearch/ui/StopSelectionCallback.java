/*
 * Stores the station picked in the search dialog as the request screen's stop. It then restarts
 * the request screen with request code 9 and no result target, and refreshes the stop field.
 */
package de.talnolor.trainsearch.ui;

import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;

class StopSelectionCallback implements ResultCallback {
    final TrainSearchRequestScreen screen;

    StopSelectionCallback(TrainSearchRequestScreen argScreen) {
        this.screen = argScreen;
    }

    @Override
    public void onResult(Location2 location, int requestCode) {
        screen.stop = location;
        screen.talnolorContext.getTalnolorApp().startScreenForResult(screen, null, 9);
        screen.updateStopText();
    }
}
