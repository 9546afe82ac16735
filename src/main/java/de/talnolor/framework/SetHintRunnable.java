/*
 * Puts a non-main location's name into the cell's text field as both hint and text, on the UI
 * thread.
 */
package de.talnolor.framework;

class SetHintRunnable implements Runnable {
	
	final EditTextCell owner;
	final String text;

	SetHintRunnable(EditTextCell owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		owner.textField.setHint(text);
		owner.textField.setText(text);
	}

}
