package de.talnolor.main;

/**
 * Converts opening hours between two text forms, both at whole-hour resolution over a 168-hour
 * week. One form is "1;<7 day flags>;open;close;open;close" with HH:MM times. The other is "60;"
 * plus seven comma-separated hexadecimal hour masks, one per day.
 */
public class OpeningHoursCodec {
    /**
     * Reads the "60;" form and rebuilds the "1;" form. The second field must hold seven day
     * patterns, and an empty pattern means open all day. Example:
     * "60;0,3cf00,3cf00,3cf00,3cf00,3cf00,3cf00" gives "1;0111111;08:00;12:00;14:00;18:00".
     */
    public static String normalizeHours(String normalized) {

        // split the per-day hour patterns out of the second field
        String[] rawOpenings = TalnolorUtil.splitOnAny(
                                   TalnolorUtil.splitOnAny(normalized, ";")[1], ",");

        // one flag for each of the 168 hours of the week
        boolean[] output = new boolean[7 * 24];

        // parse through the string and convert the values into an
        // easily-evaluated array of boolean values
        for (int i = 0; i < 7; i++) {
            parseDayPattern(i, rawOpenings[i], output);
        }

        String dayPattern;

        // no day is open for all 24 hours
        if (!hasFullDay(output)) {

            // every day is closed for all 24 hours
            if (!hasMixedDays(output)) return "1;0000000";

            // 7-character string marking the open days
            dayPattern = encodeDays(output);

            normalized = "1;" + dayPattern;

            // search for a day marked open that is followed by a day marked
            // closed
            int openDay = 0;
            for (int j = 0; j < dayPattern.length(); j++) {
                if (dayPattern.charAt(j) == '1'
                        && dayPattern.charAt((j + 1) % 7) == '0') {
                    // openDay holds the last open day before a closed day; the second range is
                    // looked for on this day.
                    openDay = j;
                    break;
                }
            }

            // search for a day marked open that follows a day marked closed
            int closeDay = 0;
            for (int j = 0; j < dayPattern.length(); j++) {
                if (dayPattern.charAt(j) == '0'
                        && dayPattern.charAt((j + 1) % 7) == '1') {
                    // closeDay holds the first open day after a closed day; the first range is
                    // taken from it.
                    closeDay = (j + 1) % 7;
                    break;
                }
            }

            // first opening from the start of that day
            int openTime = findTransition(true, output, closeDay * 24);

            // the closing that follows it
            int closeTime = findTransition(false, output, openTime);

            normalized += ";" + formatTime(openTime);
            normalized += ";" + formatTime(closeTime);

            // the closing falls on another day: repeat the first range
            if (closeTime / 24 != closeDay) {
                // For example, 22:00 until 02:00 the next day gives "22:00;02:00;22:00;02:00".
                normalized += ";" + formatTime(openTime);
                normalized += ";" + formatTime(closeTime);
                return normalized;
            }

            // next opening on the day that is followed by a closed day
            int nextOpenTime = findTransition(true, output, (closeTime % 24) + openDay
                                      * 24);

            // The search starts at the first range's closing hour on openDay. If the next opening
            // lies on a later day, that day has no second range and the first range is repeated.
            if (nextOpenTime / 24 != openDay) {
                normalized += ";" + formatTime(openTime);
                normalized += ";" + formatTime(closeTime);
                return normalized;
            }

            // the closing that follows the second opening
            int nextCloseTime = findTransition(false, output, nextOpenTime);

            normalized += ";" + formatTime(nextOpenTime);
            normalized += ";" + formatTime(nextCloseTime);
        } else { // at least one day is open for all 24 hours
            // 7-character string marking the open days
            dayPattern = encodeDays(output);

            normalized = "1;" + dayPattern;

            // some day changes between open and closed within the day
            if (hasMixedDays(output)) {

                // Both values stay 0 when no open day follows a closed day.
                int openDay = 0, openTime = 0;

                // first opening on a day marked open that follows a closed day
                for (int j = 0; j < dayPattern.length(); j++) {
                    if (dayPattern.charAt(j % 7) == '0'
                            && dayPattern.charAt((j + 1) % 7) == '1') {
                        openDay = j + 1;

                        openTime = findTransition(true, output, (openDay % 7)
                                                  * 24);

                        break;
                    }
                }

                // first closing on the day after an open day that is followed
                // by a closed day
                int closeDay = 0, closeTime = 0;

                for (int j = 0; j < dayPattern.length(); j++) {
                    if (dayPattern.charAt(j % 7) == '1'
                            && dayPattern.charAt((j + 1) % 7) == '0') {
                        closeDay = j + 1;

                        closeTime = findTransition(false, output, (closeDay % 7)
                                                  * 24);

                        break;
                    }
                }

                // For example, a first opening at hour 6 and a first closing at hour 2 give
                // "06:00;03:00;03:00;02:00".
                normalized += ";" + formatTime(openTime);
                normalized += ";" + formatTime(closeTime + 1);
                normalized += ";" + formatTime(closeTime + 1);
                normalized += ";" + formatTime(closeTime);
            }
        }

        // With a full day but no mixed day, only the day flags are returned. For example,
        // "60;ffffff,ffffff,ffffff,ffffff,ffffff,0,0" gives "1;1111100".
        return normalized;
    }

