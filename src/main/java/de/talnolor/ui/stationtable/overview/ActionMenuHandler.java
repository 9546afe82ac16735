/*
 * Adds up to three toolbar commands to a station table request screen and acts on them. One
 * command opens a screen through the app, one clears the chosen location and resets the date, and
 * one opens an options screen. Configuration flags are read once in the constructor and decide
 * whether the last two are added.
 */
package de.talnolor.ui.stationtable.overview;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.DateTime;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

class ActionMenuHandler extends StartupScreenHandler {
    final StationTableRequestScreen owner;
    private ActionCommand inputAction;
    private ActionCommand clearAction;
    private ActionCommand optionsAction;

    public ActionMenuHandler(StationTableRequestScreen caller) {
        super(caller.talnolorContext, caller);
        owner = caller;
        inputAction = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
        clearAction = new ActionCommand(owner.talnolorContext.getContext().getString(R.string.haf_action_clear_input),
                ActionCommand.TYPE_BACK, 9);
        optionsAction = new ActionCommand(owner.talnolorContext.getContext().getString(R.string.haf_options),
                ActionCommand.TYPE_OPTIONS, 1);

        owner.addCommand(inputAction);
        // The clear command is added unless STATIONTABLE_REQUEST_RESET_INPUT is explicitly false,
        // because a missing key defaults to true.
        if (AppConfig.getInstance2().getBoolean("STATIONTABLE_REQUEST_RESET_INPUT", true)) {
            owner.addCommand(clearAction);
        }
        // Options are offered only when they are not disabled and not shown inside the screen
        // itself; REQUEST_OPTIONS_IN_SCREEN defaults to false.
        if (!AppConfig.getInstance2().isStationtableRequestOptionsDisabled()
                && !AppConfig.getInstance2().getBoolean("REQUEST_OPTIONS_IN_SCREEN", false)) {
            owner.addCommand(optionsAction);
            optionsAction.setIconResId(R.drawable.haf_action_settings);
        }
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment screen) {
        // The base handler sees every command first. Commands are then matched by identity, so
        // only the three instances created here reach the branches below.
        super.onCommand(cmd, screen);
        if (cmd == inputAction) {
            owner.talnolorContext.getTalnolorApp().openScreen(null, owner, 9);
        } else if (cmd == clearAction) {
            // Clearing stores null under key 100, turns the search controller back on, resets the
            // time to a fresh DateTime and redraws the whole screen.
            owner.history.addResult(null, 100);
            owner.searchController.setEnabled(true);
            owner.searchController.setDateTime(new DateTime());
            owner.refreshAll();
        } else if (cmd == optionsAction) {
            OptionsScreen optionsScreen = new OptionsScreen(owner.talnolorContext, owner, owner);
            owner.talnolorContext.getTalnolorApp().openScreen(optionsScreen, owner, 7);
        }
    }
}
