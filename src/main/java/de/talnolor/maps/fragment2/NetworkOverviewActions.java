/*
 * Adds a refresh menu item to the network overview and handles it by showing the refresh indicator
 * and reloading the plans. Other commands go to the parent handler.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

/**
 * Command listener for NetworkOverviewScreen
 */
class NetworkOverviewActions extends StartupScreenHandler {

    final NetworkOverviewScreen screen;

    private ActionCommand refreshAction;

    public NetworkOverviewActions(NetworkOverviewScreen networkOverviewScreen, AppEnvironment com, TalnolorFragment fragment, TalnolorFragment startScreen) {
        super(com, fragment, startScreen);

        this.screen = networkOverviewScreen;

        refreshAction = new ActionCommand(com.getContext().getString(R.string.haf_refresh), ActionCommand.TYPE_MENU_ITEM, 1);
        refreshAction.setIconResId(R.drawable.haf_action_refresh);

        // The item appears only when swipe refresh is off and the app is not offline only. The
        // overview screen enables swipe only when swipe refresh is on and the app is not offline
        // only, so at most one refresh control is offered.
        if (!AppConfig.getInstance2().isSwipeRefreshEnabled() && !AppConfig.getInstance2().getBoolean("OFFLINE_ONLY", false)) {
            fragment.addCommand(refreshAction);
        }
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment screen) {
        if (command == refreshAction) {
            if (this.screen.refreshLayout != null) {
                // Turned off by the load callback on error, or by the main-thread adapter refresh
                // on success.
                this.screen.refreshLayout.setRefreshing(true);
            }
            this.screen.reloadPlans();
        } else {
            super.onCommand(command, screen);
        }
    }
}
