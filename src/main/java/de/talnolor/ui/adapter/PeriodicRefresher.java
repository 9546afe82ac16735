package de.talnolor.ui.adapter;

import android.os.Handler;

class PeriodicRefresher implements Runnable{

	final LocationAdapter owner;

	private volatile boolean stopped;

	private volatile Handler handler;

	/** Constructor **/
	PeriodicRefresher(LocationAdapter owner) {

		this.owner = owner;
	}	

	/** Stops further refreshes and removes a pending repost **/
	void stop() {

		stopped = true;
		Handler h = handler;
		if (h != null) {
			h.removeCallbacks(this);
		}
	}

	/** Runnable-Interface-Method implementation **/
	@Override
	public void run() {

		if (stopped) {
			return;
		}
		// Holds the lock on the locations list while the adapter refreshes.
		synchronized (owner.locations) {
			owner.notifyDataSetChanged();
		}
		// Reposts itself, so it repeats every 750 ms until stop() is called.
		if (handler == null) {
			handler = new Handler();
		}
		handler.postDelayed(this, 750l);
	}
}
