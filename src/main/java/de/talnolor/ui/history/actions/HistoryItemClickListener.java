/*
 * Turns a click on a station-table history row into a station-table request and hands it to
 * HistoryNavigator. The request is for the row's location at the current time. When the row is a
 * favorite, an OPEN_FAVORITE web bug is sent first.
 */
package de.talnolor.ui.history.actions;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.favorites.LocationItem;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.ui.history.view.StationTableRequestHistoryItemView;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

/**
 * Listener for handling click events on {@link StationTableRequestHistoryItemView} items.
 *
 */
public class HistoryItemClickListener implements ItemClickListener {

    private AppEnvironment appContext;

    public HistoryItemClickListener(AppEnvironment appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onItemClick(ViewGroup parent, View itemView, int position) {

        // Clicks on any other view type are ignored, so the casts below only ever run on a
        // StationTableRequestHistoryItemView.
        if (!(itemView instanceof StationTableRequestHistoryItemView)) {
            return;
        }

        LocationItem item = (LocationItem) ((StationTableRequestHistoryItemView) itemView).getItem();
        if (item.isFavorite()) {
            WebBugManager.send(WebBugType.OPEN_FAVORITE);
        }

        RequestData stationTableData = new RequestData(item.getLocation());
        // A fresh DateTime is used, so the request is made for the moment of the click.
        stationTableData.setTime(new DateTime());

        HistoryNavigator.navigateToStationTable(appContext, stationTableData);
    }
}
