package de.talnolor.ui.planner.weather;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import de.talnolor.app.AppConfig;

/**
 * Loads the location forecast for a position from the weather service named by the config key
 * URL_WEATHER (query lat, lon and msl, the height above sea level in metres). The answer is XML:
 * time elements with a UTC "from" attribute, holding temperature (value), humidity (value),
 * windSpeed (mps), cloudiness (percent) and fog (percent) elements.
 */
public class WeatherRequest {
    private final String latitude;
    private final String longitude;
    private final String altitude;
    private final TreeMap<Long, WeatherData> forecast = new TreeMap<>();

    public WeatherRequest(String latitude, String longitude, String altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    /**
     * Fetches and parses the forecast; any failure is thrown as a RuntimeException.
     */
    public void execute() {
        String base = AppConfig.getInstance().getString("URL_WEATHER", null);
        if (base == null) {
            throw new IllegalStateException("URL_WEATHER not configured");
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(base + (base.contains("?") ? "&" : "?")
                    + "lat=" + latitude + "&lon=" + longitude + "&msl=" + altitude).openConnection();
            InputStream in = connection.getInputStream();
            try {
                parse(in);
            } finally {
                in.close();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void parse(InputStream in) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        WeatherData data = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("time".equals(name)) {
                data = null;
                String from = parser.getAttributeValue(null, "from");
                if (from != null) {
                    try {
                        long time = format.parse(from).getTime();
                        data = forecast.get(time);
                        if (data == null) {
                            data = new WeatherData();
                            forecast.put(time, data);
                        }
                    } catch (ParseException e) {
                        data = null;
                    }
                }
            } else if (data != null) {
                if ("temperature".equals(name)) {
                    data.temperature = parser.getAttributeValue(null, "value");
                } else if ("humidity".equals(name)) {
                    data.humidity = parser.getAttributeValue(null, "value");
                } else if ("windSpeed".equals(name)) {
                    data.windSpeed = parser.getAttributeValue(null, "mps");
                } else if ("cloudiness".equals(name)) {
                    data.cloudiness = parser.getAttributeValue(null, "percent");
                } else if ("fog".equals(name)) {
                    data.fog = parser.getAttributeValue(null, "percent");
                }
            }
        }
    }

    /**
     * The forecast for the given time, or for the latest time before it; null if the forecast
     * starts later.
     */
    public WeatherData getWeatherAt(Date date) {
        Map.Entry<Long, WeatherData> entry = forecast.floorEntry(date.getTime());
        return entry == null ? null : entry.getValue();
    }
}
