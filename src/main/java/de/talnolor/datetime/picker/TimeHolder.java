package de.talnolor.datetime.picker;

import de.talnolor.data.DateTime;

/**
 * Holds a chosen point in time.
 */
public interface TimeHolder {

    void setTime(DateTime time);

    DateTime getTime();
}
