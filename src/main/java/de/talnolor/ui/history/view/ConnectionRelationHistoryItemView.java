/*
 * History row for a saved connection relation. It gives RelationHistoryItemView its layout and its
 * sync/offline icons, and opens the relation through the connection-relation history manager on
 * click. createView builds a row from an inflated layout and fills its text with the connection
 * request binder.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import de.talnolor.android.vvw.R;
import de.talnolor.data.favorites.RelationHistoryManager;
import de.talnolor.data.favorites.TripItemWithDetails;

/**
 * View for showing saved connection relations in the history.
 *
 * @see HistoryItemView
 */
public class ConnectionRelationHistoryItemView extends RelationHistoryItemView {
    public ConnectionRelationHistoryItemView(Context context) {
        this(context, null);
    }

    public ConnectionRelationHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectionRelationHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.haf_view_connection_relation_history_item;
    }

    @Override
    protected int getIconResource(boolean active) {
        return active ? R.drawable.haf_ic_sync_conn : R.drawable.haf_ic_offline_conn;
    }

    @Override
    protected void onItemClicked() {
        RelationHistoryManager
                .getConnectionRelations(getContext())
                .open(item);
    }

    public static ConnectionRelationHistoryItemView createView(Context context, TripItemWithDetails item) {
        // The cast requires the root of haf_view_history_item_connection_relation to be this
        // class. Inflating without a parent leaves layout params to whoever adds the view.
        ConnectionRelationHistoryItemView view = (ConnectionRelationHistoryItemView)
                LayoutInflater.from(context)
                        .inflate(R.layout.haf_view_history_item_connection_relation, null);

        view.setItem(item);
        // The item is bound as a plain TripItem, so only the request fields are filled in: from,
        // to, options and time.
        ConnectionRequestHistoryItemView.bindView(view, item);
        return view;
    }
}
