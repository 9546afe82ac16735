/*
 * Runnable that closes a failed load on the listener's owner: it re-enables the subscribe item,
 * dismisses the progress dialog, then shows the text.
 */
package de.talnolor.notification.old;

class DismissAndLoadTask implements Runnable {
	final SubscriptionListener listener;

	final String text;

	DismissAndLoadTask(SubscriptionListener listener, String text) {
		this.listener = listener;
		this.text = text;
	}

	@Override
	public void run() {
		listener.owner.subscribeItem.setEnabled(true);
		listener.owner.progressDialog.dismiss();
		listener.owner.showError(text);
	}
}
