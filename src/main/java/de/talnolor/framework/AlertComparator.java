package de.talnolor.framework;

import java.util.Comparator;

import de.talnolor.data.DateTime;

/**
 * Orders alerts by alert time, the stop time minus the offset in minutes, earliest first.
 */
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
        alert1Time.setTime(alert1.stopTime.getTime() - (alert1.offset * 60 * 1000));
        final DateTime alert2Time = new DateTime();
        alert2Time.setTime(alert2.stopTime.getTime() - (alert2.offset * 60 * 1000));
        // The difference is in milliseconds, e.g. offsets of 15 and 10 minutes at the same stop
        // time give -300000.
        return (int) (alert1Time.getTime() - alert2Time.getTime());
    }
}
