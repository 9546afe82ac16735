/*
 * Completes the home selection. It writes the picked location into the planner request as
 * destination and stores it as home through a SettingsScreen result with code 1. It then calls
 * ensureHomeLocation again, which finds the stored home and starts the search; if nothing was
 * stored, the chooser opens again.
 */
package de.talnolor.app;

import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.main.SettingsScreen;

class HomeSelectionCallback implements ResultCallback
{
    final HomeLocationSelector selector;

    HomeSelectionCallback(HomeLocationSelector homeSelector)
    {
        selector = homeSelector;
    }

    @Override
    public void onResult(Location2 results, int flags)
    {
        ConnectionRequest req = selector.plannerView.getConnectionRequest();
        req.setDestination(results);
        selector.plannerView.setRequest(req);
        SettingsScreen sts = new SettingsScreen(selector.activity, null);
        sts.onResult(results, 1);
        selector.ensureHomeLocation();
    }
}
