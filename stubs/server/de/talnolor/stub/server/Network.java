/*
 * Stand-in for the timetable of the journey-planner backend (used by StubServer): loads the
 * made-up network of network.txt and computes runs, departures, connections and fares from it.
 */
package de.talnolor.stub.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

final class Network {

    static final int INF = Integer.MAX_VALUE / 2;
    /** Stops within this distance (metres) are joined by footpaths; addresses reach stops within ACCESS. */
    static final int NEAR = 400, ACCESS = 2000;

    /** A stop (type 'S'), address ('A') or point of interest ('P'). */
    static final class Place {
        final char type;
        final String id, name;
        final int x, y, zone, index;
        int cls;
        final List<int[]> near = new ArrayList<>();

        Place(char type, String id, String name, int x, int y, int zone, int index) {
            this.type = type;
            this.id = id;
            this.name = name;
            this.x = x;
            this.y = y;
            this.zone = zone;
            this.index = index;
        }

        boolean isStop() {
            return type == 'S';
        }
    }

    static final class Line {
        int index, cls, number, headway, first, last;
        String name, cat, op, color, attrCode, attrText;
        Place[] stops;
        int[] mins;
        final List<String[]> him = new ArrayList<>();

        String shortName() {
            return name.substring(name.lastIndexOf(' ') + 1);
        }
    }

    /** One run of a line: direction 0 along the stop list, 1 backwards; start is its absolute minute at the first stop. */
    static final class Trip {
        final Line line;
        final int dir, start;

        Trip(Line line, int dir, int start) {
            this.line = line;
            this.dir = dir;
            this.start = start;
        }

        int size() {
            return line.stops.length;
        }

        Place stop(int i) {
            return line.stops[dir == 0 ? i : size() - 1 - i];
        }

        int time(int i) {
            int total = line.mins[size() - 1];
            return start + (dir == 0 ? line.mins[i] : total - line.mins[size() - 1 - i]);
        }

        int day() {
            return Math.floorDiv(start, 1440);
        }

        int number() {
            return line.number == 0 ? 0 : line.number + 2 * ((Math.floorMod(start, 1440) - line.first) / line.headway) + dir;
        }

        String name() {
            return line.number > 0 ? line.cat + " " + number() : line.name;
        }

        String jid() {
            return "1|" + line.index + "|" + dir + "|" + Math.floorMod(start, 1440) + "|" + date(day());
        }

        /** Real-time minutes late at stop i: 3 from the end of a stretch that a disruption message (H) of the line slows down. */
        int delay(int i) {
            for (String[] h : line.him) {
                int a = -1, b = -1;
                for (int k = 0; k < size(); k++) {
                    a = stop(k).id.equals(h[0]) ? k : a;
                    b = stop(k).id.equals(h[1]) ? k : b;
                }
                if (a >= 0 && b >= 0 && i >= Math.max(a, b)) {
                    return 3;
                }
            }
            return 0;
        }

        int indexOf(Place p) {
            for (int i = 0; i < size(); i++) {
                if (stop(i) == p) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Trip && ((Trip) o).line == line && ((Trip) o).dir == dir && ((Trip) o).start == start;
        }

        @Override
        public int hashCode() {
            return Objects.hash(line.index, dir, start);
        }
    }

    /** A ride (trip from position from to position to) or a walk (trip null) from a to b. */
    static final class Leg {
        final Trip trip;
        final int from, to, dep, arr;
        final Place a, b;

        Leg(Trip trip, int from, int to, Place a, Place b, int dep, int arr) {
            this.trip = trip;
            this.from = from;
            this.to = to;
            this.a = a;
            this.b = b;
            this.dep = dep;
            this.arr = arr;
        }
    }

    /** What a connection search asks for. */
    static final class Query {
        Place origin, dest;
        List<Place> vias = new ArrayList<>();
        Set<Place> anti = new HashSet<>();
        int prodMask = -1, maxChg = 1000, chg = 2;
        Trip onTrip;
        int onIdx;
    }

