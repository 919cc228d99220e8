package Raaf.Weather;

/**
 * Callback for a finished weather lookup; receives the parsed weather info.
 */
public interface YahooWeatherInfoListener {

	/**
	 * Called when we acquire weather information.
	 * 
	 * @param weatherInfo
	 */
	public void gotWeatherInfo(WeatherInfo weatherInfo);

}
