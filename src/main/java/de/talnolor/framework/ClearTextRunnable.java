package de.talnolor.framework;

/** Helper class for EditTextCell, empties the cell's text field and shows the default text as hint. */
class ClearTextRunnable implements Runnable {
	final EditTextCell owner;

	ClearTextRunnable(EditTextCell owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.textField.setText("");
		owner.textField.setHint(owner.defaultText);
	}
}
