/*
 * Creates the options screen's menu commands and dispatches them: the abort command leaves the
 * screen through setupToolbar, and the reset command re-applies the profile's options in the
 * panel.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.TalnolorFragment;

class OptionsMenuCallback implements ActionListener {

    final PlannerOptionsScreen screen;

    private final ActionCommand emptyItem;
    private ActionCommand resetItem;

    public OptionsMenuCallback(PlannerOptionsScreen screen) {
        this.screen = screen;
        // Has an empty label and order 1, and is always registered.
        emptyItem = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
        resetItem = new ActionCommand(screen.talnolorContext.getContext().getString(R.string.haf_reset),
                ActionCommand.TYPE_RESET, 2);
        screen.addCommand(emptyItem);
        // Reset, with order 2, is offered only when the app config enables request option reset;
        // otherwise it is created but never added.
        if (AppConfig.getInstance().isRequestOptionsResetEnabled()) {
            screen.addCommand(resetItem);
        }
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment screen) {
        // Commands are matched by identity against the instances created here. The parameter
        // shadows the field, so this.screen is needed.
        if (command == emptyItem) {
            this.screen.setupToolbar();
        } else if (command == resetItem) {
            this.screen.optionsModel.applyProfile();
        }
    }
}
