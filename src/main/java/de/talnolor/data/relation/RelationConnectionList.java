/*
 * Turns pages of binary relation data into the connections of a single day. rebuild expands each
 * page's trains that run on that day into RelationConnection objects, sorts them by first
 * departure, then sets the visible window given by first and count. append and setDate change the
 * inputs and call rebuild, while scroll moves only the window, and the ConnectionList getters read
 * through that window. Each connection holds one RelationLeg per stop entry, whose two
 * OfflineLocation ends come from the location table. The mutating and window-reading methods
 * synchronize on the list.
 */
package de.talnolor.data.relation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import de.talnolor.data.Attribute;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Group;
import de.talnolor.data.Leg;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.ReferenceTable;
import de.talnolor.data.Section;
import de.talnolor.data.SotInfo;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.data.offline.OfflineLocation;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.fetch.TaskFactory;

/**
 * Connections from {@link RelationData}: every train of the relation that runs on the list's day
 * is one connection, its stop entries are the legs. A list from the server (not local) shows all
 * trains it got and is extended by {@link #append(RelationData, boolean)} with the server's next
 * page (session, see {@link #getSessionName()}); a local list (relation history) shows a window of
 * {@value #PAGE} connections from the requested time, moved by {@link #scroll(boolean, int)}.
 */
public class RelationConnectionList implements ConnectionList {

    /**
     * Window size of a local list: rebuild shows at most this many connections, and falls back to
     * the last PAGE when none departs at or after the requested time.
     */
    static final int PAGE = 6;

    private final ConnectionRequest request;
    private final boolean local;
    /**
     * Forward appends go to the end and backward ones to the front, and rebuild walks the pages in
     * this order before sorting.
     */
    private final List<RelationData> pages = new ArrayList<RelationData>();
    /**
     * Holds the connections of all pages that run on date's day, sorted by first departure; first
     * and count select the visible slice.
     */
    private final List<RelationConnection> all = new ArrayList<RelationConnection>();
    private DateTime date;
    private int first;
    private int count;
    private String sessionName;
    private int sessionSequence;
    private String loadParam;
    /**
     * Starts as no error and is reset by every append.
     */
    private ErrorInfo error = new ErrorInfo(ErrorCode.NONE, null);

    public RelationConnectionList(ConnectionRequest request, RelationData data, boolean local) {
        this.request = request;
        this.local = local;
        // Without a request or a request time, the list starts from a new DateTime.
        this.date = request != null && request.getDateTime() != null ? request.getDateTime() : new DateTime();
        // The first page goes through append so that the session info, load parameter, error and
        // window are set as for later pages.
        append(data, true);
    }

    /**
     * The day (and, for local lists, the time) the connections are shown for.
     */
    public synchronized void setDate(DateTime date) {
        this.date = date != null ? date : new DateTime();
        // A new day can change which trains run, so all connections and the window are rebuilt.
        rebuild();
    }

