/*
 * Runnable that shows the notification page again on the app's stack, with the page as its own
 * return target.
 */
package de.talnolor.notification.old;

class ReloadPageTask implements Runnable {

	final NotificationPage owner;

	ReloadPageTask(NotificationPage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.environment.getTalnolorApp().showStack(this.owner,
				this.owner, 9);
	}
}
