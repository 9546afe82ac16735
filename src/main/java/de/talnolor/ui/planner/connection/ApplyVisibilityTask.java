/*
 * Applies a loading state to the connection overview screen as a Runnable. It first passes the
 * flag to the adapter. When a root view exists, it also updates the menu state, the two scroll
 * progress indicators and the offline-search button, then redraws through refreshView. hasOptions
 * drives scrollUpProgress and hasDetails drives scrollDownProgress.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.ui.adapter.ConnectionOverviewAdapter;

class ApplyVisibilityTask implements Runnable {
    final ConnectionOverviewScreen planner;
    final boolean visible;
    final boolean hasOptions;
    final boolean hasDetails;

    ApplyVisibilityTask(ConnectionOverviewScreen planner, boolean visible, boolean hasOptions, boolean hasDetails) {
        this.planner = planner;
        this.visible = visible;
        this.hasOptions = hasOptions;
        this.hasDetails = hasDetails;
    }

    @Override
    public void run() {
        // The adapter gets the loading flag even when there is no root view, because this step
        // runs before the early return.
        if (planner.adapter instanceof ConnectionOverviewAdapter) {
            ((ConnectionOverviewAdapter) planner.adapter).setLoading(visible);
        }

        // Without a root view nothing else can be updated, so only the loading flag is kept in
        // reloadPending, unless results that came first have already ended the loading.
        if (planner.rootView == null) {
            planner.reloadPending = visible && planner.loading;
            return;
        }

        planner.matrixListener.refreshMenuState(visible);

        if (planner.scrollUpProgress != null) {
            // Example: visible=true, hasOptions=true, hasDetails=false shows scrollUpProgress and
            // hides scrollDownProgress.
            planner.scrollUpProgress.setVisibility((visible && hasOptions ? View.VISIBLE : View.GONE));
        }
        if (planner.scrollDownProgress != null) {
            planner.scrollDownProgress.setVisibility((visible && hasDetails ? View.VISIBLE : View.GONE));
        }

        if (planner.searchOfflineButton != null) {
            // The offline button needs a ready, idle offline loader and no load in either
            // direction, so in the example above (hasOptions=true) it stays hidden.
            boolean offline = (planner.getOfflineLoader() != null
                    && !planner.getOfflineLoader().isBusy()
                    && planner.getOfflineLoader().isReady()
                    && !hasDetails && !hasOptions);
            planner.searchOfflineButton.setVisibility((visible && offline) ? View.VISIBLE : View.GONE);
        }
        planner.refreshView();
    }
}
