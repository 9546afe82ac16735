package de.talnolor.ui.locationinfo;

import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

/**
 * Opens a new connection search with the picked location as its start. The type argument is not
 * read.
 */
class ConnectionPickListener implements ResultCallback {
    ConnectionPickListener(LocationInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResult(Location2 loc, int type) {
        // Current station selected, open connection page
        ConnectionRequestFragment screen2 = new ConnectionRequestFragment(
                screen.talnolorContext);
        // The request comes from the new fragment and is handed back to it after the start has
        // been set.
        ConnectionRequest conSearch = screen2.getConnectionRequest();
        conSearch.setStart(loc);
        screen2.setRequest(conSearch);
        screen.talnolorContext.getTalnolorApp().openScreen(screen2, null, "connection",
                12);
    }

    final LocationInfoScreen screen;
}
