/*
 * History row for a past connection request. createView inflates the row and calls setItem before
 * bindView, so the base buttons are wired before the texts are filled. bindView has package access
 * so the relation row can reuse it. The favorite button takes a separate path when the
 * OVERVIEW_ALLOW_FAVORITES_WITH_REQUEST_TIME option is on. Clicking the row removes its trip
 * favorite.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.favorites.TripItem;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.util.OptionsSummaryBuilder;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.ViewUtils;

/**
 * View for showing connection requests in the history.
 *
 * @see HistoryItemView
 */
public class ConnectionRequestHistoryItemView extends HistoryItemView {
    public ConnectionRequestHistoryItemView(Context context) {
        this(context, null);
    }

    public ConnectionRequestHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(R.layout.haf_view_connection_request_history_item);
    }

    public ConnectionRequestHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(R.layout.haf_view_connection_request_history_item);
    }

    public static ConnectionRequestHistoryItemView createView(Context context, TripItem item) {
        ConnectionRequestHistoryItemView view = (ConnectionRequestHistoryItemView)
                LayoutInflater.from(context)
                        .inflate(R.layout.haf_view_history_item_connection_request, null);

        view.setItem(item);
        bindView(view, item);
        return view;
    }

    static void bindView(View view, TripItem item) {
        ConnectionRequest connectionRequest = item.getTrip();

        TextView fromView = view.findViewById(R.id.text_history_item_from);
        // A missing departure or arrival leaves that view untouched, keeping whatever the inflated
        // layout holds.
        if (connectionRequest.getDeparture() != null) {
            ViewUtils.setTextOrHide(fromView, connectionRequest.getDeparture().getName());
        }

        if (connectionRequest.getArrival() != null) {
            ViewUtils.setTextOrHide(view.findViewById(R.id.text_history_item_to), connectionRequest.getArrival().getName());
        }

        String label = new OptionsSummaryBuilder(view.getContext(), connectionRequest)
                .getLabel();
        // The options label from OptionsSummaryBuilder is HTML, so it is parsed with Html.fromHtml
        // before display.
        ViewUtils.setTextOrHide(view.findViewById(R.id.text_history_item_options), Html.fromHtml(label));

        // Only arrival-mode items get the time line; for others null is passed as the text.
        ViewUtils.setTextOrHide(view.findViewById(R.id.text_history_item_time),
                item.isArrivalMode() ? buildTimeText(view.getContext(), connectionRequest) : null);
    }

    private static String buildTimeText(Context context, ConnectionRequest connectionRequest) {
        // The prefix follows the request's isDeparture(). For example, a departure request yields
        // the "departure after" string, a space, then the formatted date.
        return context.getResources().getString(connectionRequest.isDeparture()
                ? R.string.haf_history_departure_after : R.string.haf_history_arrival_until) +
                " " +
                TextFormatter.formatDate(context, connectionRequest.getDateTime());
    }

    @Override
    protected void onFavoriteClicked(View view) {
        // With the option off, the plain toggle from the base class is used.
        if (!AppConfig.getInstance().getBoolean("OVERVIEW_ALLOW_FAVORITES_WITH_REQUEST_TIME", false)) {
            super.onFavoriteClicked(view);
            return;
        }

        TripItem item = (TripItem) this.item;

        // An existing favorite is simply removed, since the last argument !isFavorite() is false
        // here. A non-favorite instead gets the popup with the time-based save entry.
        if (this.item.isFavorite()) {
            FavoriteManager.setTripFavorite(getContext(), item.getTrip(), item.isArrivalMode(), !this.item.isFavorite());
        } else {
            showFavoritePopup(view, item);
        }
    }

    private void showFavoritePopup(View anchorView, TripItem item) {
        PopupMenu menu = new PopupMenu(getContext(), anchorView);
        menu.getMenuInflater().inflate(R.menu.haf_history_favorite_button_menu, menu.getMenu());
        MenuItem favItem = menu.getMenu().findItem(R.id.menu_favorite_save_connection_request_with_time);
        // The popup entry is titled with the same text that the row's time line uses.
        favItem.setTitle(buildTimeText(getContext(), item.getTrip()));
        menu.setOnMenuItemClickListener(new ConnectionRequestMenuListener(this, item));
        menu.show();
    }

    @Override
    protected void onItemClicked() {
        TripItem tripItem = (TripItem) item;
        FavoriteManager.removeTripFavorite(getContext(), tripItem.getTrip(), tripItem.isArrivalMode());

    }

}
