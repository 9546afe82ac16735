/*
 * Background thread that requests weather for a position and picks the entry for the given date
 * rounded up to the hour. It then posts a WeatherUpdateTask to the UI thread. Coordinates reach
 * WeatherRequest as strings.
 */
package de.talnolor.ui.planner.connection;

import android.util.Log;

import java.util.Date;

import de.talnolor.ui.planner.weather.WeatherData;
import de.talnolor.ui.planner.weather.WeatherRequest;

/**
 * Background thread to fetch weather data for a position and date
 */
class WeatherFetchThread extends Thread {
    final ConnectionDetailsScreen planner;
    final double latitude;
    final double longitude;
    final Date date;

    WeatherFetchThread(ConnectionDetailsScreen client, double lat, double lon, Date date) {
        planner = client;
        this.latitude = lat;
        this.longitude = lon;
        this.date = date;
    }

    @Override
    public void run() {
        final String lat = String.valueOf(latitude);
        Log.i("WEATHER-LAT", lat);
        final String lon = String.valueOf(longitude);
        Log.i("WEATHER-LON", lon);

        WeatherRequest req = new WeatherRequest(lat, lon, "20");
        try {
            req.execute();
        } catch (RuntimeException e) {
            e.printStackTrace();
            // String.valueOf turns a null message into the text "null".
            Log.e("WEATHER-ERROR", String.valueOf(e.getMessage()));
            return;
        }

        WeatherData weatherData = req.getWeatherAt(ConnectionDetailsScreen.roundUpToHour(date));
        Log.i("WEATHER", weatherData == null ? "null" : weatherData.toString());
        // The task is posted even when no entry was found; with null data it changes nothing.
        planner.talnolorContext.getTalnolorApp().runOnUiThread(new WeatherUpdateTask(this, weatherData));
    }
}
