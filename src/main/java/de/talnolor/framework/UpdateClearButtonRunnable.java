/*
 * Shows or hides an EditTextCell's clear button on the UI thread after setValue changes the value.
 */
package de.talnolor.framework;

import android.view.View;

class UpdateClearButtonRunnable implements Runnable {
	
	final EditTextCell owner;

	UpdateClearButtonRunnable(EditTextCell owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// getValue falls back to the default text when the field is empty, so a default alone
		// keeps the button visible.
		owner.clearButton.setVisibility(
				owner.getValue() != null && ((String)owner.getValue()).length() != 0 ?
						View.VISIBLE : View.GONE);
	}

}
