/*
 * Sends statistics events to Google Analytics: start creates a static Tracker for the configured
 * id, send posts an event hit for each type with a non-empty configured value, and stop drops the
 * tracker so later sends do nothing.
 */
package de.talnolor.webbug;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.talnolor.app.AppSettings;
import de.talnolor.util.AndroidUtils;

public class GoogleAnalyticsWebBug extends WebBugBase {
	private Context context;
	private static Tracker tracker;
	
	public GoogleAnalyticsWebBug(Context context) {
		super(AppSettings.getInstance());
		
		this.context = context;
	}
	
	@Override
	public synchronized void start() {
		GoogleAnalytics instance = GoogleAnalytics.getInstance(context);
		// Hits are queued locally and dispatched every 30 seconds.
		instance.setLocalDispatchPeriod(30);
		// The tracker id comes from WEBBUG_GA_USER; if that setting is absent, null is passed.
		tracker = instance.newTracker(settings.getString("WEBBUG_GA_USER", null));
		tracker.a(true);
		tracker.b(true);
	}
	
	@Override
	public synchronized void stop() {
		tracker = null;
	}

	@Override
	public synchronized void send(WebBugType type) {
		String event = getUrl(type);

		// Skips types that getUrl maps to "", and skips everything while the tracker is null, that
		// is before start or after stop.
		if (!event.equals("") && tracker != null) {
			tracker.send(new HitBuilders.EventBuilder("action" , event).build());

			if (AndroidUtils.isDebugBuild()) {
				Log.i("Statistics", "GA: " + event);
			}
		}
	}
}
