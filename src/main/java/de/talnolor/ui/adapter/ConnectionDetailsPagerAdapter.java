/*
 * Supplies ViewPager pages holding one connection header each. When the list can load more and the
 * config enables swipe header scroll, it adds a scroll-up page in front and a scroll-down page at
 * the end. setConnections must run before pages are instantiated, since instantiateItem reads the
 * list and count stays 0 until then. getItemPosition returns POSITION_NONE, so each
 * notifyDataSetChanged recreates every page.
 */
package de.talnolor.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.ui.view.ConnectionView;

public class ConnectionDetailsPagerAdapter extends PagerAdapter {

    private ConnectionList connections;

    private ConnectionRequest request;

    /**
     * Number of connections, plus one for each scroll direction that is possible and enabled.
     */
    private int count = 0;

    private AppEnvironment environment;

    public ConnectionDetailsPagerAdapter(AppEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * On notifydatasetchanged we destroy the whole view
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Determines whether a page View is associated with a specific key object
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Instantiate the view specified by position and connection
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A leading scroll-up page shifts every position down by one, so that page becomes -1.
        // With 3 connections and both directions enabled, count is 5: pager positions 0 to 4
        // become -1 to 3, with -1 for scroll-up, 0 to 2 for connections, and 3 for scroll-down.
        if (connections.canScrollBackward() && environment.getConfig().isDetailsSwipeHeaderScroll()) {
            position--;
        }
        View view;
        if (position == -1) {
            view = LayoutInflater.from(environment.getContext()).inflate(R.layout.haf_view_connection_details_header_scrollup, null);
            // The pager matches pages to views by identity, so the inflated view itself is the key
            // object returned.
            container.addView(view, 0);
        } else if (position == connections.getConnectionCount()) {
            view = LayoutInflater.from(environment.getContext()).inflate(R.layout.haf_view_connection_details_header_scrolldown, null);
            container.addView(view, 0);
        } else {
            ConnectionView connectionView = (ConnectionView) LayoutInflater.from(environment.getContext()).inflate(R.layout.haf_view_connection_detail_head, null);
            view = connectionView;
            connectionView.setFeedbackEnabled(false);
            Connection connection = connections.getConnection(position);
            connectionView.setConnection(request, connection, -1, false, true, false);
            container.addView(view, 0);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem.
        container.removeView((View) object);
    }

    public void setConnections(ConnectionList connections) {
        this.connections = connections;
        // The request shown in each header comes from the list itself.
        this.request = connections.getRequest();
        count = connections.getConnectionCount();
        if (connections.canScrollBackward() && environment.getConfig().isDetailsSwipeHeaderScroll()) {
            count++;
        }
        if (connections.canScrollForward() && environment.getConfig().isDetailsSwipeHeaderScroll()) {
            count++;
        }
    }

}
