package de.talnolor.datetime.filter;

import de.talnolor.data.DateTime;

/**
 * Holds the time that connections are filtered by.
 */
public interface ConnectionFilterSource {

    void setConnectionFilter(DateTime connectionFilter);

    DateTime getConnectionFilter();
}
