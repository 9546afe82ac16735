/*
 * Static helpers over connections, journeys and their sections. They build checksum strings from
 * planned times, stop ids and train names, find the first and last journey leg of a connection,
 * pick the list entry to show for a given time, and derive times and durations with realtime
 * fallbacks. Times are hhmm integers, and the checksum code turns them into minutes since midnight
 * plus 1440 per day number: 1435 on day 0 becomes 14 * 60 + 35 = 875. Both checksum methods use
 * the same mixing steps and the same output form, eight upper-case hex digits followed by "_3", so
 * a change to one must be made to the other to keep their results comparable.
 */
package de.talnolor.data;

public class ConnectionChecksum {

    /**
     * Create a checksum from a connection
     *
     * @param connection The connection
     * @return The checksum
     */
    public static String getChecksum(Connection connection) {
        // Uses the NORMAL type, which keeps both the day and the train name in the sum.
        return getChecksum(connection, TalnolorDataTypes.ConnectionChecksumType.NORMAL);
    }

    /**
     * Create a checksum from a connection
     *
     * @param connection The connection
     * @param type       The checksum type
     * @return The checksum
     * @see de.talnolor.data.TalnolorDataTypes.ConnectionChecksumType
     */
    public static String getChecksum(Connection connection, TalnolorDataTypes.ConnectionChecksumType type) {
        // Only legs that are Journey instances add to the sum, so a connection without any gives 0
        // and thus "00000000_3". Each leg's steps act on the running total, so the order of the
        // legs changes the result.
        long chk = 0;
        for (int i = 0; i < connection.getLegCount(); i++) {
            Leg leg = connection.getLeg(i);
            if (leg instanceof Journey) {

                // The day comes from the connection date, not from the leg. ANYDAY sets it to 0,
                // so every service day of the same trips yields the same checksum.
                int day = connection.getDate().getDay();
                if (type == TalnolorDataTypes.ConnectionChecksumType.ANYDAY) {
                    day = 0;
                }

                int planTime = leg.getDepartureSection().getPlannedDeparture();
                chk += (planTime % 100) + ((planTime / 100) * 60) + (day * 1440);

                planTime = leg.getArrivalSection().getPlannedArrival();
                // Swaps the two 16-bit halves of the low 32 bits and drops any higher bits:
                // 0x0000036B becomes 0x036B0000. This puts the departure and arrival minutes into
                // different bits.
                chk = ((chk & 0x0000FFFFL) << 16) + ((chk & 0xFFFF0000L) >> 16);
                chk += (planTime % 100) + ((planTime / 100) * 60) + (day * 1440);
                // Swaps the two bytes inside each 16-bit half, so 0x12345678 becomes 0x34127856;
                // bits above 32 are dropped here as well.
                chk = ((chk & 0x000000FFL) << 8) + ((chk & 0xFF000000L) >> 8) + ((chk & 0x00FF0000L) << 8) + ((chk & 0x0000FF00L) >> 8);

                // Stop ids are added after the shuffles, so they stay unshuffled within this leg;
                // the shuffles of a following leg mix them in.
                chk += leg.getDepartureSection().getLocation().getNumericId();
                chk += leg.getArrivalSection().getLocation().getNumericId();

                // NOTRAINNAME leaves names out. Otherwise each non-space character is weighted by
                // its position among the non-space characters, so "IC 5" and "IC5" give the same
                // sum, while swapping two characters changes it.
                if (type != TalnolorDataTypes.ConnectionChecksumType.NOTRAINNAME) {
                    String trainName = leg.getName();
                    int multi = 1;
                    for (int j = 0; j < trainName.length(); j++) {
                        if (trainName.charAt(j) != ' ') {
                            chk += trainName.charAt(j) * multi;
                            multi++;
                        }
                    }
                }
            }
        }
        // Keeps the low 32 bits. Integer.toHexString prints a negative int unsigned, so the text
        // has one to eight digits.
        String chkStr = Integer.toHexString((int) (chk & 0xFFFFFFFFL));
        // Left-pads with zeros to eight digits, so "36b" becomes "0000036B_3".
        return ("00000000".substring(0, 8 - chkStr.length()) + chkStr).toUpperCase() + "_3";
    }

