/*
 * Stand-in for the backend servers the app talks to (the real ones can't be had here): a small
 * HTTP server on localhost that serves the journey-planner JSON endpoint (HciService) and plain
 * stand-ins of the push server, RSS channel list and feeds, trip folder, network-map list and
 * plans, traffic-layer tiles, weather (WeatherService), offline relation downloads (P2wService),
 * legacy train info, web-bug, log and feedback upload, and the info web pages. All answers are
 * computed from the made-up network of network.txt. Port: start(port), or for main() the first argument or the system property
 * stub.server.port (default 8089); 0 picks a free port.
 */
package de.talnolor.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import de.talnolor.stub.server.Network.Line;
import de.talnolor.stub.server.Network.Place;
import de.talnolor.stub.server.Network.Trip;

public final class StubServer {

    public static final int DEFAULT_PORT = 8089;

    /** Requests to the web-bug, log and feedback endpoints, as "path?query", in arrival order. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;

    private final Network net;
    private final HciService hci;
    private final P2wService p2w;
    private final AtomicInteger ids = new AtomicInteger(1);
    /** Push server: subscriptions, feeds and line feeds by id; trip folders and short links by token. */
    private final Map<Integer, JsonObject> subscriptions = new LinkedHashMap<>(), feeds = new LinkedHashMap<>(), lineFeeds = new LinkedHashMap<>();
    private final Map<String, String> folders = new HashMap<>(), shortLinks = new HashMap<>();

    private StubServer(Network net) {
        this.net = net;
        this.hci = new HciService(net);
        this.p2w = new P2wService(net, hci);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.server.port", DEFAULT_PORT);
        System.out.println("Stand-in server on http://localhost:" + start(port) + "/");
    }

