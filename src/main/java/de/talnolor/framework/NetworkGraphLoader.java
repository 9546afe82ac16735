/*
 * Loads the network graph for the flyout's current station on a worker thread started by
 * StationFlyout.loadNetworkGraph. It shows a loading message on the map, sends a GRAPH request,
 * and passes the station's resulting marker to the map. It then hides the message and posts
 * NetworkGraphDone to the UI thread.
 */
package de.talnolor.framework;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Location2;
import de.talnolor.data.ModelMarker;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.RequestMode;
import de.talnolor.fetch.ResultLoader;

class NetworkGraphLoader implements Runnable {
    final StationFlyout owner;

    NetworkGraphLoader(StationFlyout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Without a current station nothing runs, not even the done callback.
        if(owner.currentStation != null) {

            owner.map.clearInfoBox(owner.talnolorContext.getContext().getString(R.string.haf_message_loading_data));
            owner.map.onIdle();

            // fire up fetcher and pull the data
            HttpFetcher request = new HttpFetcher(owner.talnolorContext.getContext());
            // The station is rebuilt as a Location2 from its name and serialized form to build the
            // request.
            Location2 loc = Location2.parse2(owner.currentStation.getName(), owner.currentStation.toSerializedString());
            ResultLoader.sendRequest(owner.talnolorContext.getContext(), loc, RequestMode.GRAPH, request, null);

            // show the loaded data
            ModelMarker mi = loc.getTariff();

            owner.map.setStationsEnabled(true);
            owner.map.onModelMarker(mi);
            owner.map.hideInfoBox();

            // update expanded status in UI-Thread
            owner.talnolorContext.getTalnolorApp().runOnUiThread(new NetworkGraphDone(this));
        }
    }
}