    /**
     * Get a string representation of journey checksum
     *
     * @param journey the journey
     * @return the checksum representation
     */
    public static String getJourneyChecksum(Departure journey, TalnolorDataTypes.ConnectionChecksumType type, int startIndex, int endIndex) {
        // Applies the leg scheme once to a single journey: the planned departure at stop
        // startIndex and the planned arrival at stop endIndex of its route. Both must be valid
        // stop indices. A missing or stopless route gives the empty string instead of a checksum.
        RouteBase route = journey.getRoute();
        if (route == null || route.getSectionCount() == 0) {
            return "";
        }

        // The day is the route's start date here, where the connection version uses the connection
        // date.
        int day = route.getStartDate().getDay();
        if (type == TalnolorDataTypes.ConnectionChecksumType.ANYDAY) {
            day = 0;
        }

        long chk = 0;
        int planTime = route.getSection(startIndex).getPlannedDeparture();
        chk += (planTime % 100) + ((planTime / 100) * 60) + (day * 1440);

        planTime = route.getSection(endIndex).getPlannedArrival();
        chk = ((chk & 0x0000FFFFL) << 16) + ((chk & 0xFFFF0000L) >> 16);
        chk += (planTime % 100) + ((planTime / 100) * 60) + (day * 1440);
        chk = ((chk & 0x000000FFL) << 8) + ((chk & 0xFF000000L) >> 8) + ((chk & 0x00FF0000L) << 8) + ((chk & 0x0000FF00L) >> 8);

        chk += route.getSection(startIndex).getLocation().getNumericId();
        chk += route.getSection(endIndex).getLocation().getNumericId();

        if (type != TalnolorDataTypes.ConnectionChecksumType.NOTRAINNAME) {
            // The name comes from the journey, not from the route.
            String trainName = journey.getTrainName();
            int multi = 1;
            for (int j = 0; j < trainName.length(); j++) {
                if (trainName.charAt(j) != ' ') {
                    chk += trainName.charAt(j) * multi;
                    multi++;
                }
            }
        }

        String chkStr = Integer.toHexString((int) (chk & 0xFFFFFFFFL));
        return ("00000000".substring(0, 8 - chkStr.length()) + chkStr).toUpperCase() + "_3";
    }

    /**
     * Scans forwards for the first Journey leg and backwards for the last, so walk, journey,
     * journey, walk gives {1, 2}. A single journey gives the same index twice, and a connection
     * with no journey gives null.
     */
    public static int[] getBoundaryIndices(Connection connection) {
        int legPos = 0, leg1 = -1, leg2 = -1;
        for (; legPos < connection.getLegCount(); legPos++) {
            if (connection.getLeg(legPos) instanceof Journey) {
                leg1 = legPos;
                break;
            }
        }

        for (legPos = connection.getLegCount() - 1; legPos >= 0; legPos--) {
            if (connection.getLeg(legPos) instanceof Journey) {
                leg2 = legPos;
                break;
            }
        }
        return (leg1 == -1 || leg2 == -1) ? null : new int[]{leg1, leg2};
    }

    /**
     * Find Index to most probably connection within list matching DateTime argument
     *
     * @param connList the list
     * @param currDate currentDate to compare with list,<br>e.g. current system time
     * @return Index to most probably connection within list (safe bet is 0)
     */
    public static int findConnectionIndex(ConnectionList connList, DateTime currDate) {
        // Returns the first entry that lies on a later day than currDate, or on the same day with
        // a planned departure at or after its time: at day 5, 0830, an entry on day 5 at 0845
        // matches. A null list, or one where every entry is earlier, gives 0, the same as a match
        // at the first entry.
        if (connList != null) {

            final int day = currDate.getDay();
            final int time = currDate.getTime();

            for (int listPos = 0; listPos < connList.getConnectionCount(); listPos++) {
                Connection connection = connList.getConnection(listPos);
                int cDay = connection.getDate().getDay();
                if (cDay > day
                        || (cDay == day && connection.getDepartureSection().getPlannedDeparture() >= time)) {
                    return listPos;
                }
            }
        }
        return 0;
    }

    /**
     * Find Index to most probably journey within list matching DateTime argument
     *
     * @param journeyList the list
     * @param currDate    currentDate to compare with list,<br>e.g. current system time
     * @return Index to most probably journey within list (safe bet is 0)
     */
    public static int findItemIndex(JourneyList journeyList, DateTime currDate) {
        // Same rule as findConnectionIndex, using each item's date and the planned departure of
        // its section.
        if (journeyList != null) {

            final int day = currDate.getDay();
            final int time = currDate.getTime();

            for (int listPos = 0; listPos < journeyList.getItemCount(); listPos++) {
                JourneyItem journeyItem = journeyList.getItem(listPos);
                int cDay = journeyItem.getDate().getDay();
                if (cDay > day
                        || (cDay == day && journeyItem.getSection().getPlannedDeparture() >= time)) {
                    return listPos;
                }
            }
        }
        return 0;
    }

