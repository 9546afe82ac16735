/*
 * Resolves the location list screen's selected location on a background thread and decides the
 * next screen. Lookups go through StationLookup with the shared HttpFetcher, whose cancel state is
 * checked after each request so that a cancelled search ends without touching the UI. A single
 * result with no extra flags goes straight to the owner's callback. No result shows a dialog, and
 * several results are listed on the owner screen.
 */
package de.talnolor.ui.editors;

import java.util.Vector;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Location2;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.MarketUpdatePrompt;
import de.talnolor.main.ResponseException;
import de.talnolor.main.StationLookup;
import de.talnolor.util.NetworkErrorFactory;

class NearbySearchTask implements Runnable {
    /**
     * Also serves as the fetcher for every lookup. Once it reports cancelled, the task returns
     * without any UI change.
     */
    private HttpFetcher cancelFlag;
    final LocationListScreen owner;

    public NearbySearchTask(LocationListScreen owner, HttpFetcher fetcher) {
        this.owner = owner;
        this.cancelFlag = fetcher;
    }

    @Override
    public void run() {
        Vector<Location2> more = null;
        try {
            if (this.cancelFlag.isCancelled()) {
                return;
            }
            // A lookup by index is only kept if it yields exactly the selected location
            if (this.owner.selectedIndex != -1) {
                // The index is sent as the name of a new Location2. The reply is kept only when it
                // is exactly one location named like the selected one, so two results or a
                // different name fall back to the lookup below.
                more = StationLookup.requestLocations(this.owner.getAppContext(), this.cancelFlag, new Location2("" + this.owner.selectedIndex), this.owner.extraFlags, this.owner.extraText, 0);
                if (!this.cancelFlag.isCancelled()) {
                    if (more == null || more.size() != 1 || !more.elementAt(0).getName().equals(this.owner.selectedLocation.getName())) {
                        more = null;
                    }
                } else {
                    return;
                }
            }
            // Reached when no index was selected or the index reply was rejected.
            if (more == null) {
                more = StationLookup.requestLocations(this.owner.getAppContext(), this.cancelFlag, this.owner.selectedLocation, this.owner.extraFlags, this.owner.extraText, 0);
            }
            if (this.cancelFlag.isCancelled()) {
                return;
            }
        } catch (TalnolorNetworkException e) {
            if (!this.cancelFlag.isCancelled()) {
                this.owner.talnolorContext.getTalnolorApp().showScreen(NetworkErrorFactory.create(this.owner.talnolorContext, e, this.owner, 1));
                return;
            }
            return;
        } catch (ResponseException e2) {
            if (!this.cancelFlag.isCancelled()) {
                // A service matching the update notice code shows the update prompt instead of an
                // error screen.
                if (MarketUpdatePrompt.noticeCode.equals(e2.getService())) {
                    MarketUpdatePrompt.show(this.owner.talnolorContext, this.owner, 1);
                    return;
                }
                try {
                    // Other response errors get one more lookup by the selected location if
                    // nothing was kept. A second response error leaves the result empty, which
                    // leads to the no-locations dialog.
                    if (more == null) {
                        more = StationLookup.requestLocations(this.owner.getAppContext(), this.cancelFlag, this.owner.selectedLocation, this.owner.extraFlags, this.owner.extraText, 0);
                    }
                    if (this.cancelFlag.isCancelled()) {
                        return;
                    }
                } catch (TalnolorNetworkException e3) {
                    if (!this.cancelFlag.isCancelled()) {
                        this.owner.talnolorContext.getTalnolorApp().showScreen(NetworkErrorFactory.create(this.owner.talnolorContext, e3, this.owner, 1));
                        return;
                    }
                    return;
                } catch (ResponseException e4) {
                    if (!this.cancelFlag.isCancelled()) {
                        more = null;
                    } else {
                        return;
                    }
                }
            } else {
                return;
            }
        }
        this.owner.loadState = LoadState.DONE;
        // A single result is taken directly only when there are no extra flags; with flags set it
        // is shown as a one-item list.
        if (more != null && more.size() == 1 && this.owner.extraFlags == 0) {
            // For a selected location of type 101, the result takes the selected location's
            // display name, keeps its name as the alternative name, and becomes type 101.
            if (!(this.owner.selectedLocation == null || this.owner.selectedLocation.getType() != 101)) {
                more.elementAt(0).setAltName(this.owner.selectedLocation.getName());
                more.elementAt(0).setName(this.owner.selectedLocation.getDisplayName());
                more.elementAt(0).setType(101);
            }
            // The parent screen is shown before the callback receives the result.
            this.owner.talnolorContext.getTalnolorApp().showScreen(this.owner.parentScreen, this.owner, null, 9);
            this.owner.callback.onResult(more.elementAt(0), this.owner.callbackTag);
        } else if (more == null || more.size() <= 0) {
            this.owner.talnolorContext.getTalnolorApp().runOnUiThread(new NoLocationsDialogRunnable(this));
        } else {
            this.owner.setResults(more);
            this.owner.talnolorContext.getTalnolorApp().pushStack(this.owner, this.owner, this.owner.searchText, 9);
        }
    }
}
