/*
 * Builds the screen's progress dialog from its context and attaches a cancel callback, which
 * receives this task, when the task runs.
 */
package de.talnolor.notification.old;

import android.app.ProgressDialog;

class CreateProgressDialogTask implements Runnable {
	final PushSubscriptionScreen screen;

	@Override
	public void run() {
		screen.progressDialog = new ProgressDialog(screen.talnolorContext.getContext());
		screen.progressDialog
				.setOnCancelListener(new CancelCallback(this));
	}

	CreateProgressDialogTask(PushSubscriptionScreen screen) {
		this.screen = screen;
	}
}
