/*
 * Shows one stored connection in the history: departure and arrival times and names, plus the trip
 * duration. All of these are read from the ConnectionItem's Connection. The constructors inflate
 * the layout, and bindConnection then registers the item with the base class before filling the
 * texts, so it must run after inflation. Clicking the row saves the connection through
 * FavoriteManager.addConnection.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.favorites.ConnectionItem;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.ViewUtils;

/**
 * View for showing stored connections in the history.
 *
 * @see HistoryItemView
 */
public class ConnectionHistoryItemView extends HistoryItemView {

    TextView fromView;
    TextView toView;

    public ConnectionHistoryItemView(Context context) {
        super(context);
        inflateLayout(R.layout.haf_view_connection_history_item);
    }

    /**
     * Binding here relies on this(context) having inflated the layout first; otherwise the views
     * that bindConnection looks up would not exist yet.
     */
    public ConnectionHistoryItemView(Context context, ConnectionItem item) {
        this(context);
        bindConnection(item);

    }

    @Override
    public void setEditMode(boolean isEditModeEnabled) {
        // The argument is ignored, so the row always stays in edit mode: favorite button hidden,
        // delete shown, rename shown where allowed. This includes the setEditMode(false) call that
        // the base setupButtons makes.
        super.setEditMode(true); // Always shown in edit mode
    }

    public ConnectionHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(R.layout.haf_view_connection_history_item);
    }

    public ConnectionHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(R.layout.haf_view_connection_history_item);
    }

    public void bindConnection(ConnectionItem item) {
        // setItem must run first: it stores the item and wires the buttons, and onItemClicked
        // later casts this item back to ConnectionItem.
        super.setItem(item);

        final Connection c = item.getConnection();

        ViewUtils.setTextOrHide((TextView) findViewById(R.id.text_history_item_from_time),
                TextFormatter.formatTime(getContext(), c.getDeparture().getDepartureTime(), true));
        fromView = (TextView) findViewById(R.id.text_history_item_from);
        ViewUtils.setTextOrHide(fromView, c.getDeparture().getLocation().getName());

        ViewUtils.setTextOrHide((TextView) findViewById(R.id.text_history_item_to_time),
                TextFormatter.formatTime(getContext(), c.getArrival().getArrivalTime(), true));
        toView = (TextView) findViewById(R.id.text_history_item_to);
        ViewUtils.setTextOrHide(toView, c.getArrival().getLocation().getName());

        ViewUtils.setTextOrHide((TextView) findViewById(R.id.text_history_item_time),
                TextFormatter.formatDuration(getContext(), c.getDuration(), false));

        onConnectionBound(item);
    }

    private void onConnectionBound(ConnectionItem item) {
    }

    @Override
    protected void onItemClicked() {
        FavoriteManager.addConnection(getContext(), ((ConnectionItem) item).getConnection());
    }

}
