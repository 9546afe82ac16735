/*
 * Orders StationAlert objects by when each alert fires: its stop time moved earlier by its offset
 * in minutes. The raw compare casts both arguments, so any other element type throws
 * ClassCastException.
 */
package de.talnolor.framework;

import java.util.Comparator;

import de.talnolor.data.DateTime;

final class AlertComparator implements Comparator
{
    @Override
    public int compare(Object o1, Object o2)
    {
        return compareDepartures((StationAlert) o1, (StationAlert) o2);
    }

    public int compareDepartures(final StationAlert alert1, final StationAlert alert2)
    {
        final DateTime alert1Time = new DateTime();
        // For example, offset 5 moves the time back by 300000 ms.
        alert1Time.setTime(alert1.stopTime.getMillis() - (alert1.offset * 60 * 1000));
        final DateTime alert2Time = new DateTime();
        alert2Time.setTime(alert2.stopTime.getMillis() - (alert2.offset * 60 * 1000));
        // Only the sign of the millisecond difference counts (an int cast of it could overflow).
        return (Long.signum(alert1Time.getMillis() - alert2Time.getMillis()));
    }
}
