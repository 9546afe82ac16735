package de.talnolor.framework;

import de.talnolor.android.ViewFactory;

/** Helper class for EditTextCell, creates the station input field of mode 3 on the UI thread. */
class CreateTextFieldRunnable implements Runnable {
	final EditTextCell owner;

	CreateTextFieldRunnable(EditTextCell owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.textField = ViewFactory.createAutoCompleteText(owner.context.getTalnolorApp(), owner.text,
				owner.defaultText, 0, -1);
		owner.setupAutoComplete();
	}
}
