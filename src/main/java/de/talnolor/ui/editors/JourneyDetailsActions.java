/*
 * Supplies and handles the toolbar commands of a journey details screen: refresh, map, list and an
 * optional take-as-my-train command. The commands are built once in the constructor, and
 * updateActions, called from the screen's showFragment, adds or removes them depending on whether
 * the map or the list is shown. onCommand acts on refresh, map and list only when they fit the
 * current view and on myTrain only once details are ready, and hands everything else to
 * StartupScreenHandler. openMap and takeAsMyTrain read the owner's journey and its details
 * fragment.
 */
package de.talnolor.ui.editors;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.RouteBase;
import de.talnolor.data.Section;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.main.JourneyRequest;
import de.talnolor.main.LocalJourneyList;
import de.talnolor.main.MainMenuActions;
import de.talnolor.main.PageChain;
import de.talnolor.main.TrainInfo;
import de.talnolor.main.TrainInfoScreen;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.StartupScreenHandler;

import java.util.Vector;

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

        // The run can be taken as my train where the configuration offers the main menu's command for it.
        mainMenu = new MainMenuActions(screen.talnolorContext);
        // The main menu's myTrain command is added only when this flag is set, and updateActions
        // never removes it.
        if (AppConfig.getInstance().getBoolean("TRAININFO_SHOW_TAKE_AS_MY_TRAIN", false)) {
            owner.addCommand(mainMenu.myTrain);
        }

        refreshAction.setIconResId(R.drawable.haf_action_refresh);
        mapAction.setIconResId(R.drawable.haf_action_map);
        listAction.setIconResId(R.drawable.haf_action_connection);
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment sender) {
        // Refresh and map count only while the list is shown, list only while the map is shown; a
        // mismatched command falls through to the superclass.
        if (cmd == refreshAction && !owner.showingMap) {
            owner.detailsFragment.refresh();
        } else if (cmd == mapAction && !owner.showingMap) {
            openMap();
        } else if (cmd == listAction && owner.showingMap) {
            owner.showFragment(owner.detailsFragment, true);
        } else if (cmd == mainMenu.myTrain && owner.detailsFragment.isDetailsReady()) {
            takeAsMyTrain();
            mainMenu.onCommand(cmd);
        } else {
            super.onCommand(cmd, sender);
        }
    }

    /**
     * Updates action set
     */
    public void updateActions() {
        // In map mode the map and refresh commands give way to the list command.
        if (owner.showingMap) {
            owner.removeCommand(mapAction);
            owner.removeCommand(refreshAction);
            owner.addCommand(listAction);
        } else {
            // Refresh is offered only with live data: online data and realtime both enabled.
            if (!AppConfig.getInstance().isOfflineDataUsed() &&
                    AppConfig.getInstance().isRealtimeEnabled()) {
                owner.addCommand(refreshAction);
            }

            // The map command needs the config flag, which defaults to on, loaded details, and
            // debug mode off.
            if (AppConfig.getInstance().getBoolean("JOURNEY_DETAILS_MAP_COMMAND", true) &&
                    owner.detailsFragment.isDetailsReady() && !AndroidUtils.debugEnabled) {
                owner.addCommand(mapAction);
            }

            // With debug mode on, an existing list command is kept.
            if (!AndroidUtils.debugEnabled) {
                owner.removeCommand(listAction);
            }
        }
    }

    /**
     * Makes the TrainInfoScreen of the run (which it keeps as the train taken last): the train departing from the
     * run's first stop, in a list of that one train for a request along the run.
     */
    private void takeAsMyTrain() {
        RouteBase route = owner.detailsFragment.getJourneyDay();
        // The route must hold at least one stop: the first stop supplies the station id and
        // departure time, and the request runs from it to the last stop.
        Section first = route.getStop(0);
        TrainInfo train = new TrainInfo(owner.journey.getName(), owner.journey.getDirection(), first.getLocation().getNumericId(),
                route.getStartDate().getDate(), first.getDepartureTime());
        JourneyRequest request = new JourneyRequest(first.getLocation(), route.getStop(route.getStopCount() - 1).getLocation(),
                route.getStartDate());
        Vector<TrainInfo> trains = new Vector<>();
        trains.add(train);
        // Wraps the single train in a local journey list inside a page chain for the request, so
        // the TrainInfoScreen has a one-entry list to show.
        new TrainInfoScreen(owner.talnolorContext, new PageChain(request, new LocalJourneyList(request, trains), null), train, 0,
                owner, "my_train");
    }

    /**
     * Opens the map
     */
    public void openMap() {
        MapFragment mapScreen = new MapFragment(owner.talnolorContext, owner);
        // Adds the journey as a map object and shows it before the map replaces the list;
        // showFragment then flips showingMap and swaps the commands.
        mapScreen.showMapObject(mapScreen.addLocation(owner.journey));
        owner.showFragment(mapScreen, true);
    }

    public ActionCommand mapAction;

    public ActionCommand listAction;

    public ActionCommand refreshAction;

    private final MainMenuActions mainMenu;

    final JourneyDetailsScreen owner;
}
