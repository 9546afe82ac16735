/*
 * Holds stateless static helpers for time values. parseDuration shifts the current time by a short
 * duration text, and parseDateText reads a date text field by field into a DateTime. buildTime
 * combines a leg's departure or arrival time with the connection's day, and minutesDifference
 * subtracts two times given as hhmm. Parse failures surface as an exception in parseDuration but
 * as null in parseDateText.
 */
package de.talnolor.util;

import java.util.Calendar;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.DateTime;
import de.talnolor.data.Leg;
import de.talnolor.data.Section;

public class TimeParser {

    /**
     * Returns a new DateTime shifted by the duration in the given text, a
     * number followed by "m" (minutes), "h" (hours) or "d" (days), e.g.
     * &quot;15m&quot;. Without any of these units five minutes are added.
     * 
     * @param time
     *            the duration text
     */
    public static DateTime parseDuration(String time) {
        DateTime cal = new DateTime();
        // Holds minutes despite its name; it is converted to milliseconds only when the time is
        // shifted.
        int msOffset;
        // The units are checked in the order m, h, d, and each match overwrites the earlier
        // result. For example, "2h" has no "m", so the index of "h" is 1, giving 2 * 60 = 120
        // minutes, and "3d" gives 3 * 60 * 24 = 4320. A unit at position 0 is ignored, and a
        // non-numeric prefix throws NumberFormatException.
        int index = time.indexOf("m");
        msOffset = 5;
        if (index > 0) {
            msOffset = Integer.parseInt(time.substring(0, index));
        }
        index = time.indexOf("h");
        if (index > 0) {
            msOffset = Integer.parseInt(time.substring(0, index)) * 60;
        }
        index = time.indexOf("d");
        if (index > 0) {
            msOffset = Integer.parseInt(time.substring(0, index)) * 60 * 24;
        }
        // The 60L makes the multiplication long, so large offsets are not cut to int before being
        // added.
        cal.setTimeInMillis(cal.getTimeInMillis() + msOffset * 60L * 1000);
        return cal;
    }

    /**
     * Parses a date text like &quot;Thu, 26 Dec 1999 18:54:27 GMT&quot;.
     * 
     * @param date
     *            a string containing the date
     * @return the date object representing the specified date, or
     *         <code>null</code> if the date cannot be parsed
     */
    public static DateTime parseDateText(String date) {
        DateTime result = null;
        if ((date == null) || (date.length() == 0)) {
            return null;
        }
        try {
            DateTime cal = new DateTime();
            // The weekday and comma are optional; without a comma, parsing starts at the first
            // character.
            int index = date.indexOf(',');
            int beginIndex = index == -1 ? 0 : index + 1;
            // Skips spaces after the comma but stops before the last character, so an all-space
            // tail cannot run past the end.
            while (beginIndex + 1 < date.length()
                    && date.charAt(beginIndex) == ' ') {
                beginIndex++;
            }
            index = date.indexOf(' ', beginIndex);
            if (index == -1) {
                return null;
            }
            // Trace for "Thu, 26 Dec 1999 18:54:27 GMT": the comma is at 3, so parsing begins at 4
            // and moves to 5 past the space. The fields read are then day 26, month Dec (11), year
            // 1999, hour 18, minute 54 and second 27.
            cal.set(Calendar.DAY_OF_MONTH,
                    Integer.parseInt(date.substring(beginIndex, index)));
            beginIndex = index + 1;
            index = date.indexOf(' ', beginIndex);
            if (index == -1) {
                return null;
            }
            String month = date.substring(beginIndex, index);
            // Month names must be exact English three-letter, case-sensitive abbreviations;
            // anything else returns null.
            if (month.equals("Jan")) {
                cal.set(Calendar.MONTH, 0);
            } else if (month.equals("Feb")) {
                cal.set(Calendar.MONTH, 1);
            } else if (month.equals("Mar")) {
                cal.set(Calendar.MONTH, 2);
            } else if (month.equals("Apr")) {
                cal.set(Calendar.MONTH, 3);
            } else if (month.equals("May")) {
                cal.set(Calendar.MONTH, 4);
            } else if (month.equals("Jun")) {
                cal.set(Calendar.MONTH, 5);
            } else if (month.equals("Jul")) {
                cal.set(Calendar.MONTH, 6);
            } else if (month.equals("Aug")) {
                cal.set(Calendar.MONTH, 7);
            } else if (month.equals("Sep")) {
                cal.set(Calendar.MONTH, 8);
            } else if (month.equals("Oct")) {
                cal.set(Calendar.MONTH, 9);
            } else if (month.equals("Nov")) {
                cal.set(Calendar.MONTH, 10);
            } else if (month.equals("Dec")) {
                cal.set(Calendar.MONTH, 11);
            } else {
                return null;
            }
            beginIndex = index + 1;
            index = date.indexOf(' ', beginIndex);
            if (index == -1) {
                return null;
            }
            cal.set(Calendar.YEAR,
                    Integer.parseInt(date.substring(beginIndex, index)));
            beginIndex = index + 1;
            index = date.indexOf(':', beginIndex);
            if (index == -1) {
                return null;
            }
            cal.set(Calendar.HOUR_OF_DAY,
                    Integer.parseInt(date.substring(beginIndex, index)));
            beginIndex = index + 1;
            index = date.indexOf(':', beginIndex);
            if (index == -1) {
                return null;
            }
            cal.set(Calendar.MINUTE,
                    Integer.parseInt(date.substring(beginIndex, index)));
            beginIndex = index + 1;
            index = date.indexOf(' ', beginIndex);
            // Seconds run to the next space or to the end, so a text without a zone name still
            // parses; any trailing zone name is never read.
            int endIndex = index == -1 ? date.length() : index;
            cal.set(Calendar.SECOND,
                    Integer.parseInt(date.substring(beginIndex, endIndex)));
            // Clears milliseconds so the result keeps no sub-second value from the DateTime it
            // started as.
            cal.set(Calendar.MILLISECOND, 0);
            result = cal;
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * The dep flag chooses both the section and the getTime variant, and the day always comes from
     * the connection's date, not from the section.
     */
    public static DateTime buildTime(Connection connection, Leg leg, boolean dep) {
        Section section = dep ? leg.getDeparture() : leg.getArrival();
        return new DateTime(connection.getDate().getDay(), ConnectionChecksum.getTime(section, dep));
    }

    /**
     * Returns the difference in minutes between two times given as hhmm.
     */
    public static int minutesDifference(int min1, int min2) {
        // For example, 1015 and 945 give 615 - 585 = 30. There is no wrap at midnight: 10 minus
        // 2350 gives 10 - 1430 = -1420.
        int hh1 = min1 / 100;
        int mm1 = min1 % 100;
        int hh2 = min2 / 100;
        int mm2 = min2 % 100;
        return hh1 * 60 + mm1 - (hh2 * 60 + mm2);
    }
}
