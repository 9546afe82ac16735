package de.talnolor.webbug;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import de.talnolor.app.AppSettings;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.util.AndroidUtils;

public class HttpWebBug extends WebBugBase {
	private Context context;
	
	public HttpWebBug(Context context) {
		super(AppSettings.getInstance());
		
		this.context = context;
	}
	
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
		String url = getUrl(type);
		
		if (!url.equals("")) {
			// The configured URL is relative to URL_WEBBUG_HOST, which defaults to an empty
			// prefix. Like the app's other server URLs, it may hold OnlineConfig placeholders
			// ("<QUERY-HOST>").
			url = settings.getString("URL_WEBBUG_HOST", "") + url;
			url = UrlBuilder.localizeUrl(context, url);
			url = insertVersion(context, url);
			
			if (AndroidUtils.isDebugBuild()) {			
				Log.i("Statistics", "Call " + url);
			}
			
			// The request runs on its own thread so send() returns without waiting for the
			// network.
			new Thread(new PingTask(this,url)).start();
		}
	}
	
	/**
	 * Fügt ggf. die Versionsnummer der App in url ein
	 * @param context
	 * @param url
	 */
	private static String insertVersion(Context context, String url) {
		if (url.contains("<WBVERSION>")) {
			String version = "";
			
			try {
				version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				// Dots become hyphens, e.g. version 4.2.1 appears as 4-2-1 in the URL.
				version = version.replace('.', '-');
			} catch (PackageManager.NameNotFoundException e) {}
			
			// If the package lookup failed, the placeholder is replaced by an empty string.
			url = url.replace("<WBVERSION>", version);
		}
		
		return url;
	}
}
