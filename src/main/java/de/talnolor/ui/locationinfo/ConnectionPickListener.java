/*
 * Turns a picked location into a new connection search: it takes the request of a fresh
 * ConnectionRequestFragment, sets the location as start, stores the request back and opens the
 * fragment under the connection tag.
 */
package de.talnolor.ui.locationinfo;

import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

class ConnectionPickListener implements ResultCallback {
    ConnectionPickListener(LocationInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResult(Location2 loc, int type) {
        // Current station selected, open connection page
        ConnectionRequestFragment requestFragment = new ConnectionRequestFragment(
                screen.talnolorContext);
        ConnectionRequest conSearch = requestFragment.getConnectionRequest();
        conSearch.setStart(loc);
        requestFragment.setRequest(conSearch);
        screen.talnolorContext.getTalnolorApp().openScreen(requestFragment, null, "connection",
                12);
    }

    final LocationInfoScreen screen;
}
