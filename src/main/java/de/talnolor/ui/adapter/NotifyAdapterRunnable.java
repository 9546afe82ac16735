/*
 * Posted by setLocations; it notifies the adapter while holding the locations lock, so getView
 * cannot run at the same time.
 */
package de.talnolor.ui.adapter;

class NotifyAdapterRunnable implements Runnable {

	final LocationAdapter adapter;

	NotifyAdapterRunnable(LocationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		synchronized (adapter.locations) {
			adapter.notifyDataSetChanged();
		}
	}
}
