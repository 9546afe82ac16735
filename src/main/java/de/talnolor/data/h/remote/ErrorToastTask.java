/*
 * Shows the message of a server ErrorInfo as a short toast in the owning handler's context;
 * ToastResultHandler.onError hands it to AndroidUtils.runOnMainThread.
 */
package de.talnolor.data.h.remote;

import android.widget.Toast;

import de.talnolor.data.search.ErrorInfo;

class ErrorToastTask implements Runnable {
	
	final ToastResultHandler owner;
	final ErrorInfo error;

	ErrorToastTask(ToastResultHandler owner, ErrorInfo result) {
		this.owner = owner;
		this.error = result;
	}

	@Override
	public void run() {
		Toast.makeText(this.owner.context, this.error.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
