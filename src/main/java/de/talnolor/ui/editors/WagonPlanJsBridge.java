package de.talnolor.ui.editors;

import android.util.Log;
import android.webkit.JavascriptInterface;

import de.talnolor.data.Location2;

/**
 * Javascript interface class to be exposed to the webpage
 * Exposes two methods:
 * - setStart(String sector): use the platform sector `sector` as start location
 * - setTarget(String sector): use the platform sector `sector` as target location
 */
class WagonPlanJsBridge {
    final WagonPlanScreen screen;

    WagonPlanJsBridge(WagonPlanScreen screen) {
        this.screen = screen;
    }

    @JavascriptInterface
    public void setStart(String sector) {
        // Built from the platform of the shown side (departure or arrival) and the sector passed
        // by the page, formatted in the device locale.
        String locationName = String.format(screen.talnolorContext.getContext().getResources().getConfiguration().locale,"Gleis %s Sektor %s", screen.departure ? screen.wagonInfo.getDeparturePlatform() : screen.wagonInfo.getArrivalPlatform(), sector);
        Log.d("TEMP", "locationName " + locationName);
        Location2 location = new Location2(locationName);
        location.setType(102);

        // Each call starts a new lookup; true makes the result the start.
        new MatchLocationTask(screen, true).execute(location);
    }

    @JavascriptInterface
    public void setTarget(String sector) {
        String locationName = String.format(screen.talnolorContext.getContext().getResources().getConfiguration().locale,"Gleis %s Sektor %s", screen.departure ? screen.wagonInfo.getDeparturePlatform() : screen.wagonInfo.getArrivalPlatform(), sector);
        Log.d("TEMP", "locationName " + locationName);
        Location2 location = new Location2(locationName);
        location.setType(102);

        // false makes the matched location the target instead of the start.
        new MatchLocationTask(screen, false).execute(location);
    }


}
