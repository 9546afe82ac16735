package de.talnolor.ui.adapter;

import android.os.Handler;

class DelayedNotifyRunnable implements Runnable {

	final LocationAdapter adapter;

	DelayedNotifyRunnable(LocationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		synchronized (this) {
			// Created inside run, which is posted through runOnUiThread, so the Handler uses the
			// UI thread's looper.
			Handler data = new Handler();
			if (adapter.pendingRefresh != null) {
				data.removeCallbacks(adapter.pendingRefresh);
			}
			adapter.pendingRefresh = new PeriodicRefresher(
					adapter);
			// PeriodicRefresher runs 750 ms after this post.
			data.postDelayed(adapter.pendingRefresh, 750);
		}
	}
}
