/*
 * Collects the enumerations shared across the data layer as nested types, so callers name them as
 * TalnolorDataTypes.X, for example CalendarExportCallback receives a CalendarExportResultCode.
 * Only NetworkStatuscodes carries data, a fixed int per constant.
 */
package de.talnolor.data;

public class TalnolorDataTypes {
    public enum Alternatives { HAS_ALTERNATIVE, IS_ALTERNATIVE, NO_ALTERNATIVE }
    /**
     * Reported through CalendarExportCallback.onResult to say how exporting a connection to the
     * calendar ended.
     */
    public enum CalendarExportResultCode { OK, ERROR, DIFFERENT_TIME_ZONES }
    public enum ChangeRating { NO_INFO, GUARANTEED, REACHABLE, UNLIKELY, IMPOSSIBLE }
    public enum ConnectionChecksumType { NORMAL, ANYDAY, NOTRAINNAME }
    public enum ConnectionGisType { UNKNOWN, WALKONLY, BIKEONLY, CARONLY, WITHWALK, WITHBIKE, WITHCAR }
    public enum GisOrientation { U, N, NE, E, SE, S, SW, W, NW }
    public enum HttpMethod { GET, POST }
    public enum IVGisType { UNKNOWN, WALK, TRANSFER, BIKE, CAR, TAXI, PARKRIDE, KISSRIDE, CHECKIN, CHECKOUT, DEVIATION, TETA }
    public enum LocationViewMode { NI, LO, PO, SB }
    public enum MapHintType { LIVEMAP, NOTIFICATION, BACKGROUND_TASK }
    public enum MessageGroup { DEFAULT, MAIN, LOWER, OVERVIEW }
    /**
     * Fehler des Netzes, die keinen HTTP-Status haben (der steht sonst als Code in der
     * TalnolorNetworkException).
     */
    public enum NetworkStatuscodes {
        /**
         * The codes 1 to 3 are given explicitly, so value() stays the same if constants are
         * reordered, unlike ordinal(); NO_CONNECTION has ordinal 0 but value 1, and CANCELLED has
         * ordinal 2 but value 3.
         */
        NO_CONNECTION(1), TIMEOUT(2), CANCELLED(3);

        private final int value;

        NetworkStatuscodes(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
    public enum ProblemState { NOINFO, INTIME, TOOEARLY, TOOLATE, CANCEL }
    public enum RealtimeMode { SERVER_DEFAULT, NO_REALTIME }
    public enum SearchMode { ONLINE_ONLY, ONLINE_PREFERRED, OFFLINE_PREFERRED, OFFLINE_ONLY }
    public enum SotMode { UNKNOWN, IN_TRAIN, AT_PASSED_STOP, AT_CHANGE_STOP, AT_DESTINATION }
    public enum ZugPosMode { CALC, CALC_FOR_REPORT_START, CALC_ONLY, REPORT_ONLY }
}
