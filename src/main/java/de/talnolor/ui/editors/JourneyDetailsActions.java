package de.talnolor.ui.editors;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.StartupScreenHandler;

/**
 * Map, list and refresh commands for JourneyDetailsScreen. Commands it does not handle go to
 * StartupScreenHandler.
 */
public class JourneyDetailsActions extends StartupScreenHandler {
    public JourneyDetailsActions(JourneyDetailsScreen screen) {
        super(screen.talnolorContext, screen, screen.parent);

        this.owner = screen;

        // the commands need the owner, so they are created after it is set
        mapAction = new ActionCommand(owner.talnolorContext
                .getContext().getString(R.string.haf_show_map), ActionCommand.TYPE_SCREEN,
                2);

        listAction = new ActionCommand(owner.talnolorContext
                .getContext().getString(R.string.haf_show_list), ActionCommand.TYPE_SCREEN,
                2);

        refreshAction = new ActionCommand(
                owner.talnolorContext.getContext().getString(R.string.haf_refresh),
                ActionCommand.TYPE_SCREEN,
                4);

        refreshAction.setIconResId(R.drawable.haf_action_refresh);
        mapAction.setIconResId(R.drawable.haf_action_map);
        listAction.setIconResId(R.drawable.haf_action_connection);
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment sender) {
        // Refresh and map open only from the list. List opens only from the map. Anything else
        // falls through.
        if (cmd == refreshAction && !owner.showingMap) {
            owner.detailsFragment.refresh();
        } else if (cmd == mapAction && !owner.showingMap) {
            openMap();
        } else if (cmd == listAction && owner.showingMap) {
            owner.showFragment(owner.detailsFragment, true);
        } else {
            super.onCommand(cmd, sender);
        }
    }

    /**
     * Updates action set
     */
    public void updateActions() {
        // In map mode only the list action is offered. In list mode, refresh requires online
        // realtime and map requires ready details outside debug.
        if (owner.showingMap) {
            owner.removeCommand(mapAction);
            owner.removeCommand(refreshAction);
            owner.addCommand(listAction);
        } else {
            if (!AppConfig.getInstance().isOfflineDataUsed() &&
                    AppConfig.getInstance().isRealtimeEnabled()) {
                owner.addCommand(refreshAction);
            }

            if (AppConfig.getInstance().getBoolean("JOURNEY_DETAILS_MAP_COMMAND", true) &&
                    owner.detailsFragment.isDetailsReady() && !AndroidUtils.debugEnabled) {
                owner.addCommand(mapAction);
            }

            // In debug builds the list action is left in place.
            if (!AndroidUtils.debugEnabled) {
                owner.removeCommand(listAction);
            }
        }
    }

    /**
     * Opens the map
     */
    public void openMap() {
        // A new MapFragment is created on every call, centred on the journey.
        MapFragment mapScreen = new MapFragment(owner.talnolorContext, owner);
        mapScreen.showMapObject(mapScreen.addLocation(owner.journey));
        owner.showFragment(mapScreen, true);
    }

    public ActionCommand mapAction;

    public ActionCommand listAction;

    public ActionCommand refreshAction;

    final JourneyDetailsScreen owner;
}
