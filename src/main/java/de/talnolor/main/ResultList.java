/*
 * Indexed result list with a time membership test, its filter and the selected time.
 */
package de.talnolor.main;

import de.talnolor.data.DateTime;

public interface ResultList {
    int getCount();
    ListDataSource getItem(int index);
    boolean contains(DateTime time);
    JourneyRequest getFilter();
    DateTime getSelected();
}
