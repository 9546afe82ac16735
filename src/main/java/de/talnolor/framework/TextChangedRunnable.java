package de.talnolor.framework;

import android.view.View;

/** Helper class for EditTextCell, shows the clear button only while the field holds text. */
class TextChangedRunnable implements Runnable {
	final EditTextCell owner;
	final CharSequence text;

	TextChangedRunnable(EditTextCell owner, CharSequence text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		owner.clearButton.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
