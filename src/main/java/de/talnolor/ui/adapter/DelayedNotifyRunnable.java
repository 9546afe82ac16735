package de.talnolor.ui.adapter;

import android.os.Handler;
import android.os.Looper;

class DelayedNotifyRunnable implements Runnable {

	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	final LocationAdapter adapter;

	DelayedNotifyRunnable(LocationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		synchronized (this) {
			// One shared Handler on the UI thread's looper, so earlier posts can be removed.
			Handler data = MAIN_HANDLER;
			if (adapter.pendingRefresh != null) {
				data.removeCallbacks(adapter.pendingRefresh);
				adapter.pendingRefresh.stop();
			}
			adapter.pendingRefresh = new PeriodicRefresher(
					adapter);
			// PeriodicRefresher runs 750 ms after this post.
			data.postDelayed(adapter.pendingRefresh, 750);
		}
	}
}
