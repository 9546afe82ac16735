/*
 * Acts on the details screen's connection according to whether FavoriteManager reports it stored,
 * then updates the save button and shows a toast.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.data.favorites.FavoriteManager;

class SaveConnectionClickListener implements View.OnClickListener {

    final ConnectionDetailsScreen screen;

    SaveConnectionClickListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        int resId;
        // The branch and toast text depend on the stored state before the call. If the connection
        // is not stored, setConnectionTime is called with the indoor metadata; if it is stored,
        // addConnection is called.
        if (!FavoriteManager.isConnectionStored(screen.talnolorContext.getContext(), screen.connection)) {
            FavoriteManager.setConnectionTime(screen.talnolorContext.getContext(), screen.connection, screen.indoorMeta);
            resId = R.string.haf_toast_connection_stored;
        } else {
            FavoriteManager.addConnection(screen.talnolorContext.getContext(), screen.connection);
            resId = R.string.haf_toast_connection_erased;
        }
        // The button state is read again from FavoriteManager after the change instead of being
        // derived from the branch taken.
        screen.quickActions.setSaveButtonState(FavoriteManager.isConnectionStored(screen.talnolorContext.getContext(), screen.connection));
        screen.talnolorContext.getTalnolorApp().showToast(screen.talnolorContext.getContext().getResources().getString(resId), false);
    }
}
