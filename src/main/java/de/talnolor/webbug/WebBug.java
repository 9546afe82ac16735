/*
 * Statistics sink: start it first, send once per event, then stop.
 */
package de.talnolor.webbug;

public interface WebBug {
	public void start();
	public void stop();
	public void send(WebBugType type);
}
