/*
 * Runnable that halts the owning LocationAdapter's pending periodic refresh by stopping it.
 */
package de.talnolor.ui.adapter;

import android.os.Handler;

class CallbackRemover implements Runnable {

	final LocationAdapter owner;

	/** Constructor **/
	CallbackRemover(LocationAdapter owner) {

		this.owner = owner;
	}

	/** Runnable-Interface-Method implementation **/
	@Override
	public void run() {

		synchronized (this) {
			// new Handler() needs a Looper on the current thread.
			Handler handler = new Handler();

			if (owner.pendingRefresh != null) {
				handler.removeCallbacks(owner.pendingRefresh);
				owner.pendingRefresh.stop();
			}
		}
	}
}
