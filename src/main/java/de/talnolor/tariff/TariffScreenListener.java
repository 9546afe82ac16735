/*
 * Handles commands of the tariff list screen: it adds an abort command to that screen and, when
 * that command arrives, shows the parent fragment given at construction.
 */
package de.talnolor.tariff;

import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

/**
 * Handle the back-button for this screen.<br/>
 * Allows to override onCommand method.
 */
class TariffScreenListener extends StartupScreenHandler {

    final TariffListScreen owner;

    private final ActionCommand window = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);

    private TalnolorFragment screen;

    public TariffScreenListener(TariffListScreen screen, TalnolorFragment parent) {
        super(screen.talnolorContext, screen);

        owner = screen;
        this.screen = parent;
        screen.addCommand(window);
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment owner) {
        // Every command reaches the base handler first, the abort one included; this.owner is
        // needed because the parameter shadows the field.
        super.onCommand(cmd, owner);
        if (cmd == window) {
            this.owner.talnolorContext.getTalnolorApp().showStack(screen, screen, 9);
        }
    }
}