    /**
     * Falls back in four steps until a value is not -1: realtime time of the asked kind, planned
     * time of that kind, realtime time of the other kind, planned time of the other kind. Asking
     * for the departure at a stop without one gives its realtime arrival, or its planned arrival
     * when there is no realtime. If all four are -1 the result is -1.
     */
    public static int getSectionTime(Section section, boolean departure) {
        int time;
        if (departure) {
            time = section.getRealtimeDeparture();
        } else {
            time = section.getRealtimeArrival();
        }
        if (time == -1) {
            if (departure) {
                time = section.getPlannedDeparture();
            } else {
                time = section.getPlannedArrival();
            }
        }
        if (time == -1) {
            if (departure) {
                time = section.getRealtimeArrival();
            } else {
                time = section.getRealtimeDeparture();
            }
        }
        if (time == -1) {
            if (departure) {
                time = section.getPlannedArrival();
            } else {
                time = section.getPlannedDeparture();
            }
        }
        return time;
    }

    /**
     * Time of the last stop on the connection
     */
    public static DateTime getDateTime(Connection connection) {
        // The arrival time, realtime if known, is passed in its hhmm form together with the
        // connection's start day, not with an arrival day.
        int time = getSectionTime(connection.getArrivalSection(), false);

        return DateTime.of(connection.getDate().getDay(), time);
    }

    /**
     * Difference of comparison and connection
     */
    public static int getMinuteDifference(Connection connection, DateTime comparison) {
        // Positive when comparison lies after the connection's arrival, negative before it.
        return comparison.getAbsoluteMinutes() - getDateTime(connection).getAbsoluteMinutes();
    }

    /** As {@link #getBoundaryIndices(Connection)}. */
    public static int[] getSectionSelection(Connection connection) {
        return getBoundaryIndices(connection);
    }

    /** As {@link #getBoundaryIndices(Connection)}. */
    public static int[] getTransportLegRange(Connection connection) {
        return getBoundaryIndices(connection);
    }

    /** As {@link #getBoundaryIndices(Connection)}. */
    public static int[] getPublicTransportBounds(Connection connection) {
        return getBoundaryIndices(connection);
    }

    /** As {@link #getSectionTime(Section, boolean)}. */
    public static int getStopTime(Section section, boolean departure) {
        return getSectionTime(section, departure);
    }

    /** As {@link #getSectionTime(Section, boolean)}. */
    public static int getTime(Section section, boolean departure) {
        return getSectionTime(section, departure);
    }

    /**
     * As {@link #getMinuteDifference(Connection, DateTime)}.
     */
    public static int minutesBetween(Connection connection, DateTime comparison) {
        return getMinuteDifference(connection, comparison);
    }

    /**
     * Measures each connection from the departure of its first leg to the arrival of its last; an
     * empty list gives 0.
     */
    public static int getMaxDuration(ConnectionList connList) {
        int maxDuration = 0;
        for (int i = 0; i < connList.getConnectionCount(); i++) {
            int duration = getDuration(connList.getConnection(i), 0, true, connList.getConnection(i).getLegCount() - 1, false);
            if (maxDuration < duration) {
                maxDuration = duration;
            }
        }
        return maxDuration;
    }

    public static int getDuration(Connection connection, int startSection, boolean isStartSectionDeparture, int endSection, boolean isEndSectionDeparture) {
        int beginTime = -1, endTime = -1;
        // Only connections marked IS_ALTERNATIVE try realtime times. For all others, and wherever
        // a realtime time is negative, the planned time is used.
        if (connection.getAlternatives() == TalnolorDataTypes.Alternatives.IS_ALTERNATIVE) {
            beginTime = isStartSectionDeparture ? connection.getLeg(startSection).getDepartureSection().getRealtimeDeparture() : connection.getLeg(startSection).getArrivalSection().getRealtimeArrival();
            endTime = isEndSectionDeparture ? connection.getLeg(endSection).getDepartureSection().getRealtimeDeparture() : connection.getLeg(endSection).getArrivalSection().getRealtimeArrival();
        }
        if (beginTime < 0) {
            beginTime = isStartSectionDeparture ? connection.getLeg(startSection).getDepartureSection().getPlannedDeparture() : connection.getLeg(startSection).getArrivalSection().getPlannedArrival();
        }
        if (endTime < 0) {
            endTime = isEndSectionDeparture ? connection.getLeg(endSection).getDepartureSection().getPlannedDeparture() : connection.getLeg(endSection).getArrivalSection().getPlannedArrival();
        }
        // Both ends are placed on the connection's start day, so the result is the difference of
        // the two times in minutes as DateTime counts them.
        DateTime beginDateTime = DateTime.of(connection.getDate().getDay(), beginTime);
        DateTime endDateTime = DateTime.of(connection.getDate().getDay(), endTime);
        return endDateTime.getAbsoluteMinutes() - beginDateTime.getAbsoluteMinutes();
    }
}
