/*
 * Stand-in for the P2W download server, which prepares timetables for offline use (the app's
 * data.h.remote.UrlRequestService, URL_P2W_* and URL_ABFAHRTSTAFEL_*): "prepare" takes a relation
 * (from, to, via1.., stations as the journey planner names them; prod, a bit string) or a station
 * (station, dir, prod "1:bits"), and the number of days, and answers "key=value" lines: the time
 * until the result is ready and the url to ask for it (or error and errortext); "poll" answers the
 * url of the data; "data" is the relation's timetable in the app's binary relation format
 * (data.relation.RelationData) or the station's departures as the journey planner's StationBoard
 * answer. All computed from network.txt; a job is known until the server stops.
 */
package de.talnolor.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.talnolor.stub.server.Network.Leg;
import de.talnolor.stub.server.Network.Place;
import de.talnolor.stub.server.Network.Query;

final class P2wService {

    private final Network net;
    private final HciService hci;
    private final AtomicInteger ids = new AtomicInteger(1);
    private final Map<String, byte[]> jobs = new HashMap<>();

    P2wService(Network net, HciService hci) {
        this.net = net;
        this.hci = hci;
    }

    /** The answer to "prepare", "poll" or "data" (path) for the query parameters; base is the server's address. */
    synchronized byte[] answer(String path, Map<String, String> params, String base) {
        String id = params.getOrDefault("id", "");
        switch (path) {
            case "prepare":
                try {
                    byte[] data = params.containsKey("station") ? board(params) : relation(params);
                    id = String.valueOf(ids.getAndIncrement());
                    jobs.put(id, data);
                    return text("time=0m\nurl=" + base + "/p2w/poll?id=" + id);
                } catch (IllegalArgumentException e) {
                    return text(e.getMessage());
                }
            case "poll":
                return text(jobs.containsKey(id) ? "error=0\nurl=" + base + "/p2w/data?id=" + id
                        : "error=1\nerrortext=Der Auftrag " + id + " ist dem Server nicht bekannt.");
            case "data":
                return jobs.containsKey(id) ? jobs.get(id) : text("error=1");
            default:
                return text("error=1");
        }
    }

