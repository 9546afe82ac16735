/*
 * When the GPS timeout message reports a step change, returns to the locator's target screen with
 * its text, whatever the result value.
 */
package de.talnolor.framework;

import de.talnolor.main.IntChangeListener;

class LocatingTimeoutCallback implements IntChangeListener {
    final GpsLocator locator;

    LocatingTimeoutCallback(GpsLocator locator) {
        this.locator = locator;
    }

    @Override
    public void onStepChanged(int result) {
        locator.app.getTalnolorApp().showScreen(locator.target, locator.target, locator.text, 9);
    }
}
