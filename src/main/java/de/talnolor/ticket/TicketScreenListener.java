package de.talnolor.ticket;

import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

/**
 * Handle the back-button for this screen.<br/>
 * Allows to override onCommand method.
 */
class TicketScreenListener extends StartupScreenHandler {

    final TicketListScreen screen;

    /**
     * Added to the screen in the constructor and matched by reference in onCommand.
     */
    private ActionCommand window = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);

    public TicketScreenListener(TicketListScreen screen) {
        super(screen.talnolorContext, screen);

        this.screen = screen;
        screen.addCommand(window);
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment cmdOwner) {
        // Close the screen when requested
        if (cmd == window) {
            // The abort command is handled only here; the base onCommand is not called for it.
            screen.talnolorContext.getTalnolorApp().showStack(null, screen, 9);
        }
        // call the original method of base class in any other case
        else {
            super.onCommand(cmd, cmdOwner);
        }
    }
}