    final List<Place> places = new ArrayList<>();
    final List<Line> lines = new ArrayList<>();
    final Map<String, String> properties = new HashMap<>();
    private final Map<Integer, List<Leg>> connCache = new HashMap<>();

    static Network load() throws IOException {
        InputStream in = Network.class.getResourceAsStream("network.txt");
        if (in == null) {
            String file = System.getProperty("stub.server.network", "stubs/server/de/talnolor/stub/server/network.txt");
            in = new FileInputStream(new File(file));
        }
        Network net = new Network();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String s; (s = r.readLine()) != null; ) {
                if (!s.isEmpty() && !s.startsWith("#")) {
                    net.add(s.split(";", -1));
                }
            }
        }
        for (Place p : net.places) {
            for (Place o : net.places) {
                if (p != o && p.isStop() && o.isStop() && distance(p, o) <= NEAR) {
                    p.near.add(new int[]{o.index, walk(distance(p, o))});
                }
            }
        }
        return net;
    }

    private void add(String[] f) {
        switch (f[0]) {
            case "S":
            case "A":
            case "P":
                places.add(new Place(f[0].charAt(0), f[1], f[2], micro(f[3]), micro(f[4]), f.length > 5 ? Integer.parseInt(f[5]) : 0, places.size()));
                break;
            case "L":
                Line l = new Line();
                l.index = lines.size();
                l.name = f[1];
                l.cls = Integer.parseInt(f[2]);
                l.cat = f[3];
                l.op = f[4];
                l.number = Integer.parseInt(f[5]);
                l.headway = Integer.parseInt(f[6]);
                l.first = clock(f[7]);
                l.last = clock(f[8]);
                l.color = f[9];
                l.attrCode = f[10].isEmpty() ? null : f[10].substring(0, f[10].indexOf(' '));
                l.attrText = f[10].isEmpty() ? null : f[10].substring(f[10].indexOf(' ') + 1);
                String[] st = f[11].split(",");
                l.stops = new Place[st.length];
                l.mins = new int[st.length];
                for (int i = 0; i < st.length; i++) {
                    l.stops[i] = byId(st[i].split(":")[0]);
                    l.mins[i] = Integer.parseInt(st[i].split(":")[1]);
                    l.stops[i].cls |= l.cls;
                }
                lines.add(l);
                break;
            case "H":
                line(f[1]).him.add(new String[]{f[2], f[3], f[4], f[5]});
                break;
            case "K":
                properties.put(f[1], f[2]);
                break;
            default:
                throw new IllegalArgumentException("network.txt: " + String.join(";", f));
        }
    }

    Place byId(String id) {
        for (Place p : places) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    Line line(String name) {
        for (Line l : lines) {
            if (l.name.equals(name)) {
                return l;
            }
        }
        return null;
    }

    // ---- times, dates and geometry

    static int micro(String degrees) {
        return (int) Math.round(Double.parseDouble(degrees) * 1e6);
    }

    static int clock(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    static int day(String yyyyMMdd) {
        return (int) LocalDate.parse(yyyyMMdd, DateTimeFormatter.BASIC_ISO_DATE).toEpochDay();
    }

    static String date(int day) {
        return LocalDate.ofEpochDay(day).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** "HHmmss", with a day prefix "ddHHmmss" after midnight, to minutes. */
    static int minutes(String time) {
        int v = Integer.parseInt(time);
        return v / 1000000 * 1440 + v / 10000 % 100 * 60 + v / 100 % 100;
    }

    /** Absolute minute t as HCI time of the day baseDay. */
    static String time(int t, int baseDay) {
        int rel = t - baseDay * 1440;
        int days = Math.floorDiv(rel, 1440);
        rel = Math.floorMod(rel, 1440);
        return (days > 0 ? String.format("%02d", days) : "") + String.format("%02d%02d00", rel / 60, rel % 60);
    }

    static double distance(int x1, int y1, int x2, int y2) {
        double dx = (x2 - x1) / 1e6 * 111320 * Math.cos(Math.toRadians(y1 / 1e6));
        double dy = (y2 - y1) / 1e6 * 110540;
        return Math.sqrt(dx * dx + dy * dy);
    }

    static double distance(Place a, Place b) {
        return distance(a.x, a.y, b.x, b.y);
    }

    /** Walking minutes for a straight distance (detour 1.25, 80 m a minute). */
    static int walk(double metres) {
        return Math.max(1, (int) Math.ceil(metres * 1.25 / 80));
    }

    /** Compass direction from a to b in degrees. */
    static int heading(int x1, int y1, int x2, int y2) {
        double dx = (x2 - x1) * Math.cos(Math.toRadians(y1 / 1e6)), dy = y2 - y1;
        return (int) Math.round((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360);
    }

    // ---- names

    static String normalize(String s) {
        s = s.toLowerCase().replace("ä", "ae").replace("ö", "oe").replace("ü", "ue").replace("ß", "ss");
        s = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[^a-z0-9 ]", " ");
        return s.trim().replaceAll(" +", " ");
    }

    /** Places whose names match the input, best first; types holds the wanted place types. */
    List<Place> match(String input, String types, int max) {
        String in = normalize(input.replace("?", ""));
        List<Place> result = new ArrayList<>();
        Map<Place, Integer> score = new HashMap<>();
        for (Place p : places) {
            String name = normalize(p.name);
            int s = name.equals(in) ? 0 : name.startsWith(in) ? 1 : tokensMatch(in, name) ? 2 : name.contains(in) ? 3 : -1;
            if (s >= 0 && !in.isEmpty() && types.indexOf(p.type) >= 0) {
                score.put(p, s);
                result.add(p);
            }
        }
        result.sort(Comparator.comparing((Place p) -> score.get(p)).thenComparing(p -> p.name));
        return result.subList(0, Math.min(max, result.size()));
    }

    private static boolean tokensMatch(String in, String name) {
        for (String t : in.split(" ")) {
            boolean found = false;
            for (String w : name.split(" ")) {
                found |= w.startsWith(t);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** Places within radius metres of (x, y), nearest first. */
    List<Place> near(int x, int y, int radius, String types) {
        List<Place> result = new ArrayList<>();
        for (Place p : places) {
            if (types.indexOf(p.type) >= 0 && distance(x, y, p.x, p.y) <= radius) {
                result.add(p);
            }
        }
        result.sort(Comparator.comparingDouble(p -> distance(x, y, p.x, p.y)));
        return result;
    }

    // ---- timetable

    List<Trip> trips(int day) {
        List<Trip> result = new ArrayList<>();
        for (Line l : lines) {
            for (int dir = 0; dir < 2; dir++) {
                for (int m = l.first; m <= l.last; m += l.headway) {
                    result.add(new Trip(l, dir, day * 1440 + m));
                }
            }
        }
        return result;
    }

    /** A run given by its line, direction and start, if the timetable has it. */
    Trip trip(int line, int dir, int start) {
        if (line < 0 || line >= lines.size() || dir < 0 || dir > 1) {
            return null;
        }
        Line l = lines.get(line);
        int m = Math.floorMod(start, 1440);
        return m >= l.first && m <= l.last && (m - l.first) % l.headway == 0 ? new Trip(l, dir, start) : null;
    }

    Trip tripByJid(String jid) {
        String[] f = jid.split("\\|");
        return f.length == 5 ? trip(Integer.parseInt(f[1]), Integer.parseInt(f[2]), day(f[4]) * 1440 + Integer.parseInt(f[3])) : null;
    }

    /** Rides between neighbouring stops of the days around day, by departure. */
    synchronized List<Leg> conns(int day) {
        return connCache.computeIfAbsent(day, d -> {
            List<Leg> result = new ArrayList<>();
            for (int k = d - 1; k <= d + 1; k++) {
                for (Trip t : trips(k)) {
                    for (int i = 0; i + 1 < t.size(); i++) {
                        result.add(new Leg(t, i, i + 1, t.stop(i), t.stop(i + 1), t.time(i), t.time(i + 1)));
                    }
                }
            }
            result.sort(Comparator.comparingInt(c -> c.dep));
            return result;
        });
    }

    /** Runs stopping at p (departing, or arriving if arrival) in [from, until), by time. */
    List<Object[]> board(Place p, boolean arrival, int from, int until, int prodMask, Place dir) {
        List<Object[]> result = new ArrayList<>();
        int d = Math.floorDiv(from, 1440);
        for (int k = d - 1; k <= Math.floorDiv(until, 1440); k++) {
            for (Trip t : trips(k)) {
                int i = t.indexOf(p);
                int j = dir == null ? -1 : t.indexOf(dir);
                if (i >= 0 && (arrival ? i > 0 : i < t.size() - 1) && (t.line.cls & prodMask) != 0
                        && t.time(i) >= from && t.time(i) < until && (dir == null || (arrival ? j >= 0 && j < i : j > i))) {
                    result.add(new Object[]{t, i});
                }
            }
        }
        result.sort(Comparator.comparingInt(o -> ((Trip) o[0]).time((Integer) o[1])));
        return result;
    }

    /** Position of a run at minute t (fractional): {x, y, previous stop position, heading}, or null when not running. */
    static double[] position(Trip trip, double t) {
        for (int i = 0; i + 1 < trip.size(); i++) {
            if (t >= trip.time(i) && t <= trip.time(i + 1)) {
                Place a = trip.stop(i), b = trip.stop(i + 1);
                double f = trip.time(i + 1) == trip.time(i) ? 0 : (t - trip.time(i)) / (trip.time(i + 1) - trip.time(i));
                return new double[]{a.x + f * (b.x - a.x), a.y + f * (b.y - a.y), i, heading(a.x, a.y, b.x, b.y), f};
            }
        }
        return null;
    }

    // ---- connections

    /** Stops to start from (or end at) for a place, with walking minutes. */
    List<int[]> access(Place p) {
        List<int[]> result = new ArrayList<>();
        if (p.isStop()) {
            result.add(new int[]{p.index, 0});
        } else {
            for (Place s : near(p.x, p.y, ACCESS, "S")) {
                if (result.size() < 4) {
                    result.add(new int[]{s.index, walk(distance(p, s))});
                }
            }
        }
        return result;
    }

    /** Earliest arrival from 'from' leaving at t or later (connection scan); null if none, empty if from is to. */
    List<Leg> earliest(Query q, Place from, Place to, int t, Trip onTrip, int onIdx) {
        if (from == to || from.index >= 0 && from.index == to.index) {
            return Collections.emptyList();
        }
        int n = places.size();
        int[] best = new int[n], ready = new int[n], readySrc = new int[n];
        Arrays.fill(best, INF);
        Arrays.fill(ready, INF);
        Arrays.fill(readySrc, INF);
        Leg[] how = new Leg[n];
        Map<Integer, Integer> egress = new HashMap<>();
        for (int[] a : access(to)) {
            egress.put(a[0], a[1]);
        }
        int[] target = {INF, -1};
        for (int[] a : access(from)) {
            Place s = places.get(a[0]);
            reach(q, s, t + a[1], a[1] > 0 ? new Leg(null, 0, 0, from, s, t, t + a[1]) : null, true, best, ready, readySrc, how, egress, target);
        }
        Map<Trip, Integer> boarded = new HashMap<>();
        if (onTrip != null) {
            boarded.put(onTrip, onIdx);
        }
        List<Leg> cs = conns(Math.floorDiv(t, 1440));
        int k = 0;
        while (k < cs.size() && cs.get(k).dep < t) {
            k++;
        }
        for (; k < cs.size() && cs.get(k).dep < target[0]; k++) {
            Leg c = cs.get(k);
            Integer e = boarded.get(c.trip);
            if (q.anti.contains(c.a)) {
                boarded.put(c.trip, INF);
                continue;
            }
            if (e == null) {
                if ((c.trip.line.cls & q.prodMask) == 0 || (q.maxChg == 0 ? readySrc : ready)[c.a.index] > c.dep) {
                    continue;
                }
                boarded.put(c.trip, e = c.from);
            } else if (e > c.from) {
                continue;
            }
            if (!q.anti.contains(c.b)) {
                reach(q, c.b, c.arr, new Leg(c.trip, e, c.to, c.trip.stop(e), c.b, c.trip.time(e), c.arr), false, best, ready, readySrc, how, egress, target);
            }
        }
        if (target[1] < 0) {
            return null;
        }
        LinkedList<Leg> legs = new LinkedList<>();
        Place end = places.get(target[1]);
        if (end != to) {
            legs.add(new Leg(null, 0, 0, end, to, best[end.index], best[end.index] + egress.get(end.index)));
        }
        for (Leg l = how[end.index]; l != null; l = l.a.isStop() && l.a != from ? how[l.a.index] : null) {
            legs.addFirst(l);
        }
        // join walks that follow each other
        for (int i = legs.size() - 1; i > 0; i--) {
            Leg a = legs.get(i - 1), b = legs.get(i);
            if (a.trip == null && b.trip == null) {
                legs.set(i - 1, new Leg(null, 0, 0, a.a, b.b, a.dep, b.arr));
                legs.remove(i);
            }
        }
        return legs;
    }

    private void reach(Query q, Place s, int a, Leg leg, boolean src, int[] best, int[] ready, int[] readySrc, Leg[] how,
                       Map<Integer, Integer> egress, int[] target) {
        if (a >= best[s.index]) {
            return;
        }
        best[s.index] = a;
        ready[s.index] = leg != null && leg.trip != null ? a + q.chg : a;
        if (src) {
            readySrc[s.index] = a;
        }
        how[s.index] = leg;
        check(s.index, egress, best, target);
        for (int[] nb : s.near) {
            if (a + nb[1] < best[nb[0]]) {
                best[nb[0]] = ready[nb[0]] = a + nb[1];
                if (src) {
                    readySrc[nb[0]] = a + nb[1];
                }
                how[nb[0]] = new Leg(null, 0, 0, s, places.get(nb[0]), a, a + nb[1]);
                check(nb[0], egress, best, target);
            }
        }
    }

    private static void check(int s, Map<Integer, Integer> egress, int[] best, int[] target) {
        Integer w = egress.get(s);
        if (w != null && best[s] + w < target[0]) {
            target[0] = best[s] + w;
            target[1] = s;
        }
    }

    /** A whole connection (through the vias) leaving at t or later, or null. */
    List<Leg> route(Query q, int t) {
        List<Leg> all = new ArrayList<>();
        List<Place> points = new ArrayList<>(q.vias);
        points.add(q.dest);
        Place cur = q.origin;
        Trip onTrip = q.onTrip;
        for (Place next : points) {
            List<Leg> part = earliest(q, cur, next, t, onTrip, q.onIdx);
            if (part == null) {
                return null;
            }
            all.addAll(part);
            t = part.isEmpty() ? t : part.get(part.size() - 1).arr + q.chg;
            cur = next;
            onTrip = null;
        }
        return all.isEmpty() || changes(all) > q.maxChg ? null : all;
    }

    static int changes(List<Leg> legs) {
        int rides = 0;
        for (Leg l : legs) {
            rides += l.trip != null ? 1 : 0;
        }
        return Math.max(0, rides - 1);
    }

    /** Times to start a search at: departures from the stops around the origin in [from, until]. */
    private List<Integer> starts(Query q, int from, int until) {
        Map<Integer, Integer> walks = new HashMap<>();
        for (int[] a : access(q.origin)) {
            walks.merge(a[0], a[1], Math::min);
            for (int[] nb : places.get(a[0]).near) {
                walks.merge(nb[0], a[1] + nb[1], Math::min);
            }
        }
        TreeSet<Integer> result = new TreeSet<>();
        for (Leg c : conns(Math.floorDiv(from, 1440))) {
            Integer w = walks.get(c.a.index);
            if (w != null && c.dep - w >= from && c.dep - w <= until) {
                result.add(c.dep - w);
            }
        }
        return new ArrayList<>(result);
    }

    /** Up to count connections leaving at t or later, earliest first. */
    List<List<Leg>> forward(Query q, int t, int count) {
        List<List<Leg>> result = new ArrayList<>();
        List<Leg> prev = null;
        for (int d : q.onTrip != null ? Collections.singletonList(t) : starts(q, t, t + 1440)) {
            List<Leg> r = route(q, d);
            if (r == null) {
                continue;
            }
            if (prev != null && arr(r) != arr(prev)) {
                result.add(prev);
                if (result.size() >= count) {
                    return result;
                }
            }
            prev = r;
        }
        if (prev != null) {
            result.add(prev);
        }
        return result;
    }

    /** Up to count connections arriving at T or earlier, earliest first. */
    List<List<Leg>> backward(Query q, int until, int count) {
        List<List<Leg>> result = new ArrayList<>();
        List<Integer> starts = starts(q, until - 1440, until);
        for (int k = starts.size() - 1; k >= 0 && result.size() < count; k--) {
            List<Leg> r = route(q, starts.get(k));
            if (r != null && arr(r) <= until && (result.isEmpty() || arr(r) < arr(result.get(result.size() - 1)))) {
                result.add(r);
            }
        }
        Collections.reverse(result);
        return result;
    }

    static int dep(List<Leg> legs) {
        return legs.get(0).dep;
    }

    static int arr(List<Leg> legs) {
        return legs.get(legs.size() - 1).arr;
    }

    /** Fare zones crossed by the rides of a connection. */
    static int zones(List<Leg> legs) {
        Set<Integer> zones = new HashSet<>();
        for (Leg l : legs) {
            for (int i = l.from; l.trip != null && i <= l.to; i++) {
                zones.add(l.trip.stop(i).zone);
            }
        }
        return zones.size();
    }

    // ---- reconstruction contexts

    String encode(List<Leg> legs) {
        StringBuilder sb = new StringBuilder("T1");
        for (Leg l : legs) {
            sb.append(l.trip != null
                    ? "|J;" + l.trip.line.index + ";" + l.trip.dir + ";" + l.trip.start + ";" + l.from + ";" + l.to
                    : "|W;" + place(l.a) + ";" + place(l.b) + ";" + l.dep + ";" + l.arr);
        }
        return sb.toString();
    }

    /** The connection of a context, or null if it does not fit the timetable. */
    List<Leg> decode(String ctx) {
        try {
            String[] parts = ctx.split("\\|");
            if (!parts[0].equals("T1") || parts.length < 2) {
                return null;
            }
            List<Leg> legs = new ArrayList<>();
            for (int k = 1; k < parts.length; k++) {
                String[] f = parts[k].split(";");
                if (f[0].equals("J")) {
                    Trip t = trip(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
                    int from = Integer.parseInt(f[4]), to = Integer.parseInt(f[5]);
                    if (t == null || from < 0 || to <= from || to >= t.size()) {
                        return null;
                    }
                    legs.add(new Leg(t, from, to, t.stop(from), t.stop(to), t.time(from), t.time(to)));
                } else {
                    legs.add(new Leg(null, 0, 0, place(f[1]), place(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4])));
                }
            }
            return legs;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String place(Place p) {
        return p.index >= 0 ? p.id : "@" + p.x + "," + p.y + "," + URLEncoder.encode(p.name, StandardCharsets.UTF_8);
    }

    private Place place(String s) {
        if (!s.startsWith("@")) {
            return Objects.requireNonNull(byId(s));
        }
        String[] f = s.substring(1).split(",", 3);
        return new Place('A', "", URLDecoder.decode(f[2], StandardCharsets.UTF_8), Integer.parseInt(f[0]), Integer.parseInt(f[1]), 0, -1);
    }
}