    /** Starts the server on localhost; returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            StubServer stub = new StubServer(Network.load());
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", stub::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        return port();
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("POST".equals(ex.getRequestMethod()) && body.length > 0 && !path.startsWith("/hci")) {
                query = new String(body, StandardCharsets.UTF_8);
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/hci")) {
                String json = body.length > 0 ? new String(body, StandardCharsets.UTF_8) : layerRequest(query);
                send(ex, 200, "application/json; charset=utf-8", hci.answer(json).toString());
            } else if (path.startsWith("/push/")) {
                send(ex, 200, "application/json; charset=utf-8", push(path.substring(6), JsonParser.parseString(decodeJson(query)).getAsJsonObject()).toString());
            } else if (path.equals("/rss/channels")) {
                send(ex, 200, "application/json; charset=utf-8", channels(base).toString());
            } else if (path.startsWith("/rss/feed/")) {
                send(ex, 200, "application/rss+xml; charset=utf-8", feed(path.substring(10), base));
            } else if (path.startsWith("/tripfolder/")) {
                send(ex, 200, path.endsWith("/view") ? "text/html; charset=utf-8" : "application/json; charset=utf-8", tripFolder(path.substring(12), params(query), base));
            } else if (path.startsWith("/s/") && shortLinks.containsKey(path.substring(3))) {
                ex.getResponseHeaders().add("Location", shortLinks.get(path.substring(3)));
                send(ex, 302, "text/plain", "");
            } else if (path.startsWith("/networkmaps/")) {
                networkMaps(ex, path.substring(13), base);
            } else if (path.startsWith("/p2w/")) {
                send(ex, 200, "application/octet-stream", p2w.answer(path.substring(5), params(query), base));
            } else if (path.equals("/weather")) {
                send(ex, 200, "text/xml; charset=utf-8", WeatherService.answer(params(query)));
            } else if (path.startsWith("/traffic")) {
                send(ex, 200, "image/png", trafficTile(params(query)));
            } else if (path.startsWith("/traininfo")) {
                send(ex, 200, "text/xml; charset=utf-8", trainInfo(params(query)));
            } else if (path.startsWith("/webbug") || path.startsWith("/log") || path.startsWith("/feedback")) {
                RECORDED.add(path + (query != null ? "?" + decodeJson(query) : ""));
                send(ex, 200, "text/plain; charset=utf-8", path.startsWith("/feedback") ? "error=0\n" : "OK");
            } else if (path.startsWith("/pages/")) {
                String page = page(path.substring(7), params(query));
                send(ex, page != null ? 200 : 404, "text/html; charset=utf-8", page != null ? page : "<html><body>Not found</body></html>");
            } else {
                send(ex, 404, "text/plain", "Not found: " + path);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain; charset=utf-8", "Bad request: " + e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, Object content) throws IOException {
        byte[] data = content instanceof byte[] ? (byte[]) content : content.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }

    /** Query parameters (form-decoded). */
    private static Map<String, String> params(String query) {
        Map<String, String> result = new HashMap<>();
        for (String p : query == null ? new String[0] : query.split("&")) {
            int eq = p.indexOf('=');
            result.put(URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    /** A JSON query string: percent escapes are decoded, '+' stays. */
    private static String decodeJson(String query) {
        return query == null ? "{}" : URLDecoder.decode(query.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** GET /hci: a request envelope as query, or a map layer's box (minx, miny, maxx, maxy) as a LocGeoPos request. */
    private static String layerRequest(String query) {
        String json = decodeJson(query);
        if (json.startsWith("{")) {
            return json;
        }
        Map<String, String> p = params(query);
        return "{\"ver\":\"1.11\",\"svcReqL\":[{\"meth\":\"LocGeoPos\",\"req\":{\"rect\":{\"llCrd\":{\"x\":" + p.get("minx") + ",\"y\":" + p.get("miny")
                + "},\"urCrd\":{\"x\":" + p.get("maxx") + ",\"y\":" + p.get("maxy") + "}},\"getPOIs\":"
                + p.getOrDefault("layer", "").contains("poi") + ",\"getStops\":" + p.getOrDefault("layer", "").contains("stops") + "}}]}";
    }

    // ---- push server

    private JsonObject push(String servlet, JsonObject q) {
        Map<Integer, JsonObject> store = servlet.startsWith("subscriptions") ? subscriptions : servlet.startsWith("linefeeds") ? lineFeeds : feeds;
        JsonObject ok = HciService.o("resultCode", "OK");
        synchronized (store) {
            switch (servlet) {
                case "subscriptions/save":
                case "feeds/save":
                case "linefeeds/save": {
                    JsonObject item = q.has("lineFeed") ? q.getAsJsonObject("lineFeed") : q.has("feed") ? q.getAsJsonObject("feed") : q;
                    int sid = item.has("subscriptionId") ? item.get("subscriptionId").getAsInt() : ids.getAndIncrement();
                    item.addProperty("subscriptionId", String.valueOf(sid));
                    store.put(sid, q);
                    ok.addProperty("subscriptionId", sid);
                    return ok;
                }
                case "subscriptions/delete":
                case "feeds/delete":
                case "linefeeds/delete": {
                    int sid = q.get("subscriptionId").getAsInt();
                    if (store.remove(sid) == null) {
                        return HciService.o("resultCode", "ERROR", "errorText", "Unknown subscription " + sid);
                    }
                    ok.addProperty("subscriptionId", sid);
                    return ok;
                }
                case "subscriptions/show": {
                    JsonArray list = new JsonArray();
                    for (Map.Entry<Integer, JsonObject> e : store.entrySet()) {
                        if (!q.has("subscriptionId") || q.get("subscriptionId").getAsInt() == e.getKey()) {
                            list.add(HciService.o("id", String.valueOf(e.getKey()), "status", "ACTIVE", "subscription", e.getValue(),
                                    "statusHistory", statusHistory(e.getKey(), e.getValue())));
                        }
                    }
                    ok.add("subscriptions", list);
                    return ok;
                }
                case "linefeeds/show": {
                    JsonArray list = new JsonArray();
                    for (JsonObject feed : store.values()) {
                        list.add(feed.getAsJsonObject("lineFeed"));
                    }
                    ok.add("lineFeeds", HciService.o("feeds", list));
                    return ok;
                }
                case "channels/save":
                    ok.add("migrations", new JsonArray());
                    return ok;
                default:
                    return HciService.o("resultCode", "ERROR", "errorText", "Unknown service " + servlet);
            }
        }
    }

    /** When the server first reported a subscription's history, by id: the time its event was received. */
    private final Map<Integer, String> reported = new HashMap<>();

    /**
     * A subscription's history, computed from its rides (consections): when the line of one has a disruption message
     * (network.txt H), one event with each ride, the disrupted ones with the delays the network gives at their stops.
     */
    private JsonObject statusHistory(int id, JsonObject saved) {
        String received = reported.computeIfAbsent(id, k -> LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        JsonArray infos = new JsonArray(), events = new JsonArray();
        List<String> messages = new ArrayList<>();
        for (JsonElement section : saved.getAsJsonObject("subscription").getAsJsonObject("connection").getAsJsonArray("consections")) {
            JsonObject info = section.getAsJsonObject().deepCopy();
            Place from = net.byId(info.get("ss").getAsString().replaceAll(".*@L=([^@]*)@.*", "$1"));
            Place to = net.byId(info.get("ds").getAsString().replaceAll(".*@L=([^@]*)@.*", "$1"));
            LocalDateTime start = LocalDateTime.parse(info.get("st").getAsString());
            int day = (int) start.toLocalDate().toEpochDay(), minute = day * 1440 + start.getHour() * 60 + start.getMinute();
            List<Trip> trips = net.trips(day - 1);
            trips.addAll(net.trips(day));
            for (Trip t : trips) {
                int i = t.indexOf(from), j = t.indexOf(to);
                if (i >= 0 && j > i && t.time(i) == minute && !t.line.him.isEmpty()
                        && Network.normalize(t.name()).equals(Network.normalize(info.get("tna").getAsString()))) {
                    info.addProperty("sd", String.valueOf(t.delay(i)));
                    info.addProperty("dd", String.valueOf(t.delay(j)));
                    for (String[] h : t.line.him) {
                        messages.add(t.line.name + ": " + h[2]);
                    }
                }
            }
            infos.add(info);
        }
        if (!messages.isEmpty()) {
            events.add(HciService.o("received", received, "rtConnectionEvent", HciService.o("msg", String.join("\n", messages), "rtConsectionInfos", infos)));
        }
        return HciService.o("eventCount", events.size(), "rtEventHistory", events);
    }

    // ---- RSS

    /** The disruption channel shows itself (isAutoDisplay) while the network has disruption messages. */
    private JsonObject channels(String base) {
        JsonArray list = new JsonArray();
        boolean disrupted = net.lines.stream().anyMatch(l -> !l.him.isEmpty());
        for (String id : new String[]{"fahrplan", "stoerungen"}) {
            list.add(HciService.o("id", id, "url", base + "/rss/feed/" + id, "isSubscribable", true, "isAutoDisplay", disrupted && id.equals("stoerungen")));
        }
        return HciService.o("channels", list);
    }

    /** The timetable channel has an item per line, the disruption channel one per message. */
    private String feed(String id, String base) {
        String date = ZonedDateTime.now().format(DateTimeFormatter.RFC_1123_DATE_TIME);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>")
                .append(id.equals("fahrplan") ? "Fahrplan" : "Störungen").append("</title><link>").append(base).append("/pages/info</link>");
        for (Line l : net.lines) {
            List<String[]> items = new ArrayList<>();
            if (id.equals("fahrplan")) {
                items.add(new String[]{l.name + ": " + l.stops[0].name + " - " + l.stops[l.stops.length - 1].name,
                        "Alle " + l.headway + " Minuten von " + clock(l.first) + " bis " + clock(l.last) + " Uhr."});
            } else {
                for (String[] h : l.him) {
                    items.add(new String[]{l.name + ": " + h[2], h[3]});
                }
            }
            for (String[] item : items) {
                sb.append("<item><title>").append(xml(item[0])).append("</title><description>").append(xml(item[1]))
                        .append("</description><link>").append(base).append("/pages/info</link><pubDate>").append(date)
                        .append("</pubDate><guid>").append(id).append('-').append(l.index).append("</guid></item>");
            }
        }
        return sb.append("</channel></rss>").toString();
    }

    private static String clock(int minutes) {
        return String.format("%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- trip folder

    private String tripFolder(String service, Map<String, String> p, String base) {
        synchronized (folders) {
            switch (service) {
                case "token":
                    return HciService.o("registerUserResp", HciService.o("userDto", HciService.o("userToken", "T" + ids.getAndIncrement()))).toString();
                case "save":
                    // kept as sent (URL-encoded JSON); the app decodes the looked-up value twice
                    folders.put(p.get("token"), URLEncoder.encode(p.getOrDefault("data", ""), StandardCharsets.UTF_8));
                    return HciService.o("dataSafeSaveResp", HciService.o("resultCode", "OK")).toString();
                case "get":
                    String value = folders.get(p.get("token"));
                    return (value == null ? new JsonObject()
                            : HciService.o("dataSafeLookUpResp", HciService.o("dataSafeValue", URLEncoder.encode(value, StandardCharsets.UTF_8)))).toString();
                case "short":
                    String key = String.valueOf(ids.getAndIncrement());
                    shortLinks.put(key, p.get("url"));
                    return HciService.o("shorturl", base + "/s/" + key).toString();
                case "view":
                    return "<html><body><h1>Reisemappe</h1><p><a href=\"vvwfahrplan://tripbox?token=" + xml(p.getOrDefault("token", ""))
                            + "\">In der App öffnen</a></p></body></html>";
                default:
                    throw new IllegalArgumentException(service);
            }
        }
    }

    // ---- network maps

    private static final String[][] PLANS = {{"net", "Liniennetz", "Network map"}, {"tariff", "Tarifzonen", "Fare zones"}, {"construction", "Baustellen", "Construction"}};

    private void networkMaps(HttpExchange ex, String path, String base) throws IOException {
        if (path.equals("index.json")) {
            JsonArray plans = new JsonArray(), groups = new JsonArray();
            for (String[] plan : PLANS) {
                JsonObject item = HciService.o("name", HciService.o("de", plan[1], "en", plan[2]), "group", plan[0], "tags", List.of(plan[0]),
                        "creator", "Stand-in", "validFrom", LocalDate.now().withDayOfYear(1).format(DateTimeFormatter.BASIC_ISO_DATE));
                if (plan[0].equals("tariff")) {
                    item.addProperty("zipUri", base + "/networkmaps/tariff.zip");
                    item.addProperty("zipSize", zip(plan[0]).length);
                } else {
                    item.addProperty("uri", base + "/networkmaps/" + plan[0] + "/plan.png");
                }
                plans.add(item);
                groups.add(HciService.o("name", plan[0], "description", HciService.o("de", plan[1], "en", plan[2])));
            }
            send(ex, 200, "application/json; charset=utf-8", HciService.o("plans", plans, "groups", groups));
        } else if (path.endsWith(".zip")) {
            send(ex, 200, "application/zip", zip(path.substring(0, path.length() - 4)));
        } else {
            String[] f = path.replace(".png", "").split("/");
            if (f.length == 4) {
                send(ex, 200, "image/png", tile(f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3])));
            } else {
                send(ex, 200, "image/png", tile(f[0], 0, 0, 0));
            }
        }
    }

    private final Map<String, byte[]> zips = new HashMap<>();

    /** A plan's tiles "z/x/y.png" for zooms 0 to 3, and the preview "7/73/55.png" the app extracts. */
    private synchronized byte[] zip(String plan) throws IOException {
        if (!zips.containsKey(plan)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (int z = 0; z <= 3; z++) {
                    for (int x = 0; x < 1 << z; x++) {
                        for (int y = 0; y < 1 << z; y++) {
                            zip.putNextEntry(new ZipEntry(z + "/" + x + "/" + y + ".png"));
                            zip.write(tile(plan, z, x, y));
                        }
                    }
                }
                zip.putNextEntry(new ZipEntry("7/73/55.png"));
                zip.write(tile(plan, 0, 0, 0));
            }
            zips.put(plan, out.toByteArray());
        }
        return zips.get(plan);
    }

    /** A 256 pixel tile of a plan drawn from the network: lines in their colours, fare zones, or disrupted sections. */
    private byte[] tile(String plan, int z, int tx, int ty) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (Place p : net.places) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        double size = 256.0 * (1 << z), extent = Math.max(maxX - minX, maxY - minY) * 1.2;
        double scale = size / extent;
        int ox = (minX + maxX) / 2, oy = (minY + maxY) / 2;
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 256, 256);
        g.translate(-tx * 256.0 + size / 2, -ty * 256.0 + size / 2);
        g.setStroke(new BasicStroke(2 + z, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (Line l : net.lines) {
            for (int i = 0; i + 1 < l.stops.length; i++) {
                boolean disrupted = false;
                for (String[] h : l.him) {
                    disrupted |= List.of(h[0], h[1]).contains(l.stops[i].id) && List.of(h[0], h[1]).contains(l.stops[i + 1].id);
                }
                g.setColor(plan.equals("net") ? Color.decode(l.color) : plan.equals("construction") && disrupted ? Color.RED : Color.LIGHT_GRAY);
                g.drawLine((int) ((l.stops[i].x - ox) * scale), (int) ((oy - l.stops[i].y) * scale),
                        (int) ((l.stops[i + 1].x - ox) * scale), (int) ((oy - l.stops[i + 1].y) * scale));
            }
        }
        Color[] zones = {Color.GRAY, new Color(0x2E9E48), new Color(0xE5801A), new Color(0x1B5E9F)};
        for (Place p : net.places) {
            if (p.isStop()) {
                int r = 3 + z;
                g.setColor(plan.equals("tariff") ? zones[Math.min(p.zone, 3)] : Color.DARK_GRAY);
                g.fillOval((int) ((p.x - ox) * scale) - r, (int) ((oy - p.y) * scale) - r, 2 * r, 2 * r);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- traffic layer

    /**
     * A transparent 256 pixel tile of the Web Mercator box "bbox" (minx,miny,maxx,maxy in metres) with the stretches
     * of the lines that disruption messages (H) name drawn in red. The messages hold all day, so every "time" shows them.
     */
    private byte[] trafficTile(Map<String, String> p) throws IOException {
        System.setProperty("java.awt.headless", "true");
        double[] box = java.util.Arrays.stream(p.get("bbox").split(",")).mapToDouble(Double::parseDouble).toArray();
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.RED);
        g.setStroke(new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (Line l : net.lines) {
            for (String[] h : l.him) {
                int a = -1, b = -1;
                for (int i = 0; i < l.stops.length; i++) {
                    a = l.stops[i].id.equals(h[0]) ? i : a;
                    b = l.stops[i].id.equals(h[1]) ? i : b;
                }
                for (int i = Math.min(a, b); a >= 0 && b >= 0 && i < Math.max(a, b); i++) {
                    double[] from = mercator(l.stops[i], box), to = mercator(l.stops[i + 1], box);
                    g.drawLine((int) from[0], (int) from[1], (int) to[0], (int) to[1]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The pixel of the place in a 256 pixel tile of the Web Mercator box {minx, miny, maxx, maxy}. */
    private static double[] mercator(Place s, double[] box) {
        double x = 20037508.34 * s.x / 1e6 / 180, y = Math.log(Math.tan((90 + s.y / 1e6) * Math.PI / 360)) * 20037508.34 / Math.PI;
        return new double[]{(x - box[0]) / (box[2] - box[0]) * 256, (box[3] - y) / (box[3] - box[1]) * 256};
    }

    // ---- legacy train info

    /** The stops of the run named by 'train' that passes the station (stid "#id" or name) near the time. */
    private String trainInfo(Map<String, String> p) {
        String stid = p.getOrDefault("stid", "").replace("#", "");
        Place station = stid.isEmpty() ? net.match(p.getOrDefault("station", ""), "S", 1).stream().findFirst().orElse(null) : net.byId(stid);
        String date = p.getOrDefault("date", LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        int day = (int) LocalDate.parse(date, DateTimeFormatter.ofPattern(date.length() == 8 ? "dd.MM.yy" : "dd.MM.yyyy")).toEpochDay();
        int t = day * 1440 + Network.clock(p.getOrDefault("time", "00:00"));
        String train = Network.normalize(p.getOrDefault("train", "")).replace(" ", "");
        Trip best = null;
        for (Trip trip : station == null ? List.<Trip>of() : net.trips(day)) {
            int i = trip.indexOf(station);
            boolean named = train.isEmpty() || Network.normalize(trip.name()).replace(" ", "").equals(train)
                    || Network.normalize(trip.line.name).replace(" ", "").equals(train) || String.valueOf(trip.number()).equals(train);
            if (i >= 0 && named && trip.time(i) >= t && (best == null || trip.time(i) < best.time(best.indexOf(station)))) {
                best = trip;
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ResC>");
        if (best == null) {
            return sb.append("<Err code=\"H890\" text=\"No train found\"/></ResC>").toString();
        }
        sb.append("<Journey approxDelay=\"0\" name=\"").append(xml(best.name())).append("\"/>");
        for (int i = 0; i < best.size(); i++) {
            Place s = best.stop(i);
            sb.append("<St evaId=\"").append(s.id).append("\" name=\"").append(xml(s.name)).append('"')
                    .append(i > 0 ? " arrTime=\"" + clock(Math.floorMod(best.time(i), 1440)) + "\"" : "")
                    .append(i < best.size() - 1 ? " depTime=\"" + clock(Math.floorMod(best.time(i), 1440)) + "\"" : "")
                    .append(" platform=\"").append(best.dir + 1).append("\" x=\"").append(s.x).append("\" y=\"").append(s.y).append("\"/>");
        }
        return sb.append("<SDay text=\"täglich\"/></ResC>").toString();
    }

    // ---- web pages

    /** The app's PUSH_SCHEME: the info page's links that subscribe a line's push. */
    private static final String PUSH_SCHEME = "vvwpush";

    private String page(String name, Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        switch (name) {
            case "info":
                // showLine first; the lines of subscribedLines ("line$filter@line$filter") marked, with the link that
                // ends the push, the others with links that subscribe them daily or on weekdays
                List<String> subscribed = new ArrayList<>();
                for (String line : p.getOrDefault("subscribedLines", "").split("@")) {
                    subscribed.add(line.split("\\$")[0]);
                }
                List<Line> lines = new ArrayList<>(net.lines);
                lines.sort((a, b) -> Boolean.compare(!a.name.equals(p.get("showLine")), !b.name.equals(p.get("showLine"))));
                sb.append("<h1>Verkehrsinformationen</h1><ul>");
                for (Line l : lines) {
                    sb.append("<li>").append(xml(l.name)).append(": ").append(xml(l.stops[0].name)).append(" - ")
                            .append(xml(l.stops[l.stops.length - 1].name)).append(", alle ").append(l.headway).append(" Minuten");
                    for (String[] h : l.him) {
                        sb.append("<br><b>").append(xml(h[2])).append("</b>: ").append(xml(h[3]));
                    }
                    String id = "?id=" + URLEncoder.encode(l.name, StandardCharsets.UTF_8).replace("+", "%20");
                    if (subscribed.contains(l.name)) {
                        sb.append("<br><b>Abonniert</b> <a href=\"").append(PUSH_SCHEME).append("://unsubscribe").append(id).append("\">abbestellen</a>");
                    } else {
                        sb.append("<br><a href=\"").append(PUSH_SCHEME).append("://subscribe").append(id).append("\">täglich abonnieren</a> <a href=\"")
                                .append(PUSH_SCHEME).append("://subscribe").append(id).append("$1;1111100\">Mo-Fr abonnieren</a>");
                    }
                    sb.append("</li>");
                }
                sb.append("</ul>");
                break;
            case "faq":
            case "impressum":
                sb.append(name.equals("faq") ? "<h1>Häufige Fragen</h1><p>Wie oft fahren die Linien? Siehe <a href=\"info\">Verkehrsinformationen</a>.</p>"
                        : "<h1>Impressum</h1><p>Testserver (Stand-in) für das Netz " + xml(net.properties.getOrDefault("NETWORK", "")) + ".</p>");
                break;
            case "shop":
                sb.append("<h1>Fahrkarte ").append(xml(p.getOrDefault("ticket", ""))).append("</h1><p>")
                        .append(xml(p.getOrDefault("prc", ""))).append(" Cent</p>");
                break;
            case "station":
                Place s = net.byId(p.getOrDefault("nr", ""));
                if (s == null) {
                    return null;
                }
                sb.append("<h1>").append(xml(s.name)).append("</h1><p>Tarifzone ").append(s.zone).append("</p><ul>");
                for (Line l : net.lines) {
                    if (List.of(l.stops).contains(s)) {
                        sb.append("<li>").append(xml(l.name)).append("</li>");
                    }
                }
                sb.append("</ul>");
                break;
            default:
                return null;
        }
        return "<html><head><meta charset=\"utf-8\"></head><body>" + sb + "</body></html>";
    }
}
