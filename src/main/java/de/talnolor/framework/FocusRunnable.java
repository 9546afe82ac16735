package de.talnolor.framework;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Helper class for EditTextCell, used to defer focus changes */
class FocusRunnable implements Runnable {
	final View view;
	final EditTextCell owner;

	FocusRunnable(EditTextCell owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		// A null target, when no EditText follows, or moveFocusOnEnter being off ends input
		// instead of moving focus.
		if (view != null && owner.moveFocusOnEnter)
			view.requestFocus();
		else  {
			// Hide the keyboard
			InputMethodManager imm = (InputMethodManager)owner.context.getTalnolorApp().
					getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(owner.container.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// With AppTools.disabled on a TextInputScreen not shown as a dialog, a different
			// active input is activated next.
			owner.textField.clearFocus();
			
			// Activate the screen's active input if it is another one
			if(AppTools.disabled && !owner.owner.getShowsDialog()
					&& owner.owner instanceof TextInputScreen
					&& ((TextInputScreen)owner.owner).getActiveInput() != owner){
				((TextInputScreen)owner.owner).getActiveInput().activate(true);
			}
		}
	}
}
