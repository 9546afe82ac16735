/*
 * Orders connections by arrival date and time, always placing the one with id MASTERCON-0 before
 * all others. ConnectionList uses this order for searches that are not departure searches.
 */
package de.talnolor.data.journey;

import de.talnolor.data.DateTime;

import java.util.Comparator;

class EndTimeComparator implements Comparator {
 final ConnectionList service;
 EndTimeComparator(ConnectionList cl) { this.service = cl; }
 @Override
 public int compare(Object src, Object dst) {
   return (compareEndTimes((Connection) src, (Connection) dst));
 }

    public int compareEndTimes(Connection first, Connection second) {
        int retVal = 0;
        // the master connection always sorts first
        if ("MASTERCON-0".equals(first.getId())) {
            retVal = (("MASTERCON-0".equals(second.getId())) ? 0 : -1);
        } else if ("MASTERCON-0".equals(second.getId())) {
            retVal = 1;
        } else {
            // Pairs the connection's date with its arrival time so that arrivals on different days
            // compare correctly.
            DateTime t1 = new DateTime(first.getDate().getDate(), first.getArrival().getArrivalTime());
            DateTime t2 = new DateTime(second.getDate().getDate(), second.getArrival().getArrivalTime());
            // A negative result means the first connection arrives earlier.
            retVal = t1.getTimeValue() - t2.getTimeValue();
        }
        return retVal;
    }

}
