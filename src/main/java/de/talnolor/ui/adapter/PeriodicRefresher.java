package de.talnolor.ui.adapter;

import android.os.Handler;

class PeriodicRefresher implements Runnable{

	final LocationAdapter owner;

	/** Constructor **/
	PeriodicRefresher(LocationAdapter owner) {

		this.owner = owner;
	}	

	/** Runnable-Interface-Method implementation **/
	@Override
	public void run() {

		// Holds the lock on the locations list while the adapter refreshes.
		synchronized (owner.locations) {
			owner.notifyDataSetChanged();
		}
		// Reposts itself, so it repeats every 750 ms with no stop condition here.
		new Handler().postDelayed(this, 750l);
	}
}
