package de.talnolor.datetime.search;

import de.talnolor.data.DateTime;

/**
 * The date and time part of a request form: its value and its view.
 */
public interface SearchState {

    DateTime getDateTime();

    void setDateTime(DateTime dateTime);

    /**
     * Shows the current value again.
     */
    void refresh();

    void setEnabled(boolean enabled);
}
