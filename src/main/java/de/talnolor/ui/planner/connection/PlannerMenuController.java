/*
 * Builds the request form's menu commands and handles them. The constructor creates four
 * ActionCommand objects and registers them depending on AppConfig. onCommand identifies a command
 * by reference after the base handler has run, and setActionsEnabled toggles visibility and
 * rebuilds the menu. The commands live in fields because onCommand compares against exactly these
 * instances.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.HomeLocationSelector;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

/**
 * Controlls the menu for the request form and handels executed action commands
 */
class PlannerMenuController extends StartupScreenHandler {

    private ActionCommand emptyInputAction;
    private ActionCommand clearInputAction;
    private ActionCommand takeMeHomeAction;
    private ActionCommand optionsAction;
    final ConnectionRequestFragment planner;

    public PlannerMenuController(ConnectionRequestFragment client) {
        super(client.talnolorContext, client);
        planner = client;
        emptyInputAction = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
        takeMeHomeAction = new ActionCommand(planner.talnolorContext.getContext().getString(R.string.haf_action_take_me_home),
                ActionCommand.TYPE_BACK, 2);
        clearInputAction = new ActionCommand(planner.talnolorContext.getContext().getString(R.string.haf_action_clear_input),
                ActionCommand.TYPE_BACK, 9);
        optionsAction = new ActionCommand(planner.talnolorContext.getContext().getString(R.string.haf_options),
                ActionCommand.TYPE_OPTIONS, 1);
        // The empty-input command is the only one registered unconditionally.
        client.addCommand(emptyInputAction);
        if (AppConfig.getInstance2().isBringMeHomeAvailable()) {
            client.addCommand(takeMeHomeAction);
        }

        // Clear input is added by default, since CONN_REQUEST_RESET_INPUT defaults to true.
        if (AppConfig.getInstance2().getBoolean("CONN_REQUEST_RESET_INPUT", true)) {
            client.addCommand(clearInputAction);
        }

        // Options appears in the menu, with a settings icon, unless REQUEST_OPTIONS_IN_SCREEN is
        // set to true.
        if (!AppConfig.getInstance2().getBoolean("REQUEST_OPTIONS_IN_SCREEN", false)) {
            optionsAction.setIconResId(R.drawable.haf_action_settings);
            client.addCommand(optionsAction);
        }
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment caller) {
        // The base handler runs first for every command, including ones this class does not
        // recognize.
        super.onCommand(command, caller);

        if (command == emptyInputAction) {
            // While a search is tracked in searchTask it is cancelled instead of leaving the form;
            // SearchRequestListener resets searchTask to null when a search finishes or fails.
            if (planner.searchTask != null) {
                planner.cancelSearch();
            } else {
                planner.talnolorContext.getTalnolorApp().showScreen(null, planner, 9);
            }
        } else if (command == takeMeHomeAction) {
            HomeLocationSelector selector = new HomeLocationSelector(planner.talnolorContext, planner);
            selector.ensureHomeLocation();
        } else if (command == clearInputAction) {
            // Both endpoints and the selector slots 100 and 200 are emptied, the mode returns to
            // departure and the time to now, then refreshAll redraws the form.
            planner.connectionRequest.setStart((Location2) null);
            planner.connectionRequest.setTarget((Location2) null);
            planner.locationSelector.setLocation(null, 100);
            planner.locationSelector.setLocation(null, 200);
            planner.departureAdapter.setDeparture(true);
            planner.requestFormAdapter.setDateTime(new DateTime());
            planner.refreshAll();
        } else if (command == optionsAction) {
            planner.openOptions();
        }
    }

    final void setActionsEnabled(boolean enabled) {
        // Visibility is the inverse of the flag: true hides these three commands and false shows
        // them; the empty-input command is untouched.
        takeMeHomeAction.setVisible(!enabled);
        clearInputAction.setVisible(!enabled);
        optionsAction.setVisible(!enabled);
        // Invalidating makes the host rebuild its options menu so the new visibility takes effect.
        planner.talnolorContext.getTalnolorApp().supportInvalidateOptionsMenu();
    }
}
