package de.talnolor.datetime.search;

import de.talnolor.data.DateTime;

/**
 * Holds the date and time of a request (see RequestBase).
 */
public interface DateTimeProxy {

    DateTime getDateTime();

    void setDateTime(DateTime dateTime);
}
