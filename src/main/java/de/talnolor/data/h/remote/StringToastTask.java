/*
 * Shows an already-built text as a short toast in the owning handler's context.
 */
package de.talnolor.data.h.remote;

import android.widget.Toast;

class StringToastTask implements Runnable {
	
	final ToastResultHandler owner;
	final String text;

	StringToastTask(ToastResultHandler owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(this.owner.context, this.text, Toast.LENGTH_SHORT).show();
	}
}
