package de.talnolor.data.calendar;

import de.talnolor.data.TalnolorDataTypes;

/**
 * Hears how the export of a connection to the calendar ended.
 */
public interface CalendarExportCallback {

    void onResult(TalnolorDataTypes.CalendarExportResultCode resultCode);
}
