/*
 * Shows an error message through the host app; the request callback's showMessage queues it on the
 * UI thread.
 */
package de.talnolor.ui.groupplanner;

class ErrorMessageTask implements Runnable {

	final ConnectionRequestCallback owner;
	final String message;

	

	ErrorMessageTask(ConnectionRequestCallback connectionRequestCallback,
			String message) {
		this.owner = connectionRequestCallback;
		this.message = message;
	}



	@Override
	public void run() {
		owner.owner.context.getTalnolorApp().showMessage(message, false);
	}

}
