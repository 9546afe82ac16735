/*
 * Static conversions between native kernel values and app types: dates, packed clock times,
 * strings and locations. Any method that receives a native string releases it, so callers must not
 * use that handle afterwards.
 */
package de.talnolor.data.offline;

import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibString;
import de.talnolor.jni.HLibTime;

import java.util.Calendar;
import java.util.Vector;

public class OfflineConverters {
    public static DateTime toDate(HLibDate serverDate) {
        DateTime date = new DateTime();
        date.set(Calendar.DAY_OF_MONTH, serverDate.getDay()); // tag
        // Calendar months are zero-based, hence the -1 here and the +1 in dateToTalnolorDate.
        date.set(Calendar.MONTH, serverDate.getMonth() - 1); // monat
        date.set(Calendar.YEAR, serverDate.getYear()); // jahr
        return date;
    }

    public static int timeToInt(HLibTime time) {
        int intTime = -1;
        if (time != null) {
            // Days, hours and minutes are packed into one int: 2 days and 07:30 gives 2*2400 + 700
            // + 30 = 5530. A null time gives -1.
            intTime = time.getHours() * 100 + time.getMinutes() + time.getDays() * 24 * 100;
        }
        return intTime;
    }

    public static String toJavaString(HLibString hstr) {
        String result = null;
        if (hstr != null) {
            if (hstr.isValid()) {
                result = hstr.getValue(-2);
            }
            // The handle is released even when it is invalid; a null or invalid handle yields
            // null.
            hstr.release();
        }
        return result;
    }

    public static HLibString toTalnolorString(String str) {
        return new HLibString(str, -2);
    }

    public static HLibDate dateToTalnolorDate(DateTime date) {
        // The digits run day, two-digit month, then year: day 7 with month index 0 gives 7,000,000
        // + 10,000 plus the year.
        long datum = date.get(Calendar.YEAR) + (date.get(Calendar.MONTH) + 1) * 10000 + date.get(Calendar.DAY_OF_MONTH) * 1000000;
        return new HLibDate(datum);
    }

    public static HLibTime dateToTalnolorTime(DateTime date) {
        return new HLibTime(date.getTimeOfDay() * 100);
    }

    public static HLibLocation toTalnolorLocation(Location2 l) {
        HLibLocation loc = null;
        // Only type-1 locations are converted, looked up by their numeric id.
        if (l != null && l.getType() == 1) {
            loc = new HLibLocation(l.getNumericId());
            // The native location is kept when its station name equals the app name or both
            // coordinates match; null is returned only when both differ.
            if (!l.getName().equals(toJavaString(loc.getStationName())) && !(l.getX() == loc.getX() && l.getY() == loc.getY())) {
                loc = null;
            }
        }
        return loc;
    }

    public static Location2 fromTalnolorLocation(HLibLocation loc) {
        HLibString name = loc.getName();
        int rank = loc.getRank();
        Location2 l = new Location2(toJavaString(name), (int) loc.getExtId(), (int) loc.getX(), (int) loc.getY());
        l.setType(1);
        // A negative rank is not copied, so the location keeps its default rank.
        if(rank >= 0) {
            l.setRank(rank);
        }
        return l;
    }

    public static boolean isLocationMatch(HLibLocation loc) {

        int id = (int) loc.getExtId();
        Location2 locationQuery = new Location2(Integer.toString(id));
        locationQuery.setType(1);
        Vector<Location2> locations = OfflinePlanManager.searchByName(locationQuery, 1);

        // A match requires the id search to return exactly one location, and that location must
        // carry the same numeric id.
        return locations.size() == 1 && locations.firstElement().getNumericId() == id;
    }
}
