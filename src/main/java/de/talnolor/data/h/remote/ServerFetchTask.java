/*
 * Runs on its own thread, started by UrlRequestService.startFetch. It builds the request URL,
 * fetches it and expects a property list with both "time" and "url". When both are present, the
 * callback gets a TimedResult and then onComplete; otherwise onError receives what createErrorInfo
 * derives from the reply.
 */
package de.talnolor.data.h.remote;

import de.talnolor.data.search.RequestBase;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.util.StringCodec;

import java.util.Hashtable;

class ServerFetchTask implements Runnable {
	
	final UrlRequestService owner;
	final RequestBase request;
	final ResultCallback callback;

	ServerFetchTask(UrlRequestService owner, RequestBase search, ResultCallback callback) {
		this.owner = owner;
		this.request = search;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpFetcher connection = new HttpFetcher(this.owner.context);
		String url = this.owner.buildUrl(this.request);
		byte[] response = this.owner.fetchBytes(connection, url, callback);
		// Null means fetchBytes has already reported a cancel, an error or an empty reply, so
		// nothing more is sent.
		if (response != null) {
			Hashtable<String, String> props = StringCodec.parseProperties(response);
			if (props == null || !props.containsKey("time") || !props.containsKey("url")) {
				callback.onError(this.owner.createErrorInfo(props));
				return;
			}
			TimedResult result = new TimedResult(this.request, props.get("url"), props.get("time"));
			callback.onTimedResult(result);
			callback.onComplete();
		}
	}
}
