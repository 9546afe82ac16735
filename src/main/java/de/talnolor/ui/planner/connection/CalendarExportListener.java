/*
 * Callback for a calendar export that reacts only to the ERROR result code, showing the failure
 * string through the app's message display; every other result code passes without feedback.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.android.vvw.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.calendar.CalendarExportCallback;

/**
 * Displays the result of a calendar export
 */
class CalendarExportListener implements CalendarExportCallback {

    /**
     * Screen used for the string lookup and for reaching the app's message display.
     */
    final ConnectionDetailsScreen planner;

    CalendarExportListener(ConnectionDetailsScreen client) {
        planner = client;
    }

    @Override
    public void onResult(TalnolorDataTypes.CalendarExportResultCode resultCode) {
        if (resultCode == TalnolorDataTypes.CalendarExportResultCode.ERROR) {
            planner.talnolorContext.getTalnolorApp().showMessage(planner.getString(R.string.haf_export_failed), false);
        }
    }
}
