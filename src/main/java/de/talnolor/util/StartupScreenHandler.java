package de.talnolor.util;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.TalnolorFragment;

/**
 * Command listener of a screen. With a parent screen it adds a back command that returns to the
 * parent; subclasses handle their own commands and pass the others on.
 */
public class StartupScreenHandler implements ActionListener {

    private final AppEnvironment app;
    private final TalnolorFragment parentScreen;
    protected final ActionCommand loadingItem = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);

    public StartupScreenHandler(AppEnvironment app, TalnolorFragment screen) {
        this(app, screen, null);
    }

    public StartupScreenHandler(AppEnvironment app, TalnolorFragment screen, TalnolorFragment parentScreen) {
        this.app = app;
        this.parentScreen = parentScreen;
        if (parentScreen != null) {
            screen.addCommand(loadingItem);
        }
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment sender) {
        if (command == loadingItem) {
            app.getTalnolorApp().showStack(parentScreen, parentScreen, 9);
        }
    }
}
