/*
 * Opens the details screen for a connection stored in the history when its row is tapped. Taps on
 * rows of any other view type are ignored. The details screen is built from the stored connection
 * and a newly created cache, and is then navigated to from the current navigation screen.
 */
package de.talnolor.ui.history.actions;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.favorites.ConnectionItem;
import de.talnolor.data.h.search.CacheFactory;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.history.view.ConnectionHistoryItemView;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;
import de.talnolor.ui.view.ItemClickListener;

public class ConnectionClickListener implements ItemClickListener {
    private AppEnvironment app;

    public ConnectionClickListener(AppEnvironment app) {
        this.app = app;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int id) {
        // Only rows rendered by ConnectionHistoryItemView carry a ConnectionItem, so any other
        // view returns before the cast.
        if (!(view instanceof ConnectionHistoryItemView)) {
            return;
        }

        ConnectionItem item = (ConnectionItem) ((ConnectionHistoryItemView) view).getItem();
        Connection conn = item.getConnection();
        TalnolorFragment src = app.getTalnolorApp().getNavigationScreen(true);
        ConnectionDetailsScreen detailsScreen = new ConnectionDetailsScreen(
                app, src,
                conn, null, CacheFactory.createCache(app.getContext(), null)
        );
        app.getTalnolorApp().navigateTo(detailsScreen, src, 7);
        // The extra attachToDialog call runs only when a network is reported available; offline,
        // the screen is shown without it.
        if (AppTools.isNetworkAvailable(app.getContext())) {
            detailsScreen.attachToDialog();
        }
    }
}
