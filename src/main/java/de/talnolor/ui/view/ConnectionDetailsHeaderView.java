/*
 * Supplies the texts that ConnectionHeaderView shows. setData stores the request and the
 * connection, then calls updateViews, which reads the getters below. Station names come from the
 * connection's sections when these exist, else from the request's origin and destination. Times,
 * date and summary come only from the connection and are null without one.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.util.TextFormatter;

/**
 * Header of the connection details: departure and arrival station with their times, the date and
 * the connection summary (duration, changes or distance).
 */
public class ConnectionDetailsHeaderView extends ConnectionHeaderView {
    private Connection connection;
    private ConnectionRequest request;

    public ConnectionDetailsHeaderView(Context context) {
        super(context);
    }

    public ConnectionDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectionDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(AppEnvironment environment, ConnectionRequest request, Connection connection) {
        this.request = request;
        // Both fields must be set before updateViews, because the getters read them.
        this.connection = connection;
        updateViews();
    }

    @Override
    protected String getDepartureName() {
        // Before a connection is set, for example, the header shows the request's origin name
        // instead.
        if (connection != null && connection.getDepartureSection() != null) {
            return connection.getDepartureSection().getLocation().getName();
        }
        // This is null when neither the connection nor the request gives a name.
        return request != null && request.getOrigin() != null ? request.getOrigin().getName() : null;
    }

    @Override
    protected String getArrivalName() {
        if (connection != null && connection.getArrivalSection() != null) {
            return connection.getArrivalSection().getLocation().getName();
        }
        return request != null && request.getDestination() != null ? request.getDestination().getName() : null;
    }

    @Override
    protected String getDirectionText() {
        // The direction slot holds the connection's formatted date, or null when there is no date.
        return connection == null || connection.getDate() == null ? null : TextFormatter.formatDate(getContext(), connection.getDate());
    }

    @Override
    CharSequence getDepartureTime() {
        return connection == null ? null : TextFormatter.formatHhmm(getContext(), connection.getDepartureTime(), false);
    }

    @Override
    CharSequence getArrivalTime() {
        return connection == null ? null : TextFormatter.formatHhmm(getContext(), connection.getArrivalTime(), false);
    }

    @Override
    CharSequence getSummaryText() {
        return connection == null ? null : TextFormatter.buildConnectionSummary(getContext(), connection, false, false);
    }
}
