/*
 * Holds one process-wide WebBug, chosen on the first start: logging only when ENABLE_WEBBUG is
 * false, Google Analytics when WEBBUG_USE_GA is true, plain HTTP otherwise.
 */
package de.talnolor.webbug;

import android.content.Context;

import de.talnolor.app.AppSettings;

public class WebBugManager {
	private static WebBug instance = null;
	
	private static void initialize(Context context) {
		// Once the instance is set, the choice stays fixed even if the settings change later.
		if (instance == null) {
			if (!AppSettings.getInstance().getBoolean("ENABLE_WEBBUG", false)) {
				instance = new LogWebBug();
			}
			else if (AppSettings.getInstance().getBoolean("WEBBUG_USE_GA", false)) {
				instance = new GoogleAnalyticsWebBug(context);
			}
			else {
				instance = new HttpWebBug(context);
			}
		}
	}
	
	public static synchronized void start(Context context) {
		initialize(context);
		instance.start();
	}
	
	public static synchronized void stop() {
		// stop and send do nothing until start has run.
		if (instance != null) {
			instance.stop();
		}
	}

	public static synchronized void send(WebBugType type) {
		if (instance != null) {
			instance.send(type);
		}
	}
}
