package de.talnolor.data.h.remote;

import de.talnolor.data.search.ResultListener;

/**
 * Specialized extension of result listener to allow for more information to be
 * returned by callbacks.
 */
public interface ResultCallback extends ResultListener {

	/**
	 * Send a timed result to the listener.
	 * 
	 * @param result the timed result
	 */
	public void onTimedResult(TimedResult result);

	/**
	 * Send the raw bytes of a finished search, together with its request, to the listener.
	 */
	public void onBinaryResult(BinaryResult result);

}
