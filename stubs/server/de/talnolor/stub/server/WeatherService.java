/*
 * Stand-in for the weather service that URL_WEATHER names (the real one can't be had here):
 * /weather?lat=&lon=&msl= answers with an XML location forecast, a time element per hour of the
 * table weather.txt on the days around today, holding temperature, humidity, windSpeed, cloudiness
 * and fog of the nearest place within its radius. A position that the table doesn't cover gets a
 * forecast without times.
 */
package de.talnolor.stub.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WeatherService {

    private static final List<String[]> TABLE = load();

    private WeatherService() {
    }

    private static List<String[]> load() {
        List<String[]> rows = new ArrayList<>();
        try {
            InputStream in = WeatherService.class.getResourceAsStream("weather.txt");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/de/talnolor/stub/server/weather.txt"));
            }
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String s; (s = r.readLine()) != null; ) {
                    if (!s.isEmpty() && !s.startsWith("#")) {
                        rows.add(s.split(";"));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    /** The forecast for the position lat, lon (degrees) and msl (metres). */
    static String answer(Map<String, String> params) {
        double lat = Double.parseDouble(params.get("lat"));
        double lon = Double.parseDouble(params.get("lon"));
        String place = null;
        double nearest = Double.MAX_VALUE;
        for (String[] row : TABLE) {
            double km = Math.hypot((lon - Double.parseDouble(row[1])) * 111.32 * Math.cos(Math.toRadians(lat)),
                    (lat - Double.parseDouble(row[2])) * 110.57);
            if (km <= Double.parseDouble(row[3]) && km < nearest) {
                nearest = km;
                place = row[0];
            }
        }
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<weatherdata><product class=\"pointData\">\n");
        for (int day = -1; day <= 2; day++) {
            for (String[] row : TABLE) {
                if (row[0].equals(place)) {
                    String from = LocalDate.now().plusDays(day).atTime(Integer.parseInt(row[4]), 0).atZone(ZoneId.systemDefault())
                            .withZoneSameInstant(ZoneOffset.UTC).format(utc);
                    xml.append("<time from=\"").append(from).append("\" to=\"").append(from).append("\"><location latitude=\"")
                            .append(lat).append("\" longitude=\"").append(lon).append("\" altitude=\"").append(params.get("msl"))
                            .append("\"><temperature unit=\"celsius\" value=\"").append(row[5])
                            .append("\"/><humidity unit=\"percent\" value=\"").append(row[6])
                            .append("\"/><windSpeed mps=\"").append(row[7])
                            .append("\"/><cloudiness percent=\"").append(row[8])
                            .append("\"/><fog percent=\"").append(row[9]).append("\"/></location></time>\n");
                }
            }
        }
        return xml.append("</product></weatherdata>\n").toString();
    }
}
