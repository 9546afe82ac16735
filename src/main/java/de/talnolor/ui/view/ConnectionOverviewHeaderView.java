/*
 * Header for a connection search request. setData stores the environment and request, then calls
 * the inherited updateViews. The overridden getters read the stored request and give the header
 * its departure name, arrival name and click behaviour. setData has to run before any of these
 * getters, because they dereference the request without checking for null.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.h.search.ConnectionRequest;

public class ConnectionOverviewHeaderView extends ConnectionHeaderView {

    ConnectionRequest connection;
    AppEnvironment environment;

    public ConnectionOverviewHeaderView(Context context) {
        super(context);
    }

    public ConnectionOverviewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectionOverviewHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(AppEnvironment environment, ConnectionRequest connection) {
        this.environment = environment;
        this.connection = connection;
        updateViews();
    }

    @Override
    protected String getDepartureName() {
        // An explicit origin name on the request takes priority over the origin location's own
        // name. If both are absent the method returns null.
        if (connection.getOriginName() != null) {
            return connection.getOriginName();
        } else if (connection.getOrigin() != null) {
            return connection.getOrigin().getName();
        } else {
            return null;
        }
    }

    @Override
    protected String getArrivalName() {
        if (connection.getDestination() != null) {
            return connection.getDestination().getName();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isSecondaryInfoEnabled() {
        return true;
    }

    @Override
    protected boolean hasAttributes() {
        // The second call runs only when the first call, with false, returns false, because ||
        // short-circuits.
        return FavoriteManager.addTripFavorite(getContext(), connection, false)
                || FavoriteManager.addTripFavorite(getContext(), connection, true);
    }

    @Override
    protected View.OnClickListener getClickListener() {
        // A new listener is created on every call, bound to this header view.
        return new FavoriteButtonClickListener(this);
    }

}