    /**
     * Add the trains of another page from the server (later ones with {@code forward}).
     */
    public synchronized void append(RelationData data, boolean forward) {
        if (forward) {
            pages.add(data);
        } else {
            pages.add(0, data);
        }
        // A page without session.name keeps the previous name, so the list stays pageable once any
        // page has named a session.
        String name = data.getInfo("session.name");
        if (name != null) {
            sessionName = name;
        }
        try {
            // A missing or non-numeric session.seq leaves the last parsed sequence in place.
            String seq = data.getInfo("session.seq");
            if (seq != null) {
                sessionSequence = Integer.parseInt(seq);
            }
        } catch (NumberFormatException e) {
            // keep the old sequence
        }
        // Unlike the session values, load is taken from the newest page even when it is absent,
        // which sets it to null.
        loadParam = data.getInfo("load");
        // all still holds the connections from before this page. So the empty-response error
        // appears only when the new page has no trains and earlier pages gave no connection on the
        // current day.
        if (data.getTrainCount() == 0 && all.isEmpty()) {
            error = new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null);
        } else {
            error = new ErrorInfo(ErrorCode.NONE, null);
        }
        rebuild();
    }

    /**
     * Move the window of a local list by {@code n} connections.
     */
    public synchronized void scroll(boolean forward, int n) {
        // Forward only grows count, capped at the connections left after first: 10 connections,
        // first 2, count 6 and n 3 give min(8, 9) = 8. Backward lowers first, not below 0, and
        // adds the same amount to count so the window's end stays put: first 4, count 6 and n 6
        // give first 0 and count 10.
        if (forward) {
            count = Math.min(all.size() - first, count + n);
        } else {
            int newFirst = Math.max(0, first - n);
            count += first - newFirst;
            first = newFirst;
        }
    }

    private void rebuild() {
        all.clear();
        // Only the day part of date selects trains; the time is used below for local lists.
        int day = date.getDay();
        for (RelationData data : pages) {
            for (int t = 0; t < data.getTrainCount(); t++) {
                // The train at the extra-train index never becomes a connection; -1 matches no
                // index.
                if (t == data.getExtraTrainIndex()) {
                    continue;
                }
                if (runsOn(data, t, day)) {
                    all.add(new RelationConnection(data, t, day));
                }
            }
        }
        // Sorting the hhmm-plus-days values puts next-day departures such as 2410 after 2350.
        Collections.sort(all, new Comparator<RelationConnection>() {
            @Override
            public int compare(RelationConnection a, RelationConnection b) {
                return a.departure() - b.departure();
            }
        });
        // A local list opens at the first connection whose departure value is not below date's
        // time.
        if (local) {
            int time = date.getTime();
            first = 0;
            while (first < all.size() && all.get(first).departure() < time) {
                first++;
            }
            // If every connection departs earlier, the window shows the last PAGE instead of
            // nothing: 10 connections give first 4 and count 6. An empty list keeps first 0 and
            // count 0.
            if (first == all.size() && first > 0) {
                first = Math.max(0, all.size() - PAGE);
            }
            count = Math.min(PAGE, all.size() - first);
        } else {
            first = 0;
            count = all.size();
        }
    }

    private static boolean runsOn(RelationData data, int train, int day) {
        // A last day of 0 or less means no upper bound, and days before the first day never run.
        if (day < data.getFirstDay() || (data.getLastDay() > 0 && day > data.getLastDay())) {
            return false;
        }
        // Without validity bit fields, every train in the day range runs.
        int bits = data.getInt(32);
        if (bits <= 0) {
            return true;
        }
        // The train record's first short is the train's offset into the bit fields. Its header
        // holds the first covered byte at +2, the byte count at +4, and the bits from +6.
        int header = data.getShort(train * 12 + 74) + bits;
        int position = day - data.getFirstDay();
        int firstByte = data.getShort(header + 2);
        int length = data.getShort(header + 4);
        // Example: first day plus 13 gives position 13. With first byte 1 and length 2, positions
        // 8 to 23 are covered. The offset is then 5, so the code reads byte header + 6 + 0 with
        // mask 1 << 2, counting bits from the high end.
        if (position < firstByte * 8 || position >= (firstByte + length) * 8) {
            return false;
        }
        int offset = position - firstByte * 8;
        return (data.getByte(header + 6 + (offset >> 3)) & (1 << (7 - (offset & 7)))) != 0;
    }

    // ------------------------------------------------------------------ ConnectionList

    @Override
    public synchronized int getConnectionCount() {
        // Returns the size of the visible window, not of all connections.
        return count;
    }

    @Override
    public synchronized Connection getConnection(int idx) {
        // idx counts from the window start, and an index past the held connections throws
        // IndexOutOfBoundsException.
        return all.get(first + idx);
    }

    @Override
    public ConnectionRequest getProfile() {
        return request;
    }

    @Override
    public synchronized boolean hasBackContext() {
        // A local list can go back while its window starts after 0. A server list offers both
        // directions whenever it has a session name.
        return local ? first > 0 : sessionName != null;
    }

    @Override
    public synchronized boolean hasForwardContext() {
        return local ? first + count < all.size() : sessionName != null;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public Connection getEarlierConnection() {
        return null;
    }

    @Override
    public Connection getLaterConnection() {
        return null;
    }

    @Override
    public synchronized ErrorInfo getError() {
        return error;
    }

    @Override
    public String getInfoText() {
        // Text and summary come from the earliest page only.
        return pages.isEmpty() ? null : pages.get(0).getText();
    }

    /**
     * A local list is the relation stored for offline use.
     */
    @Override
    public boolean isOffline() {
        return local;
    }

    @Override
    public String getDetailText() {
        return pages.isEmpty() ? null : pages.get(0).getSummary();
    }

    @Override
    public synchronized int getRemainingCount() {
        // Counts the connections after the end of the window.
        return all.size() - first - count;
    }

    @Override
    public DateTime getSotTime() {
        return null;
    }

    @Override
    public SotInfo getSotContext() {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Message2 getMessage(int aIndex) {
        // getCount is 0, so every index is out of range.
        throw new IndexOutOfBoundsException("no messages");
    }

    @Override
    public String getSessionName() {
        return sessionName;
    }

    @Override
    public int getSessionSequence() {
        return sessionSequence;
    }

    @Override
    public String getLoadParam() {
        return loadParam;
    }

    // ------------------------------------------------------------------ connection of one train

    private static Location2 location(RelationData data, int index) {
        // Locations are 14-byte entries of the table at header offset 54: name reference, id at
        // +2, x at +6, y at +10. With no table or a negative index, a location named "---" is
        // returned.
        int table = data.getInt(54);
        if (table <= 0 || index < 0) {
            return new Location2("---");
        }
        int pos = table + index * 14;
        Location2 loc = new Location2(data.getString(data.getShort(pos)), data.getInt(pos + 6), data.getInt(pos + 10));
        // The stored numeric id becomes the raw id as decimal text.
        loc.setRawId(String.valueOf(data.getInt(pos + 2)));
        return loc;
    }

    /**
     * Converts hhmm-plus-days to minutes: 2410 gives 24 * 60 + 10 = 1450.
     */
    private static int minutes(int hhmm) {
        return hhmm / 100 * 60 + hhmm % 100;
    }

    /**
     * Inverse of minutes: 20 minutes give 20, and 95 give 135, meaning 1 hour 35.
     */
    private static int hhmm(int minutes) {
        return minutes / 60 * 100 + minutes % 60;
    }

    private static final class RelationConnection implements Connection {
        private final RelationData data;
        private final int day;
        private final List<RelationLeg> legs = new ArrayList<RelationLeg>();

        /**
         * The train record at 74 + train * 12 holds the int stop offset, relative to 74, at +2 and
         * the short stop count at +6. Each 20-byte stop entry becomes one leg.
         */
        RelationConnection(RelationData data, int train, int day) {
            this.data = data;
            this.day = day;
            int stops = data.getInt(train * 12 + 74 + 2);
            int n = data.getShort(train * 12 + 74 + 6);
            for (int i = 0; i < n; i++) {
                legs.add(new RelationLeg(data, stops + 74 + i * 20));
            }
        }

        /**
         * Returns 0 for a train without stops, so such a connection sorts first. The place and
         * section getters expect at least one leg and throw IndexOutOfBoundsException on none.
         */
        int departure() {
            return legs.isEmpty() ? 0 : legs.get(0).dep.getDepartureTime();
        }

        @Override
        public Section getDeparturePlace() {
            return legs.get(0).dep;
        }

        @Override
        public Leg getSection(int index) {
            return legs.get(index);
        }

        @Override
        public Section getArrivalPlace() {
            return legs.get(legs.size() - 1).arr;
        }

        @Override
        public DateTime getDate() {
            // The date is the list's day at time 0, while leg times stay in hhmm-plus-days form.
            return DateTime.of(day, 0);
        }

        @Override
        public int getDuration() {
            if (legs.isEmpty()) {
                return 0;
            }
            // Measures from the first departure to the last arrival: 2350 and 2410 give 1450 -
            // 1430 = 20, which is 0020 in hhmm.
            return hhmm(minutes(getArrivalPlace().getArrivalTime()) - minutes(getDeparturePlace().getDepartureTime()));
        }

        @Override
        public int getDistance() {
            return 0;
        }

        @Override
        public int getWalkDistance() {
            return 0;
        }

        @Override
        public int getChangeCount() {
            // Each leg after the first counts as one change.
            return Math.max(0, legs.size() - 1);
        }

        @Override
        public int getSectionCount() {
            return legs.size();
        }

        @Override
        public ConnectionKey getValidity() {
            return null;
        }

        @Override
        public double getCo2() {
            return 0;
        }

        @Override
        public String getCid() {
            return null;
        }

        @Override
        public TalnolorDataTypes.ConnectionGisType getGisType() {
            return TalnolorDataTypes.ConnectionGisType.UNKNOWN;
        }

        @Override
        public boolean hasOverviewMessages() {
            return false;
        }

        @Override
        public String getReconContext() {
            return null;
        }

        @Override
        public int getBadSectionIndex() {
            return -1;
        }

        @Override
        public TalnolorDataTypes.ProblemState getProblemState() {
            return TalnolorDataTypes.ProblemState.NOINFO;
        }

        @Override
        public TalnolorDataTypes.Alternatives getAlternatives() {
            return TalnolorDataTypes.Alternatives.NO_ALTERNATIVE;
        }

        @Override
        public TalnolorDataTypes.ChangeRating getChangeRating() {
            return TalnolorDataTypes.ChangeRating.NO_INFO;
        }

        @Override
        public ReferenceTable getTariffReference() {
            return null;
        }

        @Override
        public int getTransferCount() {
            return getChangeCount();
        }

        @Override
        public boolean isShowArsLink() {
            return false;
        }

        @Override
        public boolean isPreferred() {
            return false;
        }

        @Override
        public SotInfo getSotInfo() {
            return null;
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Message2 getMessage(int aIndex) {
            throw new IndexOutOfBoundsException("no messages");
        }
    }

    private static final class RelationLeg implements Leg {
        final String name;
        final OfflineLocation dep;
        final OfflineLocation arr;
        final Group<Attribute> attributes = new ObservableList<Attribute>();

        RelationLeg(RelationData data, int pos) {
            // Stop entry offsets: departure time +0, departure location +2, arrival time +4,
            // arrival location +6, line name +10, platform +12.
            name = data.getString(data.getShort(pos + 10));
            String platform = data.getString(data.getShort(pos + 12));
            // Each end carries only its own time, with the other time set to -1.
            dep = new OfflineLocation(location(data, data.getShort(pos + 2)), -1, data.getShort(pos), platform);
            arr = new OfflineLocation(location(data, data.getShort(pos + 6)), data.getShort(pos + 4), -1, null);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Section getDepartureSection() {
            return dep;
        }

        @Override
        public Section getArrivalSection() {
            return arr;
        }

        @Override
        public int getDuration() {
            // Uses the same minute arithmetic as the connection duration, for this leg alone.
            return hhmm(minutes(arr.getArrivalTime()) - minutes(dep.getDepartureTime()));
        }

        @Override
        public int getDistance() {
            return 0;
        }

        @Override
        public String getIconRes() {
            return null;
        }

        @Override
        public TalnolorDataTypes.ChangeRating getChangeRating() {
            return TalnolorDataTypes.ChangeRating.NO_INFO;
        }

        @Override
        public boolean isRealtime() {
            return false;
        }

        @Override
        public Group<Attribute> getAttributes() {
            return attributes;
        }

        @Override
        public boolean isPreferred() {
            return false;
        }

        @Override
        public int getChangeDuration() {
            return 0;
        }

        @Override
        public int getForegroundColor() {
            return 0;
        }

        @Override
        public int getBackgroundColor() {
            return 0;
        }

        @Override
        public int getDepartureDelay() {
            return 0;
        }

        @Override
        public int getArrivalDelay() {
            return 0;
        }

        @Override
        public int getDepartureTrack() {
            return 0;
        }

        @Override
        public int getArrivalTrack() {
            return 0;
        }

        /**
         * Stays null until requestGeometry or a caller sets the points, which hasPoints reports.
         */
        private Vector<GeoPoint> points;

        @Override
        public synchronized void setPoints(Vector<GeoPoint> points) {
            this.points = points;
        }

        @Override
        public synchronized boolean hasPoints() {
            return points != null;
        }

        @Override
        public synchronized Vector<GeoPoint> getPoints() {
            return points;
        }

        /**
         * The relation data carries no geometry; the leg is drawn as the straight line between
         * its two stops.
         */
        @Override
        public void requestGeometry(TaskFactory tf, LoadCallback cb) {
            // GeoPoint takes y before x here, both from the location table's micro-degree
            // coordinates.
            Vector<GeoPoint> line = new Vector<GeoPoint>();
            line.add(new GeoPoint(dep.getLocation().getY(), dep.getLocation().getX()));
            line.add(new GeoPoint(arr.getLocation().getY(), arr.getLocation().getX()));
            setPoints(line);
            // The callback runs at once on the caller's thread, since nothing is loaded.
            if (cb != null) {
                cb.onLoaded();
            }
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Message2 getMessage(int aIndex) {
            throw new IndexOutOfBoundsException("no messages");
        }
    }
}
