/*
 * Orders JourneyItems by departure time, or by arrival time in arrival mode, as milliseconds from
 * the journey date plus the section time. In realtime mode the realtime time is used unless it is
 * -1. Both modes must be set before sorting.
 */
package de.talnolor.ui.stationtable.filter;

import de.talnolor.data.DateTime;
import de.talnolor.data.JourneyItem;

import java.util.Comparator;

public class TimeComparator implements Comparator {

    private boolean arrival;
    private boolean realtime;

    @Override
    public int compare(Object first, Object second) {
        return compareDepartures((JourneyItem) first, (JourneyItem) second);
    }

    private long timeOf(JourneyItem item) {
        long time;
        if (arrival) {
            int timeArr = item.getSection().getArrivalTime();
            if (realtime) {
                timeArr = item.getSection().getRealtimeArrivalTime();
                timeArr = timeArr == -1 ? item.getSection().getArrivalTime() : timeArr;
            }
            time = DateTime.create(item.getJourney().getDate(), timeArr).getTimeInMillis();
        }
        else {
            int timeDep = item.getSection().getDepartureTime();
            if (realtime) {
                timeDep = item.getSection().getRealtimeDepartureTime();
                timeDep = timeDep == -1 ? item.getSection().getDepartureTime() : timeDep;
            }
            time = DateTime.create(item.getJourney().getDate(), timeDep).getTimeInMillis();
        }
        return time;
    }

    public int compareDepartures(JourneyItem item1, JourneyItem item2) {
        long time1 = timeOf(item1);
        long time2 = timeOf(item2);
        // An earlier item gives -1; otherwise Long.compareTo gives 0 for equal times and 1 for
        // later ones.
        return (time1 < time2) ? -1 : ((Long)time1).compareTo(time2);
    }

    public void setRealtime(boolean realtimeMode) {
        realtime = realtimeMode;
    }

    public void setArrival(boolean arrivalMode) {
        arrival = arrivalMode;
    }

}
