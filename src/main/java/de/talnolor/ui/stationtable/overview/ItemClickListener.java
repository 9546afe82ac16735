/*
 * Receives the outcome of resolving a station table request. On success it builds the matching
 * station table screen, pushes it onto the app stack and records the owner's request with
 * FavoriteManager. On any failure except a cancel it shows the error message.
 */
package de.talnolor.ui.stationtable.overview;

import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.search.ResolveCallback;
import de.talnolor.data.search.ResolveStatus;
import de.talnolor.data.Location2;
import de.talnolor.util.ErrorMessages;

class ItemClickListener implements ResolveCallback {
    final StationTableRequestScreen owner;

    ItemClickListener(StationTableRequestScreen caller) {
        owner = caller;
    }

    /**
     * No screen opens and nothing is passed to FavoriteManager; errors other than a cancel show their message.
     */
    @Override
    public void onError(RequestBase request, ResolveStatus state, Location2 contentClip) {
        if (state != ResolveStatus.CANCELED) {
            owner.talnolorContext.getTalnolorApp().showMessageOnUi(ErrorMessages.getMessage(owner.talnolorContext.getContext(), state), true);
        }
    }

    @Override
    public void onFinished(RequestBase request) {
        // The request argument is cast to the station table RequestData, so this callback must
        // only be used for such requests. createScreen then picks either the tabbed overview or a
        // single table.
        StationTableScreen screen = StationTableScreen.createScreen(owner.talnolorContext, owner, (RequestData) request);
        screen.attachToDialog();
        owner.talnolorContext.getTalnolorApp().pushStack(screen, owner, "departure", 7);
        // The request recorded here is the owner's field, not the request argument.
        FavoriteManager.addRequest(owner.talnolorContext.getContext(), owner.request);
    }
}
