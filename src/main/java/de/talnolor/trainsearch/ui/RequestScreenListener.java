/*
 * Extends StartupScreenHandler with one command. The command is registered on the request screen
 * at construction. When it fires, the inherited handling runs first, then the parent screen is
 * started for result with request code 9.
 */
package de.talnolor.trainsearch.ui;

import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

class RequestScreenListener extends StartupScreenHandler {
    final TrainSearchRequestScreen screen;
    private TalnolorFragment parentScreen;

    public RequestScreenListener(TrainSearchRequestScreen argScreen, TalnolorFragment parentScreen) {
        super(argScreen.talnolorContext, argScreen);

        this.screen = argScreen;
        this.parentScreen = parentScreen;
        // requestTag is already set at this point, because field initializers run right after
        // super() returns.
        screen.addCommand(requestTag);
    }

    private final ActionCommand requestTag = new ActionCommand("",
            ActionCommand.TYPE_ABORT, 1);

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment fragment) {
        super.onCommand(command, fragment);

        if (command == requestTag) {
            screen.talnolorContext.getTalnolorApp().startScreenForResult(parentScreen, parentScreen, 9);
        }
    }
}
