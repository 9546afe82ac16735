package de.talnolor.notification.old;

import de.talnolor.android.vvw.R;

/**
 * Runnable that shows the listener owner's progress dialog, then sets the load view layout as its
 * content.
 */
class ShowLoadViewTask implements Runnable {
	final SubscriptionListener listener;

	ShowLoadViewTask(SubscriptionListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.owner.progressDialog.show();
		listener.owner.progressDialog.setContentView(R.layout.haf_load_view);
	}
}
