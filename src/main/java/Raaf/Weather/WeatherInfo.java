package Raaf.Weather;

/**
 * Weather information handed to YahooWeatherInfoListener.
 */
public class WeatherInfo {
}
