package de.talnolor.framework;

/** Helper class for EditTextCell, sets the text of the cell's text field. */
class SetTextRunnable implements Runnable {
	final String text;
	final EditTextCell owner;

	SetTextRunnable(EditTextCell owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		// setText posts this only after checking that the field exists.
		owner.textField.setText(text);
	}
}
