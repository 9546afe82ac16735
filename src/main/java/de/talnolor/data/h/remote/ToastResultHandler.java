/*
 * Receives UrlRequestService results as a ResultCallback. Each timed or binary result is stored in
 * the RelationHistoryManager history for its request, and the user is told through a toast. The
 * callbacks come from the fetch threads, so every toast is wrapped in a small Runnable and passed
 * to AndroidUtils.runOnMainThread; those Runnables read context from this handler. Raw data,
 * completion and cancel are ignored.
 */
package de.talnolor.data.h.remote;

import android.content.Context;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.favorites.RelationHistoryManager;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.resources.StringIds;
import de.talnolor.util.AndroidUtils;

/**
 * Remote result handler that records timed and binary results in the history
 * and shows a toast for each result, error or exception.
 */
public class ToastResultHandler implements ResultCallback {

	/**
	 * Package-visible so that the toast tasks can reach it.
	 */
	final Context context;

	/**
	 * Instantiate new result handler.
	 * 
	 * @param context the Android context
	 */
	public ToastResultHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onTimedResult(TimedResult result) {
		RequestBase request = result.getRequest();
		RelationHistoryManager handler = RelationHistoryManager.forRequest(this.context, request);
		// The result is recorded on the calling thread before the toast is posted.
		handler.recordTimedResult(result);

		AndroidUtils.runOnMainThread(new ResultToastTask(this, result));

	}

	@Override
	public void onBinaryResult(BinaryResult result) {
		RequestBase request = result.getRequest();
		RelationHistoryManager handler = RelationHistoryManager.forRequest(this.context, request);
		handler.recordBinaryResult(result);

		// Assumes the request has a start; its name appears in both texts below.
		String startName = request.getStart().getName();
		String text;
		// A connection request names both start and target; any other request uses
		// departureResultText with the start name only.
		if (request instanceof ConnectionRequest) {
			String targetName = ((ConnectionRequest) request).getTarget().getName();
			text = context.getString(StringIds.connectionResultText, startName, targetName);
		} else {
			text = context.getString(StringIds.departureResultText, startName);
		}
		AndroidUtils.runOnMainThread(new StringToastTask(this, text));
	}

	@Override
	public void onError(ErrorInfo result) {
		AndroidUtils.runOnMainThread(new ErrorToastTask(this, result));
	}

	@Override
	public void onError(TalnolorNetworkException exception) {
		AndroidUtils.runOnMainThread(new ExceptionToastTask(this, exception));
	}

	/**
	 * The bytes arrive again inside the BinaryResult passed to onBinaryResult, so they are not
	 * used here.
	 */
	@Override
	public void onData(byte[] data) {
		// do nothing
	}

	@Override
	public void onComplete() {
		// Do nothing.
	}

	@Override
	public void onCancel() {
		// Do nothing.
	}

}
