package de.talnolor.data.h.remote;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.resources.StringIds;

import java.util.Hashtable;

/**
 * Remote service that can search for connections or departures by fetching the
 * request URL remotely.
 */
public class UrlRequestService {

	final Context context;

	/**
	 * Instantiate new request service.
	 * 
	 * @param context the Android context
	 */
	public UrlRequestService(Context context) {
		this.context = context;
	}

	/**
	 * Returns true and calls onCancel exactly when the fetcher was cancelled.
	 */
	boolean handleCancelled(HttpFetcher connection, @NonNull ResultCallback callback) {
		boolean cancel = connection.isCancelled();
		if (cancel) {
			callback.onCancel();
		}
		return cancel;
	}

	/**
	 * Returns null on every failure, and by then onCancel or one of the onError methods has already been
	 * called, so callers just stop.
	 */
	final byte[] fetchBytes(HttpFetcher connection, String url, @NonNull ResultCallback callback) {
		byte[] response = null;
		if (!handleCancelled(connection, callback)) {
			byte[] fetched;
			try {
				// The URL is localized right before the request, so callers pass the plain URL.
				url = UrlBuilder.localizeUrl(this.context, url);
				fetched = connection.request(url);
				// onData gets the raw bytes before the later cancel check, so it can fire even if
				// the fetch ends as cancelled.
				callback.onData(fetched);
			} catch (TalnolorNetworkException e) {
				// Check if the exception was thrown because of a cancel, if so abort the task.
				if (!handleCancelled(connection, callback)) {
					callback.onError(e);
				}
				return response;
			}
			if (!handleCancelled(connection, callback)) {
				if (fetched == null) {
					callback.onError(new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null));
				} else {
					response = fetched;
				}
			}
		}
		return response;
	}

	@NonNull
	ErrorInfo createErrorInfo(Hashtable<String, String> response) {
		Resources res = this.context.getResources();
		String error = null, errtext = null;
		if (response != null) {
			error = response.get("error");
			errtext = response.get("errortext");
		}
		if (error != null) {
			try {
				String name = "haf_error_server_" + error;
				int id = res.getIdentifier(name, "string", this.context.getPackageName());
				// getIdentifier returns 0 when no such resource exists, which keeps the server
				// text.
				if (id != 0) {
					errtext = res.getString(id);
				}
			} catch (Exception e) {
				// keep the error text sent by the server
			}
		}
		if (errtext == null) {
			errtext = res.getString(StringIds.serverErrorText);
		}
		return new ErrorInfo(ErrorCode.P2W_FAILED, null, errtext);
	}

	/**
	 * Build the URL for the given request and fetch it on a new thread.
	 * 
	 * @param search the connection or departure search parameters
	 * @param callback receives the result
	 */
	public void startFetch(RequestBase search, @NonNull ResultCallback callback) {
		Runnable connecter = new ServerFetchTask(this, search, callback);
		// Every fetch runs on its own new thread, so the callback is called on that thread.
		new Thread(connecter).start();
	}

	/**
	 * Retrieve the results of the given search on a new thread.
	 * 
	 * @param result the timed result whose URL is fetched
	 * @param callback receives the result
	 */
	public void startSearch(TimedResult result, @NonNull ResultCallback callback) {
		// Like startFetch, this runs on its own new thread and calls back from there.
		Runnable runner = new ServerSearchTask(this, result, callback);
		new Thread(runner).start();
	}

	/**
	 * Ask the server to prepare the results of the search, as {@link #startFetch(RequestBase, ResultCallback)}.
	 */
	public void request(RequestBase search, @NonNull ResultCallback callback) {
		startFetch(search, callback);
	}

	/**
	 * Fetch prepared results, as {@link #startSearch(TimedResult, ResultCallback)}.
	 */
	public void request(TimedResult result, @NonNull ResultCallback callback) {
		startSearch(result, callback);
	}

	/**
	 * Ask the server to prepare a station board for offline use, as
	 * {@link #startFetch(RequestBase, ResultCallback)}.
	 */
	public void download(RequestData search, @NonNull ResultCallback callback) {
		startFetch(search, callback);
	}

	String buildUrl(RequestBase search) {
		UrlBuilder builder;
		if (search instanceof ConnectionRequest) {
			builder = this.buildConnectionUrl((ConnectionRequest) search);
		} else {
			builder = this.buildDepartureUrl((RequestData) search);
		}
		// Device info and the SPMO parameter are added after the type-specific parameters for both
		// kinds of request.
		builder.addDeviceInfo(this.context);
		builder.addParam(AppSettings.getInstance().getString("URL_P2W_KEY_SPMO", null), "1");
		return builder.build();
	}

	private UrlBuilder buildConnectionUrl(ConnectionRequest params) {
		UrlBuilder builder = new UrlBuilder(AppSettings.getInstance().getString("URL_P2W_SERVER", null), AppSettings.getInstance().getString("URL_P2W_DOCUMENT", null));
		int i = 0;
		// Numbered KEY/VAL setting pairs are read from 0 up to the first missing index; with keys
		// 0, 1 and 3 only 0 and 1 are sent.
		while (AppSettings.getInstance().hasKey("URL_P2W_KEY_" + i)) {
			builder.addParam(AppSettings.getInstance().getString("URL_P2W_KEY_" + i, null), AppSettings.getInstance().getString("URL_P2W_VAL_" + i, null));
			i++;
		}
		builder.addParam(AppSettings.getInstance().getString("URL_P2W_KEY_BHF_START", null), params.getStart().getRawId());
		builder.addParam(AppSettings.getInstance().getString("URL_P2W_KEY_BHF_ZIEL", null), params.getTarget().getRawId());
		for (i = 0; i < params.getViaCount(); i++) {
			if (params.getVia(i) != null) {
				// Via keys count from 1. A null via is skipped but keeps its number: via 0 null
				// and via 1 set gives suffix 2.
				builder.addParam(AppSettings.getInstance().getString("URL_P2W_KEY_BHF_VIA", null) + (i + 1), params.getVia(i).getRawId());
			}
		}
		// An empty product string sends no product parameter.
		if (!params.getProducts().equals("")) {
			builder.addParam(AppSettings.getInstance().getString("URL_P2W_KEY_PROD", null), params.getProducts());
		}
		return builder;
	}

	private UrlBuilder buildDepartureUrl(RequestData params) {
		UrlBuilder builder = new UrlBuilder(AppSettings.getInstance().getString("URL_ABFAHRTSTAFEL_SERVER", null), AppSettings.getInstance().getString("URL_ABFAHRTSTAFEL_DOCUMENT", null));
		int i = 0;
		while (AppSettings.getInstance().hasKey("URL_ABFAHRTSTAFEL_KEY_" + i)) {
			builder.addParam(AppSettings.getInstance().getString("URL_ABFAHRTSTAFEL_KEY_" + i, null), AppSettings.getInstance().getString("URL_ABFAHRTSTAFEL_VAL_" + i, null));
			i++;
		}
		builder.addParam(AppSettings.getInstance().getString("URL_ABFAHRTSTAFEL_STATION_KEY", null), params.getStart().getRawId());
		if (!params.getProducts().equals("")) {
			// The products are sent with the prefix "1:".
			builder.addParam(AppSettings.getInstance().getString("URL_ABFAHRTSTAFEL_PRODUCTFILTER_KEY", null), "1:" + params.getProducts());
		}
		if (params.getDirections() != null) {
			try {
				// Only the first direction is used. An id outside the int range also fails to
				// parse and is sent as it is.
				Integer.parseInt(params.getDirections()[0].getRawId());
				// Nur wenn die ID ein Integer ist, als Bahnhofsnummer nutzen
				builder.addParam(AppSettings.getInstance().getString("URL_ABFAHRTSTAFEL_DIRECTIONFILTER_KEY", null), "A=1@L=" + params.getDirections()[0].getRawId());
			} catch (Exception e) {
				builder.addParam(AppSettings.getInstance().getString("URL_ABFAHRTSTAFEL_DIRECTIONFILTER_KEY", null), params.getDirections()[0].getRawId());
			}
		}
		if (params.getTextFilter() != null) {
			builder.addParam(AppSettings.getInstance().getString("URL_ABFAHRTSTAFEL_TEXTFILTER_KEY", null), params.getTextFilter());
		}
		return builder;
	}

}
