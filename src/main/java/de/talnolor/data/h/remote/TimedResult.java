package de.talnolor.data.h.remote;

import de.talnolor.data.DateTime;
import de.talnolor.data.search.RequestBase;
import de.talnolor.util.TimeParser;

/**
 * Result container for {@code ResultCallback}.
 */
public class TimedResult {

	/**
	 * All fields are final, so a timed result never changes after it is built.
	 */
	private final RequestBase request;
	private final DateTime time;
	private final String url;

	/**
	 * To instantiate a timed result the request, time and URL have to be
	 * provided.
	 * 
	 * @param request the search request that was sent
	 * @param url the url important to fetch the result
	 * @param time the time sent by the server
	 */
	public TimedResult(RequestBase request, String url, DateTime time) {
		this.request = request;
		this.url = url;
		this.time = time;
	}

	/**
	 * The server sends the time as text; TimeParser.parseDuration converts it before the main
	 * constructor stores it.
	 */
	public TimedResult(RequestBase request, String url, String time) {
		this(request, url, TimeParser.parseDuration(time));
	}

	public RequestBase getRequest() {
		return this.request;
	}

	public String getUrl() {
		return this.url;
	}

	public DateTime getTime() {
		return this.time;
	}
}
