/*
 * Adds home and refresh commands to the wagon plan screen and handles them after the base startup
 * handler has seen each command. Home shows the screen's return screen; refresh reloads the web
 * view, but only once the page has finished loading.
 */
package de.talnolor.ui.editors;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

class WagonPlanMenuHandler extends StartupScreenHandler {
    private final ActionCommand refreshAction;
    private final ActionCommand homeAction;

    final WagonPlanScreen screen;

    public WagonPlanMenuHandler(WagonPlanScreen screen) {
        super(screen.talnolorContext, screen);
        this.screen = screen;

        homeAction = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
        refreshAction = new ActionCommand(screen.talnolorContext.getContext().getString(R.string.haf_refresh), ActionCommand.TYPE_REFRESH, 4);

        screen.addCommand(homeAction);
        refreshAction.setIconResId(R.drawable.haf_action_refresh);
        screen.addCommand(refreshAction);
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment caller) {
        // The base handler runs first for every command, including home and refresh.
        super.onCommand(command, caller);
        if (command == homeAction) {
            screen.talnolorContext.getTalnolorApp().showView(screen.returnScreen, screen, 9);
        } else if (command == refreshAction && screen.pageLoaded) {
            screen.webView.reload();
        }
    }
}
