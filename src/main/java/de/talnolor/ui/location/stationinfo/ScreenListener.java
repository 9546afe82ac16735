/*
 * Handles commands for the station screen: it adds its own abort-type command to the screen on
 * construction and, besides the base StartupScreenHandler handling, navigates to the screen's
 * fallback screen when that command fires.
 */
package de.talnolor.ui.location.stationinfo;

import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

class ScreenListener extends StartupScreenHandler {
    private final ActionCommand routeRequest = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
    final StationInfoFragment screen;

    public ScreenListener(StationInfoFragment screen) {
        super(screen.talnolorContext, screen);
        this.screen = screen;
        screen.addCommand(routeRequest);
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment source) {
        super.onCommand(command, source);

        // Compared by identity, so only this listener's own command instance triggers the
        // navigation.
        if (command == routeRequest) {
            this.screen.talnolorContext.getTalnolorApp().navigate(
                    this.screen.fallbackScreen, screen.parentScreen, 9);
        }
    }
}
