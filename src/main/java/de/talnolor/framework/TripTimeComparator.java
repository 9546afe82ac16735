package de.talnolor.framework;

import de.talnolor.data.DateTime;

import java.util.Comparator;

/**
 * Orders trips by departure date and time, earliest first.
 */
class TripTimeComparator implements Comparator {
    final TripFolderAdapter adapter;

    TripTimeComparator(TripFolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareTrips((HciJsonResponse) o, (HciJsonResponse) o1);
    }

    public int compareTrips(HciJsonResponse lhs, HciJsonResponse rhs) {
        // The date comes from getOutDate and the time of day from getOutTime, combined into one
        // instant per trip. Trips without a date sort first.
        DateTime lTime = lhs.getOutDateTime();
        DateTime rTime = rhs.getOutDateTime();
        long l = lTime != null ? lTime.getMillis() : Long.MIN_VALUE;
        long r = rTime != null ? rTime.getMillis() : Long.MIN_VALUE;
        return l < r ? -1 : (l == r ? 0 : 1);
    }
}
