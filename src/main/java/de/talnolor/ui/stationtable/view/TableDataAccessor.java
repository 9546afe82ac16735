/*
 * Lets other code set a StationTableFragment's day and duration note flags, redrawing its note at
 * once, and read its request time.
 */
package de.talnolor.ui.stationtable.view;

import de.talnolor.data.DateTime;

public class TableDataAccessor {
    final StationTableFragment table;

    public TableDataAccessor(StationTableFragment table) {
        this.table = table;
    }

    public void setDisplayFlags(boolean withDay, boolean withDuration) {
        this.table.showDayNote = withDay;
        this.table.showSpannedNote = withDuration;
        this.table.updateNoteText();
    }

    /**
     * Throws NullPointerException while the table has no requestParams yet.
     */
    public DateTime getStationData() {
        return this.table.requestParams.getRequestTime();
    }
}
