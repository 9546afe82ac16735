/*
 * Fetches a web-bug URL, reads the response and discards it, and swallows every error. It is meant
 * to run on its own thread.
 */
package de.talnolor.webbug;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class PingTask implements Runnable {

	final HttpWebBug owner;
	private String url;

	public PingTask(final HttpWebBug owner,String url)
	{
		this.owner = owner;
		this.url=url;
	}

	@Override
	public void run() {
		InputStream is = null;
		
		try {
			URL url = new URL(this.url);
			URLConnection con = url.openConnection();
			// Both timeouts are 10000 ms, so a stalled server cannot hold the thread indefinitely.
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			is = con.getInputStream();
			byte[] buffer = new byte[1024];
			
			// Antwort lesen, der Inhalt interessiert nicht
			while (is.read(buffer) != -1) {};
		} catch (Exception ex) {
			// Verbindungsfehler ignorieren
		} finally {
			// Closing in finally releases the stream even when the read failed.
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				// ignorieren
			}
		}
	}

}
