/*
 * Runnable that writes five weather values into the screen's text views through setInfoText, each
 * with its string resource and unit suffix. It reaches the screen through the fetch thread's
 * planner field.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.planner.weather.WeatherData;

/**
 * Task to update the visible weather data
 */
class WeatherUpdateTask implements Runnable {
    final WeatherFetchThread weatherTask;
    final WeatherData weatherData;

    WeatherUpdateTask(WeatherFetchThread client, WeatherData weatherData) {
        this.weatherTask = client;
        this.weatherData = weatherData;
    }

    @Override
    public void run() {
        // A null result leaves all five texts as they were, so earlier values remain visible.
        if (weatherData != null) {
            weatherTask.planner.setInfoText(weatherTask.planner.temperatureText, R.string.haf_weather_temp, weatherData.temperature, "°C");
            weatherTask.planner.setInfoText(weatherTask.planner.humidityText, R.string.haf_weather_humidity, weatherData.humidity, "%");
            // Wind speed takes "mps" as its suffix; temperature uses °C and the other three use %.
            weatherTask.planner.setInfoText(weatherTask.planner.windSpeedText, R.string.haf_weather_windSpeed, weatherData.windSpeed, "mps");
            weatherTask.planner.setInfoText(weatherTask.planner.cloudinessText, R.string.haf_weather_cloudiness, weatherData.cloudiness, "%");
            weatherTask.planner.setInfoText(weatherTask.planner.fogText, R.string.haf_weather_fog, weatherData.fog, "%");
        }
    }
}
