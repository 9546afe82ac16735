/*
 * Runnable that dismisses the progress dialog of the listener's owner when it runs.
 */
package de.talnolor.notification.old;

class DismissLoadViewTask implements Runnable {
	final SubscriptionListener listener;
	
	DismissLoadViewTask(SubscriptionListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.owner.progressDialog.dismiss();
	}
}
