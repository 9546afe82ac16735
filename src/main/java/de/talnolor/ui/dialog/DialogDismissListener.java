/*
 * Dismisses a dialog on click. setDialog must be called before any click, because the listener is
 * created before its dialog.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
	private DialogInterface dialog;

	public void setDialog(DialogInterface dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
