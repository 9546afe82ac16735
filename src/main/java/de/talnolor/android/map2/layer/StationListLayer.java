/*
 * Adds a search command to the map while the layer is started and removes it on stop. Selecting
 * the command opens a station search dialog with the map hidden. The chosen station is then
 * centred at zoom 14 and the map screen shown again.
 */
package de.talnolor.android.map2.layer;

import android.graphics.BitmapFactory;

import de.talnolor.android.map2.MapController;
import de.talnolor.android.map2.MapScreen;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.StationSearchDialog;

public class StationListLayer extends MapLayer {

    private ActionCommand stationFilter = new ActionCommand(ResourceStrings.getString("REQ_LOCAL"), ActionCommand.TYPE_I, 2);

    public StationListLayer(MapScreen mapView, AppEnvironment context, MapController drawer) {
        super(mapView, context, drawer);
        stationFilter.setIcon(new BitmapLoader(BitmapFactory.decodeResource(
                context.getContext().getResources(),
                R.drawable.haf_action_search
        )));
    }

    /**
     * Only the station filter command is handled, and other commands are not passed to the
     * superclass.
     */
    @Override
    public void onSelection(ActionCommand command, TalnolorFragment screen) {
        if (command == stationFilter) {
            openStationList();
        }
    }

    /**
     * The command is added unless NO_STATION_LIST_IN_MAP is true, and it is always added while the
     * map is loading or a search is active.
     */
    @Override
    public void start2() {
        if (mapView.isLoading() || mapView.isSearchActive() || !context.getConfig()
                .getBoolean("NO_STATION_LIST_IN_MAP", false)) {
            mapView.addCommand(stationFilter);
        }
        super.start2();
    }

    @Override
    public void stop() {
        mapView.removeCommand(stationFilter);
        super.stop();
    }

    /**
     * The dialog's callback centres the chosen station at zoom 14 and returns to the map screen.
     * The dialog itself is shown in one of two ways, depending on AppTools.disabled.
     */
    private void openStationList() {
        ResultCallback c = new ResultCallback() {

            @Override
            public void onResult(Location2 station, int target) {
                mapView.showStopAt(station, 14f);
                context.getTalnolorApp().showScreen(mapView, null, 9);
            }
        };

        StationSearchDialog ss = new StationSearchDialog(context, mapView, c, 0, null, null);
        ss.setMapHidden(true);

        if (AppTools.disabled) {
            context.getTalnolorApp().showScreen(ss);
        }
        else {
            context.getTalnolorApp().showScreen(ss, null, 7);
        }
    }

}
