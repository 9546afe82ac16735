package de.talnolor.ui.planner.weather;

/**
 * Forecast values for one point in time, as the weather service gives them (null if missing):
 * temperature in degrees Celsius, humidity in percent, wind speed in metres per second,
 * cloudiness and fog in percent.
 */
public class WeatherData {
    public String temperature;
    public String humidity;
    public String windSpeed;
    public String cloudiness;
    public String fog;

    @Override
    public String toString() {
        return "temperature=" + temperature + " humidity=" + humidity + " windSpeed=" + windSpeed
                + " cloudiness=" + cloudiness + " fog=" + fog;
    }
}
