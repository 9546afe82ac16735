/*
 * ResolveCallback for the request form's search. On failure it stops the loading state, shows a
 * message for three specific statuses and forgets the search task. On success it opens a
 * ConnectionOverviewScreen for the resolved request, then clears the loading state and the task.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Location2;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.search.ResolveCallback;
import de.talnolor.data.search.ResolveStatus;
import de.talnolor.data.h.search.ConnectionRequest;

/**
 * Listener for search requests, processes results
 */
class SearchRequestListener implements ResolveCallback {

    final ConnectionRequestFragment planner;

    SearchRequestListener(ConnectionRequestFragment client) {
        this.planner = client;
    }

    @Override
    public void onError(RequestBase req, ResolveStatus status, Location2 loc) {
        planner.setLoading(false);
        // Statuses other than these three end the search without any message.
        if (status == ResolveStatus.SEARCH_MODE_INCOMPATIBLE) {
            planner.talnolorContext.getTalnolorApp().showMessage(planner.talnolorContext.getContext().getString(R.string.haf_error_device_offline),
                    true);
        }
        if (status == ResolveStatus.INPUT_INCOMPLETE) {
            planner.talnolorContext.getTalnolorApp().showMessage(planner.talnolorContext.getContext().getString(R.string.haf_incomplete_input),
                    true);
        }
        if (status == ResolveStatus.INPUT_EQUIVALENT) {
            planner.talnolorContext.getTalnolorApp().showMessage(planner.talnolorContext.getContext().getString(R.string.haf_equivalent_input),
                    true);
        }
        // With searchTask cleared, PlannerMenuController's empty-input command takes its
        // non-cancel path again.
        planner.searchTask = null;
    }

    @Override
    public void onFinished(RequestBase req) {
        ConnectionOverviewScreen screen = new ConnectionOverviewScreen(planner.talnolorContext, planner);
        // The request is stored on the form before the overview is shown, and showConnection runs
        // only after showScreen.
        planner.setRequest((ConnectionRequest) req);
        planner.talnolorContext.getTalnolorApp().showScreen(screen, planner, 7);
        screen.showConnection((ConnectionRequest) req);
        planner.setLoading(false);
        planner.searchTask = null;
    }
}