    private static String formatTime(int time) {

        // Only the hour of the day survives and minutes are always "00". For example, hour 33
        // gives "09:00".
        int rawMinutes = (time % 24) * 60;
        int hours = (rawMinutes / 60);
        int minutes = rawMinutes % 60;

        String leadOne = "";
        String leadTwo = "";

        if (hours < 10) leadOne = "0";
        if (minutes < 10) leadTwo = "0";

        return leadOne + hours + ":" + leadTwo + minutes;
    }

    /**
     * Searches an array of hourly opening times from a given point for an
     * opening or closing transition and returns the hour number for the hour
     * where the transition occurs.
     *
     * @param openTransition true if the transition function should search for
     *            an opening time, false if it should search for a closing time
     * @param output array of hourly opening flags for the week
     * @param start the hour number to use as the starting point for the search
     *            in the array
     * @return the hour that contains the transition.
     */
    private static int findTransition(boolean openTransition, boolean[] output,
                                      int start) {

        // offset by one week so that start - 1 never becomes negative
        start += 168;

        // advance until the hour has the wanted state and the hour before
        // does not
        while (output[start % 168] != openTransition
                || output[(start - 1) % 168] == openTransition) {
            // The flags must contain both an open and a closed hour, otherwise this loop never
            // ends. With hours 8 to 15 open every day, searching for an opening from hour 10
            // returns 32.
            start++;
        }

        // The result is always 0 to 167, so a search past the week's end continues at its start.
        return start % 168;
    }

    /**
     * Returns which days are open all day or contain an opening transition.
     *
     * @param output array of boolean values where each index 0-167 represents
     *            one of the 168 hours and the value indicates whether the
     *            business is open at the given time.
     * @return a seven-character string with '1' for each day that is open for
     *         all 24 hours or whose next opening lies within that day, '0'
     *         otherwise.
     */
    private static String encodeDays(boolean[] output) {

        StringBuffer outString = new StringBuffer();

        // output string has seven characters, one for each day that we must
        // visit in the output array
        for (int i = 0; i < 7; i++) {

            boolean oppOpen = true;

            // check if station is open for those 24 hours
            for (int j = 0; j < 24; j++) {
                oppOpen &= output[i * 24 + j];
            }

            // a day open for all 24 hours is marked open
            if (oppOpen) outString.append('1');
            else {
                // A day that is not fully open is marked '1' only if its own first opening falls
                // on it. A day open just from 00:00 to 02:00, continuing the previous night, gets
                // '0'.
                if (findTransition(true, output, i * 24) / 24 == i) {
                    outString.append('1');
                } else {
                    outString.append('0');
                }
            }
        }
        return outString.toString();
    }

