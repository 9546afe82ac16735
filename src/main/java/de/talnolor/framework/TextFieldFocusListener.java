package de.talnolor.framework;

import android.view.View;

/** Helper class for EditTextCell, opens the suggestions once the field of mode 7 has the focus. */
class TextFieldFocusListener implements View.OnFocusChangeListener {
	final EditTextCell owner;

	TextFieldFocusListener(EditTextCell owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			owner.activate(true);
		}
	}
}
