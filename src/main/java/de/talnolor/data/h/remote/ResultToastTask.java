/*
 * Shows a short toast with the time between now and the time carried by a TimedResult, as
 * formatted by TextFormatter.
 */
package de.talnolor.data.h.remote;

import android.widget.Toast;

import de.talnolor.data.DateTime;
import de.talnolor.util.TextFormatter;

class ResultToastTask implements Runnable {
	
	final ToastResultHandler owner;
	final TimedResult result;

	ResultToastTask(ToastResultHandler owner, TimedResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		// new DateTime() is taken when the toast runs, not when the result arrived.
		String text = TextFormatter.formatTimeDifference(this.owner.context, new DateTime(), this.result.getTime(), false);
		Toast.makeText(this.owner.context, text, Toast.LENGTH_SHORT).show();
	}
}
