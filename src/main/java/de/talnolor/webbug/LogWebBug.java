/*
 * Used when web bugs are disabled: start and stop do nothing, and send only logs the event type,
 * and only in debug builds.
 */
package de.talnolor.webbug;

import android.util.Log;

import de.talnolor.util.AndroidUtils;

public class LogWebBug implements WebBug {
	
	@Override
	public void start() {
		// nichts zu tun
	}
	
	@Override
	public void stop() {
		// nichts zu tun
	}

	@Override
	public void send(WebBugType type) {
		if (AndroidUtils.isDebugBuild()) {			
			Log.i("Statistics", type.toString());
		}
	}
}
