/*
 * Base for web bugs that hold AppSettings and map each event type to a configured string.
 */
package de.talnolor.webbug;

import de.talnolor.app.AppSettings;

public abstract class WebBugBase implements WebBug {
	protected AppSettings settings;
	
	public WebBugBase(AppSettings settings) {
		this.settings = settings;
	}
	
	/**
	 * Reads the settings key for the type with default "", so an unset key yields "". Types that
	 * have no case, such as SHOW_CONNECTION_REQUEST or REQUEST_ERROR, also return "", and
	 * GoogleAnalyticsWebBug and HttpWebBug send nothing for "". PUSH reads URL_WEBBUG_ALERT and
	 * ONEFIELD_SEARCH reads URL_WEBBUG_ONEFIELD, so a key does not always match its enum name. A
	 * null type throws NullPointerException at the switch.
	 */
	protected String getUrl(WebBugType type) {
		String url = "";
		
		switch (type) {
			case INSTALL:
				url = settings.getString("URL_WEBBUG_INSTALL", "");
				break;
				
			case CONNECTION:
				url = settings.getString("URL_WEBBUG_CONNECTION", "");
				break;
	
			case STATION_TABLE:
				url = settings.getString("URL_WEBBUG_STATION_TABLE", "");
				break;
	
			case REALTIME:
				url = settings.getString("URL_WEBBUG_REALTIME", "");
				break;
	
			case LOCATING:
				url = settings.getString("URL_WEBBUG_LOCATING", "");
				break;
				
			case OPEN_FAVORITE:
				url = settings.getString("URL_WEBBUG_OPEN_FAVORITE", "");
				break;
	
			case SAVE_FAVORITE:
				url = settings.getString("URL_WEBBUG_SAVE_FAVORITE", "");
				break;
	
			case TRAFFIC:
				url = settings.getString("URL_WEBBUG_TRAFFIC", "");
				break;
				
			case PUSH:
				url = settings.getString("URL_WEBBUG_ALERT", "");
				break;
	
			case LIVEMAP:
				url = settings.getString("URL_WEBBUG_LIVEMAP", "");
				break;
	
			case MATCHME:
				url = settings.getString("URL_WEBBUG_MATCHME", "");
				break;
	
			case ONEFIELD_SEARCH:
				url = settings.getString("URL_WEBBUG_ONEFIELD", "");
				break;

			case RENTALS:
				url = settings.getString("URL_WEBBUG_RENTALS", "");
				break;
		}
	
		return url;
	}

}
