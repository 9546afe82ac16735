/*
 * Click handler that hands the screen's current connection to ShareUtils.exportToCalendar, with a
 * CalendarExportListener that reports only a failed export.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.util.ShareUtils;

/**
 * Exports the connection to the calendar
 */
class ShareClickListener implements View.OnClickListener {
    final ConnectionDetailsScreen planner;

    ShareClickListener(ConnectionDetailsScreen c) {
        planner = c;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.exportToCalendar(planner.talnolorContext.getContext(), planner.connection, new CalendarExportListener(planner));
    }
}