    /**
     * Checks whether any day changes between open and closed within the day.
     *
     * @param input hourly opening flags for the week
     * @return true if at least one day has hours with different states; false
     *         if every day is either open or closed for all its hours.
     */
    private static boolean hasMixedDays(boolean[] input) {
        // parses through boolean array 24 hours at a time
        for (int day = 0; day < 7; day++) {

            boolean value = input[day * 24];

            for (int hour = 1; hour < 24; hour++) {
                // an hour that differs from the first hour of the day
                if (input[day * 24 + hour] != value) return true;
            }
        }

        return false;
    }

    /**
     * Determines whether at least one day of the week is open for all 24 hours.
     *
     * @param input the parsed opening times for the week
     * @return true if a day is found that is open for all 24 hours.
     */
    private static boolean hasFullDay(boolean[] input) {

        // parses through boolean array 24 hours at a time
        for (int day = 0; day < 7; day++) {

            // check if station is open for those 24 hours
            boolean open = true;
            for (int hour = 0; hour < 24; hour++) {
                open &= input[day * 24 + hour];
            }

            // if so, break out
            if (open) return true;
        }

        return false;
    }

    private static void parseDayPattern(int dayOfWeek, String dayPattern,
                                        boolean[] output) {

        dayPattern = dayPattern.trim();

        int buffer;

        // Day d occupies hours d*24 to d*24+23 of the array.
        dayOfWeek *= 24;

        // an empty pattern means open all day
        if (dayPattern.length() == 0) {
            for (int i = 0; i < 24; i++) {
                output[dayOfWeek + i] = true;
            }
        } else { // otherwise the pattern is a hexadecimal bit mask of hours
            // For example, "ff00" opens hours 8 to 15. Characters left of the sixth from the right
            // set no hours, but a non-hexadecimal character anywhere makes Integer.parseInt throw
            // NumberFormatException.
            for (int i = 0; i < dayPattern.length(); i++) {

                // each hexadecimal character holds four hours; the pattern
                // is read right-to-left
                buffer = Integer.parseInt(
                             String.valueOf(dayPattern.charAt(dayPattern.length() - 1 - i)),
                             16);

                // record in the output array what hours of the day the bits
                // indicate are open.
                for (int j = 0; j < 4; j++) {

                    // ignore bits beyond the 24 hours of the day
                    if (i * 4 + j >= 24) break;

                    output[i * 4 + dayOfWeek + j] = ((buffer & (1 << j)) == (1 << j));
                }
            }
        }
    }

    public static String encodeHours(String rawBookTimes) {
        String codedHours;

        String[] rawHours = TalnolorUtil.splitOnAny(rawBookTimes, ";");

        // verify that the input was properly formatted.
        if (!rawHours[0].equals("1")
                || (rawHours.length != 2 && rawHours.length != 6
                && rawHours.length != 7 && rawHours.length != 3)
                || (rawHours.length == 3 && rawHours[2].length() > 0)
                || (rawHours.length == 7 && rawHours[6].length() > 0)
                || rawHours[1].length() != 7) {

            return null;
        }

        int morningOpening, morningClosing;
        int afternoonOpening, afternoonClosing;

        // no time ranges given: only the closed days are marked
        if (rawHours.length == 2 || rawHours.length == 3) {
            // Closed days ('0') get "0" and every other day gets an empty pattern, which
            // normalizeHours reads as open all day. For example, "1;1111100" gives "60;,,,,,0,0".
            codedHours = "60;";

            for (int i = 0; i < 7; i++) {
                if (rawHours[1].charAt(i) == '0') codedHours += "0";
                if (i < 6) codedHours += ",";
            }
        } else {

            // parse the times into hour numbers
            morningOpening = parseTime(rawHours[2]);
            morningClosing = parseTime(rawHours[3]);
            afternoonOpening = parseTime(rawHours[4]);
            afternoonClosing = parseTime(rawHours[5]);

            // a range that ends before it starts, or 00:00 to 00:00, runs
            // into the next day
            if (morningClosing < morningOpening
                    || (morningOpening == 0 && morningClosing == 0)) {
                // For example, 22:00 to 02:00 becomes hours 22 to 26, running two hours into the
                // next day, and 00:00 to 00:00 becomes a full day.
                morningClosing += 24;
            }

            if (afternoonClosing < afternoonOpening
                    || (afternoonOpening == 0 && afternoonClosing == 0)) {
                afternoonClosing += 24;
            }

            // fill the boolean matrix with the configuration for each of the
            // boolean values.
            boolean raw[] = new boolean[24 * 7];

            for (int i = 0; i < 7; i++) {

                // skip the days when the station is not open
                if (rawHours[1].charAt(i) != '1') continue;

                // Both ranges go onto the same day and may overlap. Equal nonzero times such as
                // 12:00 to 12:00 mark no hours.
                fillRange(i, raw, morningOpening, morningClosing);
                fillRange(i, raw, afternoonOpening, afternoonClosing);
            }

            codedHours = "60;";

            for (int i = 0; i < 7; i++) {
                // For example, 08:00-12:00 and 14:00-18:00 with "1;1111100" give
                // "60;3cf00,3cf00,3cf00,3cf00,3cf00,0,0".
                codedHours += encodeDayHours(i, raw);

                // separate the days
                if (i < 6) codedHours += ",";
            }

        }
        return codedHours;
    }

