/*
 * Second step after ServerFetchTask, started by UrlRequestService.startSearch with a TimedResult's
 * URL. A reply with "time" yields a new TimedResult for the same URL. A reply with "url" but no
 * "time" leads to one more fetch, whose bytes come back as a BinaryResult. Each success ends with
 * onComplete; a failure ends the run after a single onError or onCancel.
 */
package de.talnolor.data.h.remote;

import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.util.StringCodec;

import java.util.Hashtable;

class ServerSearchTask implements Runnable {
	
	final UrlRequestService owner;
	final TimedResult result;
	final ResultCallback callback;
	
	ServerSearchTask(UrlRequestService owner, TimedResult result, ResultCallback callback) {
		this.owner = owner;
		this.result = result;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpFetcher connection = new HttpFetcher(this.owner.context);
		String url = this.result.getUrl();
		byte[] response = owner.fetchBytes(connection, url, callback);
		if (response != null) {
			Hashtable<String, String> props = StringCodec.parseProperties(response);
			if (props == null || !props.containsKey("time")) {
				// Missing properties, or an "error" other than "0", are reported unless the fetch
				// was cancelled meanwhile; an "error" of "0" falls through to the url step.
				if (props == null || (props.containsKey("error") && !props.get("error").equals("0"))) {
					if (!owner.handleCancelled(connection, callback)) {
						callback.onError(this.owner.createErrorInfo(props));
					}
					return;
				}
				if (owner.handleCancelled(connection, callback)) {
					return;
				}

				if (!props.containsKey("url")) {
					callback.onError(new ErrorInfo(ErrorCode.RESULT_INVALID, null));
					return;
				}

				url = props.get("url");
				response = this.owner.fetchBytes(connection, url, callback);
				if (response == null) {
					return;
				}

				BinaryResult result = new BinaryResult(this.result.getRequest());
				result.setData(response);
				callback.onBinaryResult(result);
			} else {
				// Keeps the URL just polled, so a following startSearch asks the same address
				// again.
				TimedResult timed = new TimedResult(this.result.getRequest(), url, props.get("time"));
				callback.onTimedResult(timed);
			}
			callback.onComplete();
		}
	}
}
