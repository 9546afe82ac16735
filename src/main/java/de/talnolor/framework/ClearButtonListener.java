package de.talnolor.framework;

import android.view.View;

/** Helper class for EditTextCell, clears the cell and sends its clear command to the screen. */
class ClearButtonListener implements View.OnClickListener {
	final EditTextCell owner;
	final FlingHandler screen;

	ClearButtonListener(EditTextCell owner, FlingHandler screen) {
		this.owner = owner;
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		owner.setValue(null);
		if (screen.getCommandListener() != null) {
			screen.getCommandListener().onCommand(owner.defaultCommand, screen);
		}
	}
}