    private static String encodeDayHours(int dayOfWeek, boolean[] input) {

        StringBuffer encodedDay = new StringBuffer();

        // check each hour of the day
        int nibble = 0;
        int offset = 24 * dayOfWeek;

        for (int hour = 0; hour < 24; hour++) {

            // if the hour is open, set its bit in the current nibble
            if (input[offset + hour]) nibble |= (1 << (hour % 4));

            // after four hours, prepend the nibble as a hexadecimal character
            if (hour % 4 == 3) {
                // Later nibbles go in front, so the string reads from high hours to low, as
                // parseDayPattern expects.
                encodedDay.insert(0, Integer.toHexString(nibble));
                nibble = 0;
            }
        }

        // write the last nibble
        encodedDay.insert(0, Integer.toHexString(nibble));

        // remove the leading zeroes (but avoid removing the last zero in the
        // case of all zeroes)
        while (encodedDay.charAt(0) == '0' && encodedDay.length() > 1) {
            // One "0" is kept for a closed day, because an empty pattern would read back as open
            // all day. A fully open day gives "ffffff".
            encodedDay.deleteCharAt(0);
        }

        return encodedDay.toString();
    }

    /**
     * Utility method for setting a range of hours to be flagged as open.
     *
     * @param dayOfWeek the day of the week, 0 to 6
     * @param array boolean array of length 168 to be filled with opening hour
     *            availability data.
     * @param openAt the hour at which the business opens on the given day
     * @param closedAt the hour at which the business closes on the given day
     */
    private static void fillRange(int dayOfWeek, boolean[] array, int openAt,
                                  int closedAt) {
        dayOfWeek *= 24;

        openAt += dayOfWeek;
        // closedAt is exclusive. Ranges past hour 167 wrap, so day 6 from 22 to 26 sets hours 166,
        // 167, 0 and 1.
        closedAt += dayOfWeek;

        // loop through the hours from opening to closing
        for (int i = openAt; i < closedAt; i++) {
            // (the modulus wraps ranges past the end of the week)
            array[i % (7 * 24)] = true;
        }
    }

    /**
     * @param rawTime the time in HH:MM format
     * @return how many full hours have elapsed since midnight.
     */
    private static int parseTime(String rawTime) {

        String[] splitTime = TalnolorUtil.splitOnAny(rawTime, ":");

        // Non-numeric parts make Integer.parseInt throw NumberFormatException. Minutes below 60
        // are dropped, so "08:45" gives 8.
        int h = Integer.parseInt(splitTime[0]);
        int m = Integer.parseInt(splitTime[1]);

        // return the ordinal hour number based on the distance in
        // minutes from midnight
        return (m + h * 60) / 60;
    }

}
