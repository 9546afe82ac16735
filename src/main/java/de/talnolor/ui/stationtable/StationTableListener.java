/*
 * Callback that StationTableModel invokes with the filtered departure list after each filtering
 * pass.
 */
package de.talnolor.ui.stationtable;

import de.talnolor.data.JourneyItem;

import java.util.List;

public interface StationTableListener {
    void onDeparturesChanged(List<JourneyItem> departures);
}
