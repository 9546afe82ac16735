package de.talnolor.ui.planner.connection;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

/**
 * Map and list commands of the connection details: with DETAILS_MAP_COMMAND set, the menu
 * switches between the connection list and the map in place of the quick action map button.
 * Other commands go to StartupScreenHandler.
 */
class MapToggleCommand extends StartupScreenHandler {
    final ConnectionDetailsScreen screen;
    private final ActionCommand mapAction;
    private final ActionCommand listAction;

    MapToggleCommand(ConnectionDetailsScreen screen) {
        super(screen.talnolorContext, screen, screen.previousScreen);
        this.screen = screen;
        mapAction = new ActionCommand(screen.talnolorContext.getContext().getString(R.string.haf_show_map),
                ActionCommand.TYPE_SCREEN, 2);
        mapAction.setIconResId(R.drawable.haf_action_map);
        listAction = new ActionCommand(screen.talnolorContext.getContext().getString(R.string.haf_show_list),
                ActionCommand.TYPE_SCREEN, 2);
        listAction.setIconResId(R.drawable.haf_action_connection);
        update();
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment sender) {
        if (cmd == mapAction && !screen.mapShown) {
            screen.showMapFragment(true);
        } else if (cmd == listAction && screen.mapShown) {
            screen.hideMapFragment();
        } else {
            super.onCommand(cmd, sender);
        }
    }

    /**
     * Offers the map while the list shows and the list while the map shows.
     */
    final void update() {
        screen.removeCommand(mapAction);
        screen.removeCommand(listAction);
        if (AppConfig.getInstance().getBoolean("DETAILS_MAP_COMMAND", false)) {
            screen.addCommand(screen.mapShown ? listAction : mapAction);
        }
        screen.talnolorContext.getTalnolorApp().supportInvalidateOptionsMenu();
    }
}
