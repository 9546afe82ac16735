/*
 * Builds connection-row views for a connection list, optionally framed by one extra row for an
 * earlier connection at the top and one for a later connection at the bottom. getCount,
 * getViewType, getView and getConnectionAt share one position mapping: when the top row exists,
 * list position p shows data index p-1. Normal rows get date-group headers from per-connection
 * keys, plus hint flags. The empty view is inflated once, and its loading and text state is
 * changed through Runnables posted to the main thread.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.ViewUtils;

public class ConnectionOverviewAdapter extends ConnectionListAdapter {
    /**
     * Built only by setEarlierData and setLaterData; null means there is no extra row at that end.
     */
    private ConnectionView firstView, lastView;
    /**
     * Package-private so EmptyViewUpdater can read it; it is read when the runnable runs, not when
     * it is posted.
     */
    boolean loading = false;
    /**
     * Only compared in showAddressHint against a fixed set of category codes.
     */
    private String category = "DEFAULT";
    ViewGroup emptyView = null;

    public ConnectionOverviewAdapter(Context context, ConnectionList data) {
        super(context, data);
        // Inflated once with no parent and returned by every getEmptyView call.
        emptyView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.haf_conn_overview_list_empty, null, false);
    }

    public void setEarlierData(@Nullable ConnectionList data) {
        if (data != null) {
            setData(data);
            Connection earlier = data.getEarlierConnection();
            // If the new list has no earlier connection, a firstView built from an older list is
            // kept.
            if (earlier != null) {
                firstView = createConnectionView(earlier);
                firstView.hideDate();
                firstView.setFirstConnectionDate();
            }
        }
    }

    public void setLaterData(@Nullable ConnectionList data) {
        if (data != null) {
            setData(data);
            Connection later = data.getLaterConnection();
            // Same as above: a missing later connection leaves any previous lastView in place.
            if (later != null) {
                lastView = createConnectionView(later);
                lastView.hideDate();
                lastView.setLastConnectionDate();
            }
        }
    }

    @Override
    public int getCount() {
        // Example: a top row, 5 connections and a bottom row give 7. With data null the count is 0
        // even if extra rows exist.
        return data == null ? 0
                : (firstView != null ? 1 : 0)
                + data.getConnectionCount()
                + (lastView != null ? 1 : 0);
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        updateEmptyView();
        return emptyView;
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            EmptyViewUpdater update = new EmptyViewUpdater(ConnectionOverviewAdapter.this);
            AndroidUtils.runOnMainThread(update);
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        ConnectionView v = null;
        switch (getViewType(position)) {
            case NORMAL:
                // Subtracts the top row so that list position 1 maps to data index 0.
                v = buildNormalView(position - (firstView != null ? 1 : 0));
                break;
            case FIRST:
                v = firstView;
                break;
            case LAST:
                v = lastView;
                break;
        }

        return v;
    }

    public ViewType getViewType(int position) {
        // FIRST is tested before LAST, so with only firstView set and no connections, the single
        // position 0 is FIRST.
        return ((firstView != null && position == 0) ? ViewType.FIRST : (lastView != null && position == getCount() - 1) ? ViewType.LAST : ViewType.NORMAL);
    }

    /**
     * position is a data index here, not a list position.
     */
    private ConnectionView buildNormalView(int position) {
        ConnectionView v = createConnectionView(data.getConnection(position));
        // The date header shows on the first connection of each group, together with that group's
        // size.
        v.setDateVisible(isNewGroup(position), countInGroup(position));
        v.setAddressViaHintVisible(showAddressHint(position));
        v.setSotHintVisible(showSotHint(position));
        return v;
    }

    private ConnectionView createConnectionView(Connection con) {
        ConnectionView v = (ConnectionView) LayoutInflater.from(context)
                .inflate(R.layout.haf_connection_view, null);
        ViewUtils.setSelectableBackground(v);
        ConnectionRequest req = data.getRequest();
        // Tariff display is on when the request reports tariff info or carries a tariff info
        // object.
        v.setConnection(req, con, ConnectionChecksum.getMaxDuration(data),
                req.hasTariffInfo() || req.getTariffInfo() != null, false, true);
        return v;
    }

    public Connection getConnectionAt(int position) {
        ConnectionList data = this.data;
        Connection con = null;

        switch (getViewType(position)) {
            case NORMAL:
                // Uses the same index shift as getView, so a position resolves to the connection
                // its row displays.
                con = data.getConnection(position - (firstView != null ? 1 : 0));
                break;
            case FIRST:
                con = data.getEarlierConnection();
                break;
            case LAST:
                con = data.getLaterConnection();
                break;
        }

        return con;
    }

    public ConnectionList getDataAt(int position) {
        // The extra top and bottom rows return null here.
        return getViewType(position) == ViewType.NORMAL ? data : null;
    }

    private boolean isNewGroup(int position) {
        // Compares only with the preceding connection, so a header appears wherever the key
        // changes.
        return position == 0 || getGroupKey(position) != getGroupKey(position - 1);
    }

    private int countInGroup(int position) {
        int key = getGroupKey(position);
        int count = 0;

        // Counts every connection with the same key across the whole list, not only the adjacent
        // run, and rescans the full list on each call.
        for (int i = 0; i < data.getConnectionCount(); i++)
            if (getGroupKey(i) == key)
                count++;

        return count;
    }

    private int getGroupKey(int position) {
        Connection con = data.getConnection(position);
        // Connections whose date plus first-section departure time produce equal DateTime keys
        // fall into one group.
        DateTime lowestShownTime = new DateTime(con.getTime().getDate(), con.getFirstSection().getDepartureTime());
        return lowestShownTime.getKey();
    }

    private boolean showSotHint(int position) {
        ConnectionList data = this.data;
        // True only for data indices 0 and 1, and only when the request has tariff info and the
        // first connection's key is exactly MASTERCON-0. The count check keeps getConnection(0)
        // from running on an empty list.
        return data.getRequest().hasTariffInfo() && data.getConnectionCount() != 0
                && "MASTERCON-0".equals(data.getConnection(0).getKey())
                && position < 2;
    }

    private boolean showAddressHint(int position) {
        // Only data index 0 can show the hint, and only for one of the listed categories.
        if (position != 0
                || !(category.compareTo("DEFAULT") == 0 || category.compareTo("OV") == 0
                || category.compareTo("BR") == 0 || category.compareTo("FM") == 0
                || category.compareTo("PR") == 0 || category.compareTo("KR") == 0
                || category.compareTo("AZ") == 0))
            return false;

        ConnectionRequest request = data.getRequest();
        for (int i = 0; i < request.getLocationCount(); i++) {
            Location2 loc = request.getLocation(i);
            // Any non-null request location whose type is not 1 turns the hint on; null entries
            // are skipped.
            if (loc != null && loc.getType() != 1)
                return true;
        }

        return false;
    }

    public final void setLoading(boolean loading) {
        // The flag is stored before the update is posted, so the runnable sees the new value.
        this.loading = loading;

        updateEmptyView();
    }

    @Override
    public void setTitle(CharSequence text) {
        if (emptyView != null) {
            TextView emptyTextView = (TextView) emptyView.findViewById(R.id.list_empty);
            // A null title falls back to the default no-connection text.
            CharSequence textToSet = text == null ? context.getText(R.string.haf_no_connection) : text;

            EmptyTextUpdater update = new EmptyTextUpdater(ConnectionOverviewAdapter.this, emptyTextView, textToSet);
            AndroidUtils.runOnMainThread(update);
        }
    }

}
