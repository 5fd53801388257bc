/*
 * Wraps one weather_title String, returned as set and null until then.
 */
package com.ixrano.user.model.response;

public class WeatherResp {

	private String weather_title;

	public String getWeather_title() {
		return weather_title;
	}

	public void setWeather_title(String weather_title) {
		this.weather_title = weather_title;
	}
}
