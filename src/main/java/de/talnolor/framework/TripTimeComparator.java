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
        // The date comes from getOutDate and the time of day from getOutTime. They are combined
        // into one value per trip.
        DateTime lTime = DateTime.parseDateTime(DateTime.parseDate(lhs.getOutDate()).getDate(), lhs.getOutTime());
        DateTime rTime = DateTime.parseDateTime(DateTime.parseDate(rhs.getOutDate()).getDate(), rhs.getOutTime());
        return lTime.getTimeValue() - rTime.getTimeValue();
    }
}
