/*
 * Declares the callbacks a cancelable task uses to request a URL, receive bytes and report errors
 * or network exceptions.
 */
package de.talnolor.main;

import de.talnolor.app.TalnolorNetworkException;

public interface RssFeedCallback extends CancelableTask {
	void reportError(int errorType, String errorMessage);

	void onSubFragmentChanged(TalnolorNetworkException networkException);

	void requestUrl(String url, int timeout, int method, String postString);

	void onDataReceived(byte[] bytes);
}
