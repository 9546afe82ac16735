/*
 * Runs on a background thread started by markResumed, waits one second and then hands map creation
 * to the UI thread.
 */
package de.talnolor.ui.location.stationinfo;

class MapDelayLoader implements Runnable {
    final StationInfoFragment screen;

    MapDelayLoader(StationInfoFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            // delay map creation
            Thread.sleep(1000);
        } catch (InterruptedException exc) {
            // Don't care ...
        }
        // An interrupt only ends the wait early; the map is still created.
        this.screen.talnolorContext.getTalnolorApp().runOnUiThread(new MapCreator(this));
    }
}
