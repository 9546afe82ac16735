/*
 * Stand-in for the journey-planner JSON endpoint (HCI) that hci/client/HciClient posts to: reads
 * the request envelope, answers each svcReqL frame by its meth from the timetable of Network, and
 * returns the result envelope with the common lists the app's result classes index into.
 */
package de.talnolor.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.talnolor.stub.server.Network.Leg;
import de.talnolor.stub.server.Network.Line;
import de.talnolor.stub.server.Network.Place;
import de.talnolor.stub.server.Network.Query;
import de.talnolor.stub.server.Network.Trip;

final class HciService {

    /** A request that can't be met: the frame gets err and errTxt. */
    static final class Failure extends RuntimeException {
        final String err;

        Failure(String err, String text) {
            super(text);
            this.err = err;
        }
    }

    private final Network net;

    HciService(Network net) {
        this.net = net;
    }

    // ---- JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], j(kv[i + 1]));
            }
        }
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object e : (Collection<?>) v) {
                a.add(j(e));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    private static String str(JsonObject o, String key, String def) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static int num(JsonObject o, String key, int def) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    private static boolean bool(JsonObject o, String key, boolean def) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsBoolean() : def;
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> result = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    // ---- the common lists

    /** Builds common's lists; each entry once, referred to by index. */
    final class Common {
        final JsonArray locL = new JsonArray(), prodL = new JsonArray(), polyL = new JsonArray(), opL = new JsonArray(),
                remL = new JsonArray(), himL = new JsonArray(), icoL = new JsonArray();
        private final Map<String, Integer> index = new HashMap<>();

        private int add(String key, JsonArray list, java.util.function.Supplier<JsonObject> entry) {
            Integer i = index.get(key);
            if (i == null) {
                JsonObject e = entry.get();
                index.put(key, i = list.size());
                list.add(e);
            }
            return i;
        }

        JsonObject json() {
            return o("locL", locL, "prodL", prodL, "polyL", polyL, "opL", opL, "remL", remL, "himL", himL, "icoL", icoL);
        }

        int loc(Place p) {
            return add("L" + p.index + p.name + p.x + p.y, locL, () -> location(p));
        }

        JsonObject location(Place p) {
            List<Integer> prods = new ArrayList<>();
            for (Line l : net.lines) {
                if (Arrays.asList(l.stops).contains(p)) {
                    prods.add(prod(l, 0));
                }
            }
            String lid = "A=" + (p.type == 'S' ? 1 : p.type == 'A' ? 2 : 4) + "@O=" + p.name + "@X=" + p.x + "@Y=" + p.y
                    + (p.index >= 0 ? "@L=" + p.id : "") + "@";
            return o("lid", lid, "type", String.valueOf(p.type), "name", p.name, "extId", p.index >= 0 ? p.id : null,
                    "crd", o("x", p.x, "y", p.y), "pCls", p.cls, "pRefL", prods);
        }

        int prod(Trip t) {
            return prod(t.line, t.number());
        }

        int prod(Line l, int number) {
            String name = number > 0 ? l.cat + " " + number : l.name;
            return add("P" + name, prodL, () -> o("pid", "L" + l.index + ":" + number, "name", name,
                    "number", number > 0 ? String.valueOf(number) : l.shortName(), "line", l.shortName(), "icoX", ico(l),
                    "cls", l.cls, "oprX", add("O" + l.op, opL, () -> o("name", l.op)),
                    "prodCtx", o("name", name, "num", number > 0 ? String.valueOf(number) : l.shortName(), "line", l.shortName(),
                            "catOut", l.cat, "catOutS", l.cat, "catOutL", l.cat, "catCode", Integer.toString(Integer.numberOfTrailingZeros(l.cls)))));
        }

        int ico(Line l) {
            int c = Integer.parseInt(l.color.substring(1), 16);
            return add("I" + l.index, icoL, () -> o("res", "prod_" + l.cat.toLowerCase(), "txt", l.name,
                    "fg", o("r", 255, "g", 255, "b", 255, "a", 255), "bg", o("r", c >> 16, "g", c >> 8 & 255, "b", c & 255, "a", 255)));
        }

        int poly(List<Place> points) {
            StringBuilder key = new StringBuilder("Y");
            for (Place p : points) {
                key.append(p.index).append(',');
            }
            return add(key.toString(), polyL, () -> polyline(points));
        }

        JsonObject polyline(List<Place> points) {
            List<int[]> xy = new ArrayList<>();
            List<JsonObject> refs = new ArrayList<>();
            for (Place p : points) {
                refs.add(o("ppIdx", xy.size(), "locX", loc(p)));
                xy.add(new int[]{p.x, p.y});
            }
            return o("type", "WGS84", "delta", true, "dim", 2, "crdEncYX", encode(xy), "ppLocRefL", refs);
        }

        /** A journey of a run (stops from..to); stbStop is the station board's stop or -1. */
        JsonObject journey(Trip t, int from, int to, int base, boolean poly, int stbStop, boolean stops, boolean arrival) {
            Line l = t.line;
            List<JsonObject> stopL = new ArrayList<>();
            List<Place> points = new ArrayList<>();
            for (int i = from; i <= to; i++) {
                if (stops) {
                    stopL.add(stop(t, i, base, i > 0, i < t.size() - 1));
                }
                points.add(t.stop(i));
            }
            List<JsonObject> rem = new ArrayList<>(), him = new ArrayList<>();
            if (l.attrCode != null) {
                rem.add(o("remX", add("R" + l.index, remL, () -> o("type", "A", "code", l.attrCode, "prio", 100, "icoX", -1,
                        "txtS", l.attrCode, "txtN", l.attrText)), "fIdx", from, "tIdx", to));
            }
            for (String[] h : l.him) {
                Place a = net.byId(h[0]), b = net.byId(h[1]);
                him.add(o("himX", add("H" + l.index + h[2], himL, () -> o("hid", "HIM" + l.index, "type", "UNDEF", "act", true,
                        "head", h[2], "lead", h[3], "text", h[3], "prio", 50, "icoX", -1, "fLocX", loc(a), "tLocX", loc(b)))));
            }
            Place last = t.stop(t.size() - 1);
            return o("jid", t.jid(), "date", Network.date(t.day()), "prodX", prod(t), "dirTxt", arrival ? t.stop(0).name : last.name,
                    "chDuration", 0, "chRatingSoll", 0, "chRatingRT", 0,
                    "ctxRecon", net.encode(List.of(new Leg(t, 0, t.size() - 1, t.stop(0), last, t.time(0), t.time(t.size() - 1)))),
                    "stbStop", stbStop >= 0 ? stop(t, stbStop, base, stbStop > 0, stbStop < t.size() - 1) : null,
                    "stopL", stopL, "remL", rem, "himL", him, "poly", poly ? polyline(points) : null);
        }

        JsonObject stop(Trip t, int i, int base, boolean arr, boolean dep) {
            // Platforms are made up from the line and the run's direction: "1" or "2" for numbered
            // lines or classes up to 4, otherwise "A" or "B". A real endpoint reports the platform
            // from its timetable data.
            String platform = t.line.number > 0 || t.line.cls <= 4 ? String.valueOf(t.dir + 1) : t.dir == 0 ? "A" : "B";
            // Real-time times (aTimeR, dTimeR) appear only for lines that carry messages in him,
            // and they are the scheduled time shifted by the trip's delay at that stop. Runs on
            // other lines show scheduled times only, where a real endpoint would use live data.
            boolean rt = !t.line.him.isEmpty();
            return o("locX", loc(t.stop(i)), "idx", i,
                    "aProdX", arr ? prod(t) : null, "aTimeS", arr ? Network.time(t.time(i), base) : null, "aPlatfS", arr ? platform : null,
                    "aTimeR", arr && rt ? Network.time(t.time(i) + t.delay(i), base) : null,
                    "dProdX", dep ? prod(t) : null, "dTimeS", dep ? Network.time(t.time(i), base) : null, "dPlatfS", dep ? platform : null,
                    "dTimeR", dep && rt ? Network.time(t.time(i) + t.delay(i), base) : null);
        }

        JsonObject connection(List<Leg> legs, int n, boolean poly, boolean tariff) {
            int base = Math.floorDiv(Network.dep(legs), 1440);
            List<JsonObject> secL = new ArrayList<>();
            for (Leg l : legs) {
                if (l.trip != null) {
                    secL.add(o("type", "JNY", "icoX", ico(l.trip.line), "dep", stop(l.trip, l.from, base, false, true),
                            "arr", stop(l.trip, l.to, base, true, false), "jny", journey(l.trip, l.from, l.to, base, poly, -1, true, false)));
                } else {
                    int dist = (int) Math.round(Network.distance(l.a, l.b) * 1.25);
                    secL.add(o("type", "WALK", "icoX", -1,
                            "dep", o("locX", loc(l.a), "idx", 0, "dTimeS", Network.time(l.dep, base)),
                            "arr", o("locX", loc(l.b), "idx", 1, "aTimeS", Network.time(l.arr, base)),
                            "gis", o("dist", dist, "durS", Network.time(l.arr - l.dep, 0), "dirGeo", Network.heading(l.a.x, l.a.y, l.b.x, l.b.y),
                                    "ctx", net.encode(List.of(l)), "poly", poly ? polyline(List.of(l.a, l.b)) : null,
                                    "segL", List.of(o("name", l.b.name, "manTx", "Fußweg nach " + l.b.name, "polyS", 0, "polyE", 1, "dist", dist)))));
                }
            }
            // Fares come from a fixed table rather than from tariff data. The zone count is capped
            // at 3 and indexes price, so 2 zones give an adult single of 390, a child single of
            // 195 and a day ticket of 2*390+60 = 840. With no zones, or with no tariff requested,
            // trfRes and ovwTrfRefL are left out.
            int zones = Math.min(3, Network.zones(legs));
            boolean fares = tariff && zones > 0;
            int[] price = {0, 280, 390, 520};
            // Every connection gets the same service days, "täglich", with every day of the
            // timetable period marked. A real endpoint would give the days on which the connection
            // actually runs.
            return o("cid", "C-" + n, "date", Network.date(base), "dur", Network.time(Network.arr(legs) - Network.dep(legs), 0),
                    "chg", Network.changes(legs), "dep", secL.get(0).get("dep"), "arr", secL.get(secL.size() - 1).get("arr"), "secL", secL,
                    "ctxRecon", net.encode(legs), "sDays", o("sDaysR", "täglich", "sDaysB", "F".repeat((period()[1] - period()[0]) / 4 + 1)),
                    "trfRes", fares ? o("statusCode", "OK", "fareSetL", List.of(
                            o("name", "Einzelfahrt", "desc", "Preisstufe " + zones, "fareL", List.of(fare("Erwachsener", price[zones]), fare("Kind", price[zones] / 2))),
                            o("name", "Tageskarte", "desc", "Preisstufe " + zones, "fareL", List.of(fare("Erwachsener", price[zones] * 2 + 60))))) : null,
                    // the overview names the single fares; the day tickets are shown on the fare list only
                    "ovwTrfRefL", fares ? List.of(o("type", "FS", "fareSetX", 0)) : null);
        }
    }

    private static JsonObject fare(String name, int price) {
        // shpCtx: the ticket shop's page of the ticket (served under /pages/shop)
        return o("name", name, "prc", price, "cur", "EUR", "isBookable", false, "ticketL", List.of(o("name", name, "prc", price, "cur", "EUR",
                "shpCtx", "http://localhost:" + StubServer.port() + "/pages/shop?ticket=" + name + "&prc=" + price)));
    }

    /** Google-style polyline of {x, y} micro-degrees, latitude first, 1e-5 degrees. */
    static String encode(List<int[]> points) {
        StringBuilder sb = new StringBuilder();
        long plat = 0, plng = 0;
        for (int[] p : points) {
            long lat = Math.round(p[1] / 10.0), lng = Math.round(p[0] / 10.0);
            for (long v : new long[]{lat - plat, lng - plng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) {
                    sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                sb.append((char) (v + 63));
            }
            plat = lat;
            plng = lng;
        }
        return sb.toString();
    }

    /** First and last day of the timetable period: from last year to next year. */
    static int[] period() {
        int year = LocalDate.now().getYear();
        return new int[]{(int) LocalDate.of(year - 1, 1, 1).toEpochDay(), (int) LocalDate.of(year + 1, 12, 31).toEpochDay()};
    }

    // ---- requests

    /** Answers a request envelope. */
    JsonObject answer(String body) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        List<JsonObject> frames = new ArrayList<>();
        for (JsonObject frame : list(req, "svcReqL")) {
            String meth = str(frame, "meth", "");
            JsonObject r = obj(frame, "req");
            try {
                frames.add(o("id", str(frame, "id", null), "meth", meth, "err", "OK", "res", result(meth, r == null ? new JsonObject() : r)));
            } catch (Failure f) {
                frames.add(o("id", str(frame, "id", null), "meth", meth, "err", f.err, "errTxt", f.getMessage()));
            } catch (RuntimeException e) {
                frames.add(o("id", str(frame, "id", null), "meth", meth, "err", "PARAMETER", "errTxt", String.valueOf(e)));
            }
        }
        return o("ver", str(req, "ver", "1.11"), "ext", str(req, "ext", null), "lang", str(req, "lang", "deu"), "id", str(req, "id", null),
                "err", "OK", "svcResL", frames);
    }

    private JsonObject result(String meth, JsonObject r) {
        switch (meth) {
            case "LocMatch":
                return locMatch(r);
            case "LocGeoPos":
                return locGeoPos(r);
            case "LocDetails":
                return locDetails(r);
            case "LocGraph":
                return locGraph(r);
            case "TripSearch":
                return tripSearch(r);
            case "SearchOnTrip":
                return searchOnTrip(r);
            case "Reconstruction":
            case "GisRoute":
                return reconstruction(r, meth);
            case "StationBoard":
                return stationBoard(r);
            case "JourneyDetails":
                return journeyDetails(r);
            case "JourneyMatch":
                return journeyMatch(r);
            case "JourneyGeoPos":
                return journeyGeoPos(r);
            case "ServerInfo":
                return serverInfo(r);
            default:
                throw new Failure("METHOD", "Unsupported method " + meth);
        }
    }

    /** The network's place for a request location: by id, name or coordinates; null if unknown. */
    Place resolve(JsonObject loc) {
        if (loc == null) {
            return null;
        }
        Map<String, String> lid = new HashMap<>();
        for (String part : str(loc, "lid", "").split("@")) {
            if (part.indexOf('=') > 0) {
                lid.put(part.substring(0, part.indexOf('=')), part.substring(part.indexOf('=') + 1));
            }
        }
        Place p = net.byId(lid.getOrDefault("L", str(loc, "extId", "")));
        String name = str(loc, "name", lid.get("O"));
        for (int i = 0; p == null && name != null && i < net.places.size(); i++) {
            p = Network.normalize(net.places.get(i).name).equals(Network.normalize(name)) ? net.places.get(i) : null;
        }
        JsonObject crd = obj(loc, "crd");
        if (p == null && (crd != null || lid.containsKey("X"))) {
            int x = crd != null ? num(crd, "x", 0) : Integer.parseInt(lid.get("X"));
            int y = crd != null ? num(crd, "y", 0) : Integer.parseInt(lid.get("Y"));
            List<Place> near = net.near(x, y, 30, "SAP");
            p = !near.isEmpty() ? near.get(0) : new Place('A', "", name != null ? name : "Standort", x, y, 0, -1);
        }
        if (p == null && name != null && !net.match(name, "SAP", 1).isEmpty()) {
            p = net.match(name, "SAP", 1).get(0);
        }
        return p;
    }

    private Place need(JsonObject loc) {
        Place p = resolve(loc);
        if (p == null) {
            throw new Failure("LOCATION", "Unknown location " + str(loc, "name", str(loc, "lid", "")));
        }
        return p;
    }

    /** Product classes allowed by the PROD filters (BIT: '1' at position i allows class 2^i). */
    private static int products(List<JsonObject> filters) {
        int mask = -1;
        for (JsonObject f : filters) {
            String v = str(f, "value", "");
            if ("PROD".equals(str(f, "type", "")) && !v.isEmpty()) {
                int m = 0;
                if ("BIT".equals(str(f, "mode", ""))) {
                    for (int i = 0; i < v.length(); i++) {
                        m |= v.charAt(i) == '1' ? 1 << i : 0;
                    }
                } else {
                    m = Integer.parseInt(v.trim());
                }
                mask &= m;
            }
        }
        return mask;
    }

    /** The values of the request's journey filters (jnyFltrL) of the type that include journeys. */
    private static List<String> filterValues(JsonObject r, String type) {
        List<String> values = new ArrayList<>();
        for (JsonObject f : list(r, "jnyFltrL")) {
            if (type.equals(str(f, "type", "")) && !"EXC".equals(str(f, "mode", ""))) {
                values.add(str(f, "value", ""));
            }
        }
        return values;
    }

    private static int when(JsonObject r, String date, String time) {
        int day = Network.day(str(r, date, LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)));
        if (day < period()[0] || day > period()[1]) {
            throw new Failure("DATE_TIME", "Date outside the timetable period");
        }
        LocalDateTime now = LocalDateTime.now();
        return day * 1440 + Network.minutes(str(r, time, String.format("%02d%02d00", now.getHour(), now.getMinute())));
    }

    private JsonObject withPeriod(JsonObject res) {
        res.addProperty("fpB", Network.date(period()[0]));
        res.addProperty("fpE", Network.date(period()[1]));
        return res;
    }

    private JsonObject locMatch(JsonObject r) {
        JsonObject input = obj(r, "input");
        JsonObject loc = obj(input, "loc");
        String type = str(loc, "type", "ALL");
        String types = "ALL".equals(type) ? "SAP" : type;
        int max = num(input, "maxLoc", 25);
        String name = str(loc, "name", "");
        JsonObject crd = obj(loc, "crd");
        List<Place> found = name.replace("?", "").trim().isEmpty() && crd != null
                ? net.near(num(crd, "x", 0), num(crd, "y", 0), Network.ACCESS, types) : net.match(name, types, max);
        Common c = new Common();
        List<JsonObject> locL = new ArrayList<>();
        for (Place p : found.subList(0, Math.min(max, found.size()))) {
            c.loc(p);
            locL.add(c.location(p));
        }
        return o("common", c.json(), "locL", locL);
    }

    private JsonObject locGeoPos(JsonObject r) {
        JsonObject ring = obj(r, "ring"), rect = obj(r, "rect");
        String types = (bool(r, "getStops", true) ? "S" : "") + (bool(r, "getPOIs", true) ? "P" : "");
        int mask = products(list(r, "locFltrL"));
        JsonObject c0 = ring != null ? obj(ring, "cCrd") : null, ll = obj(rect, "llCrd"), ur = obj(rect, "urCrd");
        if (c0 == null && (ll == null || ur == null)) {
            throw new Failure("PARAMETER", "ring or rect needed");
        }
        int cx = c0 != null ? num(c0, "x", 0) : (num(ll, "x", 0) + num(ur, "x", 0)) / 2;
        int cy = c0 != null ? num(c0, "y", 0) : (num(ll, "y", 0) + num(ur, "y", 0)) / 2;
        int max = num(ring, "maxDist", -1);
        List<Place> found = net.near(cx, cy, c0 == null ? Integer.MAX_VALUE : max > 0 ? max : 1000, types);
        found.removeIf(p -> !inside(c0 != null ? ring : null, c0 != null ? null : rect, p.x, p.y) || Network.distance(cx, cy, p.x, p.y) < num(ring, "minDist", 0));
        found.removeIf(p -> p.isStop() && (p.cls & mask) == 0);
        Common c = new Common();
        List<JsonObject> locL = new ArrayList<>();
        for (Place p : found.subList(0, Math.min(num(r, "maxLoc", 1000), found.size()))) {
            c.loc(p);
            JsonObject l = c.location(p);
            l.addProperty("dist", (int) Network.distance(cx, cy, p.x, p.y));
            locL.add(l);
        }
        return o("common", c.json(), "locL", locL);
    }

    private JsonObject locDetails(JsonObject r) {
        Common c = new Common();
        List<JsonObject> locL = new ArrayList<>();
        for (JsonObject loc : list(r, "locL")) {
            Place p = need(loc);
            c.loc(p);
            locL.add(c.location(p));
        }
        return o("common", c.json(), "locL", locL);
    }

    private JsonObject locGraph(JsonObject r) {
        List<JsonObject> locs = list(r, "locL");
        Place p = need(locs.isEmpty() ? null : locs.get(0));
        int mask = products(list(r, "jnyFltrL"));
        Common c = new Common();
        List<JsonObject> graphs = new ArrayList<>();
        List<Integer> stops = new ArrayList<>(), ends = new ArrayList<>();
        for (Line l : net.lines) {
            if ((l.cls & mask) != 0 && Arrays.asList(l.stops).contains(p)) {
                graphs.add(o("prodX", c.prod(l, 0), "polyXL", List.of(c.poly(Arrays.asList(l.stops)))));
                for (Place s : l.stops) {
                    if (!stops.contains(c.loc(s))) {
                        stops.add(c.loc(s));
                    }
                }
                for (Place s : new Place[]{l.stops[0], l.stops[l.stops.length - 1]}) {
                    if (!ends.contains(c.loc(s))) {
                        ends.add(c.loc(s));
                    }
                }
            }
        }
        return o("common", c.json(), "prodGraphL", graphs, "locStopRefL", stops, "locStartEndRefL", ends);
    }

    private Query query(JsonObject r) {
        Query q = new Query();
        List<JsonObject> dep = list(r, "depLocL"), arr = list(r, "arrLocL");
        q.origin = need(dep.isEmpty() ? null : dep.get(0));
        q.dest = need(arr.isEmpty() ? null : arr.get(0));
        for (JsonObject via : list(r, "viaLocL")) {
            q.vias.add(need(obj(via, "loc")));
        }
        for (JsonObject anti : list(r, "antiViaLocL")) {
            q.anti.add(need(obj(anti, "loc")));
        }
        q.prodMask = products(list(r, "jnyFltrL"));
        q.maxChg = num(r, "maxChg", 1000);
        q.chg = Math.max(num(r, "minChgTime", -1), 2);
        return q;
    }

    private JsonObject connections(JsonObject r, List<List<Leg>> found, JsonObject sot, Common c) {
        if (found.isEmpty()) {
            throw new Failure("H890", "No connection found");
        }
        List<JsonObject> cons = new ArrayList<>();
        boolean tariff = r.has("trfReq") || bool(r, "getTariff", false);
        for (List<Leg> legs : found) {
            cons.add(c.connection(legs, cons.size(), bool(r, "getPolyline", true), tariff));
        }
        return withPeriod(o("common", c.json(), "outConL", cons, "sotCtxt", sot,
                "outCtxScrB", "B|" + (Network.arr(found.get(0)) - 1), "outCtxScrF", "F|" + (Network.dep(found.get(found.size() - 1)) + 1)));
    }

    private JsonObject tripSearch(JsonObject r) {
        Query q = query(r);
        if (q.origin.index >= 0 && q.origin == q.dest) {
            throw new Failure("H9380", "Departure and arrival are the same");
        }
        String ctx = str(r, "ctxScr", null);
        List<List<Leg>> found;
        if (ctx != null) {
            String[] f = ctx.split("\\|");
            if (f.length != 2 || !f[0].matches("[FB]")) {
                throw new Failure("CONTEXT", "Bad scroll context");
            }
            int t = Integer.parseInt(f[1]);
            found = f[0].equals("F") ? net.forward(q, t, count(num(r, "numF", 3))) : net.backward(q, t, count(num(r, "numB", 0)));
        } else {
            int t = when(r, "outDate", "outTime");
            boolean frwd = bool(r, "outFrwd", bool(r, "frwd", true));
            found = frwd ? net.forward(q, t, count(num(r, "numF", 3))) : net.backward(q, t, count(num(r, "numF", 3)));
        }
        return connections(r, found, null, new Common());
    }

    private static int count(int n) {
        return n > 0 ? Math.min(n, 6) : 3;
    }

    private JsonObject searchOnTrip(JsonObject r) {
        Trip trip;
        int idx;
        String jid = str(r, "jid", null);
        if (jid != null) {
            trip = net.tripByJid(jid);
            idx = trip == null ? -1 : trip.indexOf(need(obj(obj(r, "locData"), "loc")));
        } else {
            List<Leg> legs = net.decode(str(r, "ctxRecon", ""));
            Leg ride = null;
            for (int i = 0; legs != null && ride == null && i < legs.size(); i++) {
                ride = legs.get(i).trip != null ? legs.get(i) : null;
            }
            trip = ride == null ? null : ride.trip;
            idx = ride == null ? -1 : ride.from;
        }
        if (trip == null || idx < 0) {
            throw new Failure("CONTEXT", "Unknown journey");
        }
        if (idx == trip.size() - 1) {
            throw new Failure("SOT_AT_DEST", "The journey ends here");
        }
        Query q = query(r);
        q.origin = trip.stop(idx);
        q.onTrip = trip;
        q.onIdx = idx;
        int t = trip.time(idx);
        Common c = new Common();
        JsonObject sot = o("calcDate", Network.date(Math.floorDiv(t, 1440)), "calcTime", Network.time(t, Math.floorDiv(t, 1440)),
                "jid", trip.jid(), "tName", trip.name(), "locMode", "IN_TRAIN", "reqMode", "UNKNOWN",
                "pLocX", c.loc(trip.stop(idx)), "cnLocX", c.loc(trip.stop(idx + 1)));
        return connections(r, net.forward(q, t, 1), sot, c);
    }

    private JsonObject reconstruction(JsonObject r, String meth) {
        List<Leg> legs = net.decode(str(r, meth.equals("GisRoute") ? "gisCtx" : "ctxRecon", ""));
        if (legs == null || legs.isEmpty()) {
            throw new Failure("CONTEXT", "Connection can't be rebuilt");
        }
        Common c = new Common();
        boolean tariff = r.has("trfReq") || bool(r, "getTariff", false);
        return withPeriod(o("common", c.json(), "outConL", List.of(c.connection(legs, 0, bool(r, "getPolyline", true), tariff))));
    }

    private JsonObject stationBoard(JsonObject r) {
        Place p = need(obj(r, "stbLoc"));
        if (!p.isStop()) {
            List<Place> near = net.near(p.x, p.y, Network.ACCESS, "S");
            if (near.isEmpty()) {
                throw new Failure("LOCATION", "No stop at " + p.name);
            }
            p = near.get(0);
        }
        boolean arrival = "ARR".equals(str(r, "type", "DEP"));
        int t = when(r, "date", "time");
        int dur = num(r, "dur", 0);
        int max = num(r, "maxJny", 40);
        JsonObject dirLoc = obj(r, "dirLoc");
        List<Object[]> runs = net.board(p, arrival, t, t + (dur > 0 ? dur : 120), products(list(r, "jnyFltrL")), dirLoc == null ? null : need(dirLoc));
        Common c = new Common();
        List<JsonObject> jnyL = new ArrayList<>();
        boolean passlist = bool(r, "getPasslist", false);
        for (Object[] run : runs.subList(0, Math.min(max > 0 ? max : 40, runs.size()))) {
            Trip trip = (Trip) run[0];
            jnyL.add(c.journey(trip, 0, trip.size() - 1, trip.day(), false, (Integer) run[1], passlist, arrival));
        }
        return withPeriod(o("common", c.json(), "type", arrival ? "ARR" : "DEP", "jnyL", jnyL));
    }

    private JsonObject journeyDetails(JsonObject r) {
        Trip trip = net.tripByJid(str(r, "jid", ""));
        if (trip == null) {
            throw new Failure("PARAMETER", "Unknown journey " + str(r, "jid", ""));
        }
        Common c = new Common();
        JsonObject jny = c.journey(trip, 0, trip.size() - 1, trip.day(), bool(r, "getPolyline", true), -1, true, false);
        // the run's days of service (every day of the period), from its first to its last stop
        JsonArray stops = jny.getAsJsonArray("stopL");
        jny.add("sDaysL", j(List.of(o("sDaysR", "täglich", "sDaysB", "F".repeat((period()[1] - period()[0]) / 4 + 1),
                "fLocX", stops.get(0).getAsJsonObject().get("locX"), "tLocX", stops.get(stops.size() - 1).getAsJsonObject().get("locX")))));
        return withPeriod(o("common", c.json(), "journey", jny));
    }

    private JsonObject journeyMatch(JsonObject r) {
        String input = Network.normalize(str(r, "input", "")).replace(" ", "");
        int t = when(r, "date", "time");
        boolean timed = r.has("time") || r.has("timeB");
        int from = timed ? Math.floorDiv(t, 1440) * 1440 + Network.minutes(str(r, "timeB", str(r, "time", "0"))) - 30 : Math.floorDiv(t, 1440) * 1440;
        int until = r.has("timeE") ? Math.floorDiv(t, 1440) * 1440 + Network.minutes(str(r, "timeE", "0")) : timed ? from + 150 : from + 1440;
        int mask = products(list(r, "jnyFltrL"));
        // the stops that a matching run must pass (STATIONS filters)
        List<Place> stops = new ArrayList<>();
        for (String lid : filterValues(r, "STATIONS")) {
            stops.add(need(o("lid", lid)));
        }
        Common c = new Common();
        List<JsonObject> jnyL = new ArrayList<>();
        for (Trip trip : net.trips(Math.floorDiv(t, 1440))) {
            String name = Network.normalize(trip.name()).replace(" ", "");
            boolean match = !input.isEmpty() && (input.equals(name) || input.equals(String.valueOf(trip.number()))
                    || input.equals(Network.normalize(trip.line.name).replace(" ", "")) || input.equals(trip.line.shortName().toLowerCase()));
            if (match && (trip.line.cls & mask) != 0 && stops.stream().allMatch(p -> trip.indexOf(p) >= 0)
                    && trip.time(trip.size() - 1) >= from && trip.time(0) < until) {
                jnyL.add(c.journey(trip, 0, trip.size() - 1, trip.day(), false, -1, true, false));
            }
        }
        if (jnyL.isEmpty()) {
            throw new Failure("H890", "No journey found for " + str(r, "input", ""));
        }
        return withPeriod(o("common", c.json(), "jnyL", jnyL));
    }

    private JsonObject journeyGeoPos(JsonObject r) {
        int t = when(r, "date", "time");
        JsonObject ring = obj(r, "ring"), rect = obj(r, "rect");
        int mask = products(list(r, "jnyFltrL"));
        List<String> jids = filterValues(r, "JID");
        int step = Math.max(num(r, "perStep", 5000), 1000);
        int steps = Math.min(60, (num(r, "perSize", 0) > 0 ? num(r, "perSize", 0) : 120000) / step);
        Common c = new Common();
        List<JsonObject> jnyL = new ArrayList<>();
        for (int day = Math.floorDiv(t, 1440) - 1; day <= Math.floorDiv(t, 1440); day++) {
            for (Trip trip : net.trips(day)) {
                double[] pos = Network.position(trip, t);
                if (pos == null || (trip.line.cls & mask) == 0 || !jids.isEmpty() && !jids.contains(trip.jid())
                        || jnyL.size() >= num(r, "maxJny", 1000) || !inside(ring, rect, (int) pos[0], (int) pos[1])) {
                    continue;
                }
                List<Integer> mSec = new ArrayList<>(), proc = new ArrayList<>(), fLocX = new ArrayList<>(), tLocX = new ArrayList<>(), dirGeo = new ArrayList<>();
                List<int[]> points = new ArrayList<>();
                for (int k = 0; k <= steps; k++) {
                    double[] p = Network.position(trip, Math.min(t + k * step / 60000.0, trip.time(trip.size() - 1)));
                    if (p == null) {
                        break;
                    }
                    mSec.add(k * step);
                    proc.add((int) (p[4] * 100));
                    fLocX.add(c.loc(trip.stop((int) p[2])));
                    tLocX.add(c.loc(trip.stop((int) p[2] + 1)));
                    dirGeo.add((int) p[3]);
                    points.add(new int[]{(int) p[0], (int) p[1]});
                }
                JsonObject jny = c.journey(trip, 0, trip.size() - 1, trip.day(), false, -1, true, false);
                jny.add("pos", o("x", (int) pos[0], "y", (int) pos[1]));
                jny.addProperty("dirGeo", (int) pos[3]);
                jny.addProperty("proc", (int) (pos[4] * 100));
                if (ring != null) {
                    // distance of the vehicle from the centre of the ring
                    jny.addProperty("dist", (int) Network.distance(num(obj(ring, "cCrd"), "x", 0), num(obj(ring, "cCrd"), "y", 0), (int) pos[0], (int) pos[1]));
                }
                jny.add("ani", o("mSec", mSec, "proc", proc, "fLocX", fLocX, "tLocX", tLocX, "dirGeo", dirGeo,
                        "poly", o("type", "WGS84", "delta", true, "dim", 2, "crdEncYX", encode(points))));
                jnyL.add(jny);
            }
        }
        return withPeriod(o("common", c.json(), "date", Network.date(Math.floorDiv(t, 1440)), "time", Network.time(t, Math.floorDiv(t, 1440)), "jnyL", jnyL));
    }

    private static boolean inside(JsonObject ring, JsonObject rect, int x, int y) {
        if (ring != null) {
            JsonObject cc = obj(ring, "cCrd");
            int max = num(ring, "maxDist", -1);
            return max <= 0 || Network.distance(num(cc, "x", 0), num(cc, "y", 0), x, y) <= max;
        } else if (rect != null) {
            JsonObject ll = obj(rect, "llCrd"), ur = obj(rect, "urCrd");
            return x >= num(ll, "x", 0) && x <= num(ur, "x", 0) && y >= num(ll, "y", 0) && y <= num(ur, "y", 0);
        }
        return true;
    }

    private JsonObject serverInfo(JsonObject r) {
        List<JsonObject> props = new ArrayList<>();
        List<String> wanted = new ArrayList<>();
        if (r.has("getProperties")) {
            for (JsonElement e : r.getAsJsonArray("getProperties")) {
                wanted.add(e.getAsString());
            }
        }
        for (Map.Entry<String, String> p : net.properties.entrySet()) {
            if (wanted.isEmpty() || wanted.contains(p.getKey())) {
                props.add(o("k", p.getKey(), "v", p.getValue()));
            }
        }
        LocalDateTime now = LocalDateTime.now();
        return withPeriod(o("common", new Common().json(), "sD", Network.date((int) now.toLocalDate().toEpochDay()),
                "sT", String.format("%02d%02d%02d", now.getHour(), now.getMinute(), now.getSecond()),
                "it", List.of("Stand-in timetable " + net.properties.getOrDefault("NETWORK", "")), "propL", props));
    }
}
