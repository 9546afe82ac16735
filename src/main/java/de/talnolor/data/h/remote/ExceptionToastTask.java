/*
 * Turns a network exception into user text through ErrorMessages and shows that text as a short
 * toast in the owning handler's context. ToastResultHandler.onError hands the task to
 * AndroidUtils.runOnMainThread.
 */
package de.talnolor.data.h.remote;

import android.widget.Toast;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.util.ErrorMessages;

class ExceptionToastTask implements Runnable {
	
	final ToastResultHandler owner;
	final TalnolorNetworkException exception;

	ExceptionToastTask(ToastResultHandler owner, TalnolorNetworkException exception) {
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public void run() {
		String text = ErrorMessages.getExceptionText(this.owner.context, this.exception);
		Toast.makeText(this.owner.context, text, Toast.LENGTH_SHORT).show();
	}
}
