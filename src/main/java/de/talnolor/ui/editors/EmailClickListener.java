/*
 * Shares the connection as text through AndroidUtils.shareText, then closes the dialog. ShareUtils
 * builds the title and the body from the arrival check box and the typed name.
 */
package de.talnolor.ui.editors;

import android.view.View;
import android.widget.EditText;

import de.talnolor.util.AndroidUtils;
import de.talnolor.util.ShareUtils;

class EmailClickListener implements View.OnClickListener {
    final EditText nameInput;
    final ShareDialog dialog;

    EmailClickListener(ShareDialog shareDialog, EditText editText) {
        this.dialog = shareDialog;
        this.nameInput = editText;
    }

    @Override
    public void onClick(View v) {
        // The name is read when the button is clicked, so edits made after the dialog opened are
        // included.
        AndroidUtils.shareText(this.dialog.context, ShareUtils.buildArrivalTitle(this.dialog.context, this.dialog.connection, this.dialog.arrivalChecked), ShareUtils.buildShareText(this.dialog.context, this.dialog.connection, this.dialog.arrivalChecked, this.nameInput.getText().toString()));
        this.dialog.dismissDialog();
    }
}