    private static byte[] text(String lines) {
        return (lines + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /** A request location for the journey planner: the station id (lid or extId). */
    private static JsonObject location(String id) {
        JsonObject loc = new JsonObject();
        loc.addProperty(id.contains("=") ? "lid" : "extId", id);
        return loc;
    }

    /** The network's stop for a station id; an error answer (8) for other places. */
    private Place station(String id) {
        Place p = id == null || id.isEmpty() ? null : hci.resolve(location(id));
        if (p == null || !p.isStop()) {
            throw new IllegalArgumentException("error=8\nerrortext=Nur Haltestellen können geladen werden: " + id);
        }
        return p;
    }

    /** The departures of a station for the given days from now, as the journey planner's StationBoard answer. */
    private byte[] board(Map<String, String> params) {
        station(params.get("station"));
        JsonObject r = new JsonObject();
        r.add("stbLoc", location(params.get("station")));
        r.addProperty("date", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        r.addProperty("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HHmm00")));
        r.addProperty("dur", 1440 * days(params));
        r.addProperty("maxJny", 1000);
        if (params.containsKey("dir")) {
            r.add("dirLoc", location(params.get("dir")));
        }
        if (params.containsKey("prod")) {
            JsonObject filter = new JsonObject();
            filter.addProperty("type", "PROD");
            filter.addProperty("mode", "BIT");
            filter.addProperty("value", params.get("prod").substring(params.get("prod").indexOf(':') + 1));
            JsonArray filters = new JsonArray();
            filters.add(filter);
            r.add("jnyFltrL", filters);
        }
        JsonObject frame = new JsonObject(), request = new JsonObject();
        frame.addProperty("meth", "StationBoard");
        frame.add("req", r);
        request.addProperty("ver", "1.11");
        request.add("svcReqL", new JsonArray());
        request.getAsJsonArray("svcReqL").add(frame);
        JsonObject answer = hci.answer(request.toString());
        JsonObject res = answer.getAsJsonArray("svcResL").get(0).getAsJsonObject().getAsJsonObject("res");
        if (res == null || res.getAsJsonArray("jnyL").size() == 0) {
            throw new IllegalArgumentException("error=9\nerrortext=Keine Abfahrten gefunden.");
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static int days(Map<String, String> params) {
        return Math.max(1, Math.min(31, Integer.parseInt(params.getOrDefault("days", "1"))));
    }

    /**
     * The relation's timetable from today for the given days: the rides of every connection that
     * leaves on one of the days are a train (its stop entries, times relative to its day), the
     * days it runs on are its validity bits; an error answer (9) if there is none.
     */
    private byte[] relation(Map<String, String> params) {
        Query q = new Query();
        q.origin = station(params.get("from"));
        q.dest = station(params.get("to"));
        for (int i = 1; params.containsKey("via" + i); i++) {
            q.vias.add(station(params.get("via" + i)));
        }
        for (int i = 0; i < params.getOrDefault("prod", "").length(); i++) {
            q.prodMask &= params.get("prod").charAt(i) == '1' ? -1 : ~(1 << i);
        }
        int first = (int) LocalDate.now().toEpochDay(), days = days(params);
        Map<String, List<Leg>> trains = new LinkedHashMap<>();
        Map<String, boolean[]> runs = new HashMap<>();
        for (int d = first; d < first + days; d++) {
            for (List<Leg> legs : net.forward(q, d * 1440, 1000)) {
                legs.removeIf(l -> l.trip == null);
                if (legs.isEmpty() || Network.dep(legs) >= (d + 1) * 1440) {
                    continue;
                }
                StringBuilder key = new StringBuilder();
                for (Leg l : legs) {
                    key.append(l.trip.name()).append(l.a.id).append(l.dep - d * 1440).append(l.b.id).append(';');
                }
                trains.putIfAbsent(key.toString(), legs);
                runs.computeIfAbsent(key.toString(), k -> new boolean[days])[d - first] = true;
            }
        }
        if (trains.isEmpty()) {
            throw new IllegalArgumentException("error=9\nerrortext=Keine Verbindung zwischen " + q.origin.name + " und " + q.dest.name + ".");
        }
        try {
            return write(q, first, days, trains, runs);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] write(Query q, int first, int days, Map<String, List<Leg>> trains, Map<String, boolean[]> runs) throws IOException {
        Strings strings = new Strings();
        List<Place> places = new ArrayList<>();
        ByteArrayOutputStream table = new ByteArrayOutputStream(), stops = new ByteArrayOutputStream(), bits = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(table), s = new DataOutputStream(stops), b = new DataOutputStream(bits);
        int stopsStart = trains.size() * 12;
        for (Map.Entry<String, List<Leg>> train : trains.entrySet()) {
            List<Leg> legs = train.getValue();
            int day = Network.dep(legs) / 1440 * 1440;
            t.writeShort(bits.size());
            t.writeInt(stopsStart + stops.size());
            t.writeShort(legs.size());
            t.writeInt(0);
            for (Leg l : legs) {
                s.writeShort(hhmm(l.dep - day));
                s.writeShort(index(places, l.a));
                s.writeShort(hhmm(l.arr - day));
                s.writeShort(index(places, l.b));
                s.writeShort(0);
                s.writeShort(strings.ref(l.trip.name()));
                s.writeShort(strings.ref(""));
                s.writeInt(0);
                s.writeShort(0);
            }
            boolean[] on = runs.get(train.getKey());
            byte[] mask = new byte[(days + 7) / 8];
            for (int i = 0; i < days; i++) {
                mask[i / 8] |= on[i] ? 1 << (7 - i % 8) : 0;
            }
            b.writeShort(0);
            b.writeShort(0);
            b.writeShort(mask.length);
            b.write(mask);
        }
        ByteArrayOutputStream locations = new ByteArrayOutputStream();
        DataOutputStream l = new DataOutputStream(locations);
        for (Place p : places) {
            l.writeShort(strings.ref(p.name));
            l.writeInt(Integer.parseInt(p.id));
            l.writeInt(p.x);
            l.writeInt(p.y);
        }
        DateTimeFormatter f = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        StringBuilder info = new StringBuilder();
        for (Object[] place : new Object[][]{{"start", q.origin}, {"target", q.dest}}) {
            Place p = (Place) place[1];
            info.append(place[0]).append(".name=").append(p.name).append('\n').append(place[0]).append(".id=").append(p.id)
                    .append('\n').append(place[0]).append(".rawid=A=1@O=").append(p.name).append("@X=").append(p.x).append("@Y=")
                    .append(p.y).append("@L=").append(p.id).append("@\n").append(place[0]).append(".x=").append(p.x).append('\n')
                    .append(place[0]).append(".y=").append(p.y).append('\n').append(place[0]).append(".type=1\n");
        }
        info.append("text=Fahrplan vom ").append(LocalDate.ofEpochDay(first).format(f)).append(" bis ")
                .append(LocalDate.ofEpochDay(first + days - 1L).format(f)).append('\n');
        info.append("summary=").append(trains.size()).append(" Fahrten\n");
        byte[] infoBytes = info.toString().getBytes(StandardCharsets.UTF_8);

        int trainsAt = 74, locationsAt = trainsAt + table.size() + stops.size(), stringsAt = locationsAt + locations.size();
        int bitsAt = stringsAt + strings.bytes.size(), infoAt = bitsAt + bits.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.writeShort(0);
        o.writeShort(0);
        o.writeInt(infoAt);
        o.writeInt(infoBytes.length);
        o.writeInt(stringsAt);
        o.writeShort(trains.size());
        o.writeShort(first);
        o.writeShort(first + days - 1);
        o.writeShort(-1);
        o.writeInt(0);
        o.writeInt(0);
        o.writeInt(bitsAt);
        o.writeInt(0);
        o.writeInt(0);
        o.writeInt(0);
        o.writeShort(0);
        o.writeShort(1);
        o.writeShort(0);
        o.writeInt(locationsAt);
        o.writeInt(0);
        o.writeInt(0);
        o.writeInt((int) (System.currentTimeMillis() / 1000));
        o.writeInt(0);
        table.writeTo(o);
        stops.writeTo(o);
        locations.writeTo(o);
        strings.bytes.writeTo(o);
        bits.writeTo(o);
        o.write(infoBytes);
        return out.toByteArray();
    }

    /** Minutes after the start of the day as hhmm, 2400 more for each day after it. */
    private static int hhmm(int minutes) {
        return minutes / 1440 * 2400 + minutes % 1440 / 60 * 100 + minutes % 60;
    }

    private static int index(List<Place> places, Place p) {
        if (!places.contains(p)) {
            places.add(p);
        }
        return places.indexOf(p);
    }

    /** The string table: each string once, its reference is its offset (length as unsigned short, UTF-8 bytes). */
    private static final class Strings {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final Map<String, Integer> refs = new HashMap<>();

        int ref(String text) throws IOException {
            if (!refs.containsKey(text)) {
                refs.put(text, bytes.size());
                byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
                new DataOutputStream(bytes).writeShort(utf8.length);
                bytes.write(utf8);
            }
            return refs.get(text);
        }
    }
}
